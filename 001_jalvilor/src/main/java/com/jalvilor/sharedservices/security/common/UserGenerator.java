package com.jalvilor.sharedservices.security.common;

import javax.servlet.http.HttpServletRequest;

/**
 * Delegates to the user generator class named by the configured sign on mode
 */
public class UserGenerator 
		implements UserGeneratorInterface {
	
	public CUOUser getUser(HttpServletRequest request) 
			throws NoUserException, Exception {
	
		UserGeneratorInterface target = (UserGeneratorInterface) Class.forName(SecurityInfo.getSignonMode()).newInstance();
		
		return target.getUser(request);
		
	
	}

	/**
	 * Inserts "000" after the first character of the id, keeping the next four characters.
	 * Ids shorter than 8 characters after trimming give an empty string.
	 */
	public static String mungeUserId (String shortId) 
				throws Exception {

		if (shortId == null || shortId.equals("")) {
			throw new Exception("No User id");
		}
		if (shortId.trim().length() < 8){
			return "";
		}
		return (shortId.substring(0,1)+"000"+
				shortId.substring(1,5));
	}

	/**
	 * This converts from a 10 character long form user id 
	 * to the form used in our databases
	 */
	public static String userIdShortForm(String longId) 
				throws Exception {

		if (longId.length() != 10) {
			throw new Exception ("Invalid long form user id [" + longId + "]");
		}
		return (longId.substring(0,1) +
				longId.substring(4,8) +
				"0" +
				longId.substring(8,10) 
				);
	}
}
