/*
 * Contract for sign-on strategies: build a CUOUser from an HTTP request, or throw NoUserException.
 */
package com.jalvilor.sharedservices.security.common;

import javax.servlet.http.HttpServletRequest;

/**
 * method to work with CUOUser
 */
public interface UserGeneratorInterface {
	
	public CUOUser getUser (HttpServletRequest request) 
			throws NoUserException, Exception;

}
