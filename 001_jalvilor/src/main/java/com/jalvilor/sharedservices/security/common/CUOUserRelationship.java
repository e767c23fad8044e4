package com.jalvilor.sharedservices.security.common;

/**
 * Marker type for relationship data of the user
 */
public interface CUOUserRelationship {

}
