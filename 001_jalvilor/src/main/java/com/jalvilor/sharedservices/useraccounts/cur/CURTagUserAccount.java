/*
 * Groups one tag id with its originator code, its account list, a function role and a universal
 * id. The generator builds one of these for each tag id it finds. The list is expected to hold
 * CURTagAccount elements, because toString casts every element to that type. getClearingNumber and
 * getOrigCode return the same originator code. Both string builders iterate the list, so they need
 * a non-null list.
 */
package com.jalvilor.sharedservices.useraccounts.cur;

import com.jalvilor.sharedservices.useraccounts.common.CUOUserAccount;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class CURTagUserAccount implements Serializable, CUOUserAccount
{

	protected String tagid;
	protected String originatorcode;
	/**
	 * Elements are CURTagAccount instances. The list object is kept as given by the caller.
	 */
	protected List theaccountlist;
	protected String funcRole;
	protected String universalId;

	/**
	 * Appended after every element, including the last. Two accounts therefore give
	 * "C~1111~A||C~2222~B||".
	 */
	public static final String sep = "||";

	public CURTagUserAccount(String tagid, String originatorcode, List theaccountlist)
	{

		super();

		this.tagid = tagid;
		this.originatorcode = originatorcode;
		this.theaccountlist = theaccountlist;
	}
	
	/**
	 * Full constructor used by the generator. Index 0 through 3 of the getAccountsByTag result
	 * supply origCode, the account list, funcRole and universalId.
	 */
	public CURTagUserAccount(String tagid, String originatorcode, List theaccountlist, String funcRole, String universalId)
	{
		super();
		this.tagid = tagid;
		this.originatorcode = originatorcode;
		this.theaccountlist = theaccountlist;
		this.funcRole = funcRole;
		this.universalId = universalId;
	}

	/**
	 *return the originator code as clearing number
	 */
	 public String getClearingNumber(){
	   return originatorcode;
	 }
	
	
	/**
	 *company name is not looked up; always empty
	 */
	public String getCompanyName(){
	   return "";
	}
	
	public String getTagId()
	{

		return tagid;
	}
	/**
	 * list of CURTagAccount instances
	 */
	public List getAccountList()
	{

		return theaccountlist;
	}

	public String getOrigCode()
	{

		return originatorcode;
	}

	/**
	 * accounts of the list, each followed by sep
	 */
	public String getAccountListAsString()
	{
		StringBuffer theStringBuf = new StringBuffer();
		Iterator iterator = theaccountlist.iterator();
		while(iterator.hasNext())
	    {
			// Appends each element's toString, which for a CURTagAccount is "type~id~name".
			theStringBuf.append(iterator.next());
			theStringBuf.append(sep);
	    }

		return theStringBuf.toString();

	}

	public String toString(){

		StringBuffer sbf = new StringBuffer();
		sbf.append("Tag id ");
		sbf.append(tagid);

		sbf.append(" Orig code");
		sbf.append(originatorcode);

		Iterator iterator = theaccountlist.iterator();

	    while(iterator.hasNext())
	    {
			sbf.append("\n Account: {");
			// An element of any other type throws ClassCastException here.
			CURTagAccount acct = (CURTagAccount)iterator.next();
			sbf.append(acct);
			// Calling getAccountid trims the stored id as a side effect. So the "full length"
			// value printed next is the trimmed id whenever it has 4 or more characters.
			sbf.append(" ACCOUNT ID===>" + acct.getAccountid());
			sbf.append(" ACCOUNT ID FULL LENGTH ===>" + acct.getAccountidFullLength());
			sbf.append("} \n");

	    }

		sbf.append(" Func Role");
		// A null role or universal id is printed as "null".
		sbf.append(funcRole);

		sbf.append(" Universal Id");
		sbf.append(universalId);
		
		return sbf.toString();
	
	}

	/**
     * method to get the function role
     * 
     * @return funcRole
     */
	public String getFuncRole() {
		return funcRole;
	}
	
	public void setFuncRole(String funcRole)
	{
		this.funcRole = funcRole;
	}
	
	public String getUniversalId() {
		return this.universalId;
	}

	public void setUniversalId(String universalId) {
		this.universalId = universalId;
	}

}
