package com.jalvilor.sharedservices.security.common;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class TestUserGenerator 
		implements UserGeneratorInterface {
	
	public CUOUser getUser(HttpServletRequest request) throws NoUserException, Exception {
	
		User user = new User();
		HttpSession session = null;
		String mandatoryFields = null;
		
		// Check parameters
		// REQUIRED parameters are: USERID and GUID.
		// if any is missing, a NoUserException is thrown
		String reqAttribute = request.getParameter("USERID") ;
		if ((reqAttribute != null) && (reqAttribute.length() != 0)) 
			user.setUserId(reqAttribute); 
		else  
			mandatoryFields = "User Id";
		reqAttribute = request.getParameter("GUID") ;
		if ((reqAttribute != null) && (reqAttribute.length() != 0)) 
			user.setGUID(reqAttribute); 
		else 
			mandatoryFields = (mandatoryFields == null) ? "GUID" : mandatoryFields + ", GUID";
		if (mandatoryFields != null) 
			throw (new NoUserException("Required parameter(s):"+mandatoryFields+"  missing"));

		// see if there is a login alread established (session bound)
		session = request.getSession(false);
		if (session != null) {
			// start over with a fresh session
			session.invalidate();
		}
		request.getSession(true);
		return user;
	}

}
