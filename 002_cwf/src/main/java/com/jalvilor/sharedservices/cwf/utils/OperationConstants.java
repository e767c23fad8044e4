/*
 * Fixed lowercase strings naming the basic data operations, so callers compare against one shared
 * spelling.
 */
package com.jalvilor.sharedservices.cwf.utils;

public interface OperationConstants {
    
    public final static String CREATE = "create";
    public final static String UPDATE = "update";
    public final static String READ = "read";
    public final static String DELETE = "delete";
    public final static String SEARCH = "search";


}
