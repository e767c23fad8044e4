/*
 * Holds one account of a tag: its type, id, name and an optional reference id. The generator
 * builds one of these per result row of its account lookup. getAccountid returns a shortened form
 * of the id, while getAccountidFullLength returns the stored field. toString joins type, id and
 * name with "~".
 */
package com.jalvilor.sharedservices.useraccounts.cur;

import java.io.Serializable;

public class CURTagAccount implements Serializable{

	/**
	 * The type, id and name are set only by the constructors. The reference id can also be changed
	 * later through its setter.
	 */
	protected String accounttype;
	protected String accountid;
	protected String accountname;
	protected String AccountReferenceId;

	/**
	 * Separator used by toString, so type "C", id "1234" and name "Main" give "C~1234~Main".
	 */
	public static final String sep = "~";

	
	public CURTagAccount(String accounttype, String accountid, String accountname) {

		super();

		this.accounttype = accounttype;
		this.accountid = accountid;
		this.accountname = accountname;
	}

	/**
	 * Same as the three-argument constructor, plus the reference id. The generator uses this one
	 * and passes column 6 of each row.
	 */
	public CURTagAccount(String accounttype, String accountid, String accountname, String accountReferenceId) {

		super();

		this.accounttype = accounttype;
		this.accountid = accountid;
		this.accountname = accountname;
		this.AccountReferenceId = accountReferenceId;
	}

	public String getAccounttype(){
		
		return accounttype;		
	}
	public String getAccountidFullLength(){
		
		return accountid;		
	}
/* returns the last 4 chars of the trimmed account id, or the id itself when shorter */
	public String getAccountid(){
	       // A null id gives an empty string rather than an exception, after printing a message to
	       // standard out.
	       if(accountid == null){
			System.out.println("CURTagAccount Error: Account ID is null");
	         return "";
	       }
		else if (accountid.trim().length() >= 4){
			// The trimmed id is written back to the field. For example, " 00123456 " becomes
			// "00123456" and the method returns "3456". After that call, getAccountidFullLength
			// and toString also see the trimmed value. An id shorter than 4 after trimming, such
			// as " 12 ", is returned untrimmed.
			accountid = accountid.trim();
			return accountid.substring(accountid.length() - 4, accountid.length());
		}else
		return accountid;		
	}

	
	public String getAccountname(){
		
		return accountname;		
	}

	
	/**
	 * Overrides java.lang.Object.toString()
	 */
	public String toString() {

		StringBuffer sbf = new StringBuffer();
		
		sbf.append(accounttype);
		sbf.append(sep);
		// Shows the trimmed id if getAccountid has already run on an id of 4 or more characters.
		sbf.append(accountid);
		sbf.append(sep);
		sbf.append(accountname);

		return sbf.toString();		
	}
	public String getAccountReferenceId() {
		return this.AccountReferenceId;
	}
	public void setAccountReferenceId(String accountReferenceId) {
		this.AccountReferenceId = accountReferenceId;
	}
}
