package com.jalvilor.sharedservices.relationships.common;

/**
 * This is a checked exception, so callers of either generator lookup must catch or declare it.
 */
public class NoUserRelationshipsException extends Exception {
	
	//Creates a new instance of NoUserRelationshipsException 
    public NoUserRelationshipsException(String msg) {
        super(msg);
    }
}
