package com.jalvilor.sharedservices.useraccounts.common;

import java.io.Serializable;
import java.util.List;

/**
 * Holds only a clearing number and a company name.
 */
public class UserAccountImpl implements CUOUserAccount, Serializable {

	String clearingNumber = null;
	String companyName = null;

	/**
	 * Both values are stored as given, and null is accepted.
	 */
	public UserAccountImpl(String num, String name) {
		this.clearingNumber = num;
		this.companyName = name;
	}

	/**
	 * Example: ("1001", "Company Number 1") gives [1001, 'Company Number 1'] with a trailing
	 * space.
	 */
	public String toString() {
		return "[" + getClearingNumber() + ", '" + getCompanyName() + "'] ";
	}

	/**
	 * Returns the account number
	 * 
	 * @param none
	 * @return num
	 */
	public String getClearingNumber() {
		return this.clearingNumber;
	}

	/**
	 * Returns the account name
	 * 
	 * @param none
	 * @return name
	 */
	public String getCompanyName() {
		return this.companyName;
	}

	/**
	 * Not implemented; always returns null.
	 * 
	 * @param none
	 * @return null
	 */
	public String getTagId() {
		return null;
	}

	/**
	 * Not implemented; always returns null.
	 * 
	 * @param none
	 * @return null
	 */
	public List getAccountList() {
		return null;
	}

	/**
	 * Not implemented; always returns null.
	 * 
	 * @param none
	 * @return null
	 */
	public String getOrigCode() {
		return null;
	}

	/**
	 * Not implemented; always returns null.
	 * 
	 * @param none
	 * @return null
	 */
	public String getFuncRole() {
		return null;
	}

	/**
	 * Not implemented; always returns null.
	 * 
	 * @param none
	 * @return null
	 */
	public String getUniversalId() {
		return null;
	}
}
