package com.jalvilor.sharedservices.useraccounts.common;

import java.util.List;

/**
 * Componentized User Object for the shared service userAccounts. The User Accounts System is responsible for returning accounts associated with a Global User Id.
 * 
 */
public interface CUOUserAccount {
	/**
	 * Returns the account number associated with an Entitlements user
	 * 
	 * @param none
	 * @return num
	 */
	public String getClearingNumber();
	/**
	 * Returns the account name associated with an Entitlements user
	 * 
	 * @param none
	 * @return name
	 */
	public String getCompanyName();
	/**
	 * UserAccountImpl returns null from this getter and all the ones below it, so callers must
	 * allow for null.
	 */
	public String getTagId();
	public List getAccountList();
	public String getOrigCode();
	public String getFuncRole();
	public String getUniversalId();
}
