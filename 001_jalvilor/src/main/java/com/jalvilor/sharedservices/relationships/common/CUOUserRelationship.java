/*
 * Read-only view of one relationship: guid, user id, relationship id, permission and role strings.
 */
package com.jalvilor.sharedservices.relationships.common;

public interface CUOUserRelationship {
    public String getGuid();
    
    public String getUserId();
    
    public String getRelationshipId();
    
    public String getPermission();
    
    public String getRole();  
    
}
