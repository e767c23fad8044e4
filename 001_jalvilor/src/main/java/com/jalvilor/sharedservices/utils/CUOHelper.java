/*
 * Builds the user for a servlet request through a new UserGenerator, writing any exception's
 * message to the error log instead of throwing it.
 */
package com.jalvilor.sharedservices.utils;

import com.jalvilor.sharedservices.security.common.CUOUser;
import com.jalvilor.sharedservices.security.common.ErrorHandler;
import com.jalvilor.sharedservices.security.common.UserGenerator;

import javax.servlet.http.HttpServletRequest;

/**
 * Class designed to provide access to the Isolation layer to retrive the CUOUser.
 */
public class CUOHelper
{
	public static CUOUser getBaseCUO(HttpServletRequest req)
	{
		CUOUser user = null;
		
		try
		{
			UserGenerator gen = new UserGenerator();
			user = gen.getUser(req);		
		}
		catch (Exception e)
		{
			ErrorHandler.writeError("CUOHelper: Exception occurred when retrieving base CUO Object");			
			ErrorHandler.writeError(e.getMessage());			
		}
		// Null when UserGenerator failed, so callers must check for null before using the user.
		return user;
	}

}
