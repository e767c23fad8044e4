/*
 * Holds the five strings of one relationship, set by the constructor and returned as-is by the
 * getters. It is Serializable, so instances can be written out and read back with their field
 * values.
 */
package com.jalvilor.sharedservices.relationships.common;

import java.io.Serializable;

public class UserRelationshipImpl implements CUOUserRelationship, Serializable {
    /**
     * Package-private, so other classes in this package can read or overwrite them without the
     * constructor.
     */
    String guid = null;
    String userId = null;
    String relationshipId = null;
    String permission = null;
    String role = null;
    
    public UserRelationshipImpl(String guid,
                                String userId,
                                String relationshipId,
                                String permission,
                                String role) {
        this.guid = guid;
        this.userId = userId;
        this.relationshipId = relationshipId;
        this.permission = permission;
        this.role = role;
    }
    
	/**
	 * Renders the values in constructor order. Nulls print as null. For example, g, u, r, p, x
	 * gives "[g', 'u', 'r', 'p', 'x'] " with a trailing space.
	 */
	public String toString() {
        return "[" + 
            getGuid() + "', '" + 
            getUserId() + "', '" +
            getRelationshipId() + "', '" +
            getPermission() +  "', '" + 
            getRole() + 
            "'] ";
    }
    
    public String getGuid() {
        return guid;
    }
    
    public String getUserId() {
        return userId;
    }
    
    public String getRelationshipId() {
        return relationshipId;
    }
    
    public String getPermission() {
        return permission;
    }
    
    public String getRole() {
        return role;
    }
}
