package com.jalvilor.sharedservices.useraccounts.common;

import com.jalvilor.sharedservices.useraccounts.cur.CURTagAccount;

/*
*  The User Accounts System is responsible for returning accounts associated with a Global User Id.
*/

public class UserAccountsGenerator implements CUOUserAccountsGenerator 
{
	
	public UserAccountsGenerator ()
	{
	}

	/**
	 * A new delegate is created on every call and none is cached. Configuration failures surface
	 * as MissingResourceException, and a wrong class name as ClassNotFoundException or
	 * ClassCastException.
	 */
	public CUOUserAccount[] getUserAccounts(java.lang.String userId) throws  NoUserAccountsException, Exception
	{
		// delegate to the generator class named in the configuration
		CUOUserAccountsGenerator generator = (CUOUserAccountsGenerator)Class.forName (UserAccountsInfo.getGenerator()).newInstance ();

		return generator.getUserAccounts(userId);
	}

    /**
     * Returns a simple tag account belonging to the given user. An exception will be thrown if: <br/>
     * 1. if userAccounts service can not find any tags for the given user ID <br/>
     * 2. if userAccounts service finds more than one tag for the given user ID
     *
     * @param userID
     * @return CURTagAccount a simple tag account belonging to the given user. An exception will be thrown if user does not have an account.
     * @throws NoUserAccountException, MultipleTagsException
     */    
    public CURTagAccount getSimpleTagAccount(String userID) throws NoUserAccountsException, MultipleTagsException, MultipleAccountsException, Exception 
    {
        // The configured class must not be UserAccountsGenerator itself, or each call creates
        // another delegate and recurses without end.
        CUOUserAccountsGenerator generator = (CUOUserAccountsGenerator)Class.forName (UserAccountsInfo.getGenerator()).newInstance ();	
        
        return generator.getSimpleTagAccount(userID);
     }
    
    /**
     * Returns a simple tag account belonging to the given user. An exception will be thrown if: <br/>
     * 1. if userAccounts service can not find any tags for the given user ID <br/>
     * 2. if userAccounts service finds more than one tag for the given user ID
     *
     * @param userID
     * @param tagID
     * @return CURTagAccount a simple tag account belonging to the given user. An exception will be thrown if user does not have an account.
     * @throws NoUserAccountException, MultipleTagsException
     */    
    public CURTagAccount getSimpleTagAccount(String userID, String tagID) throws NoUserAccountsException, MultipleTagsException, MultipleAccountsException, Exception 
    {
        CUOUserAccountsGenerator generator = (CUOUserAccountsGenerator)Class.forName (UserAccountsInfo.getGenerator()).newInstance ();	
        
        // tagID is passed through unchanged.
        return generator.getSimpleTagAccount(userID, tagID);
    }        
}
