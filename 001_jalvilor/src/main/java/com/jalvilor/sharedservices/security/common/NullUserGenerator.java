/*
 * Returns a new User filled with fixed constant values and ignores the request; company, phone and
 * attribute fields keep their empty defaults.
 */
package com.jalvilor.sharedservices.security.common;

import javax.servlet.http.HttpServletRequest;

public class NullUserGenerator 
		implements UserGeneratorInterface {
	
	public CUOUser getUser(HttpServletRequest request) throws NoUserException, Exception {
	
		User user = new User();
		
		user.setUserId("XXXXXX");
		user.setUserFirstName("XXXXX");
		user.setUserLastName("XXXXX");
		user.setEmailAddress("xxxxx@xxxxx.com");
		user.setGUID("XXXX");
		user.setEntitlementId("XXXXXXXX");
		
		return user;
	}

}
