package com.jalvilor.sharedservices.security.common;

/**
 * This exeption is thrown to indicate that the request
 * contains no user.
 */
public class NoUserException extends java.lang.Exception {
	
/**
 * NoUserException constructor.
 * @param s java.lang.String
 */
public NoUserException(String s) {
	super(s);
}

}
