package com.jalvilor.sharedservices.cwf.security;

import com.jalvilor.sharedservices.entitlementsAPI.common.GeneralEntitlements;
import com.jalvilor.sharedservices.security.common.CUOUser;

import javax.servlet.http.HttpServletRequest;

public interface EntitlementsManager {

	/** 	@param user CUOUser object
	 * 		@param req HttpServletRequest
	 *		@return GeneralEntitlements object
	 * 		@throws CwfException
	 */

	public GeneralEntitlements getGeneralEntitlements(CUOUser user, HttpServletRequest req);


}
