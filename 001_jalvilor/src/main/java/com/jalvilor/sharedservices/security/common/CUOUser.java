package com.jalvilor.sharedservices.security.common;

import java.util.Vector;

/**
 * CUOUser can be anything that provides a suitable set of identifying parms,
 * for this application.  
 */
public interface CUOUser {

	public String getUserId();

	public String getUserFirstName();

	public String getUserLastName();
	
	public String getEmailAddress();

	public String getGUID();

	public String getEntitlementId();

	public String getCompanyId();
	
	public String getCompanyName();
	
	public String getPhoneNumber();

	public Vector getRACFAttributeList();

}
