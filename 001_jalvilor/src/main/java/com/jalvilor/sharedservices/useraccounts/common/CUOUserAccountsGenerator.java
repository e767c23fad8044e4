package com.jalvilor.sharedservices.useraccounts.common;

import com.jalvilor.sharedservices.useraccounts.cur.CURTagAccount;

/**
 * Interface that all UserAccount sources must implement. (TestUserAccountsGenerator and DatabaseUserAccountsGenerator are two such sources)
 * 
 */
public interface CUOUserAccountsGenerator {
    /**
     * UserAccountsGenerator creates implementations by class name with newInstance, so each one
     * needs a public no-argument constructor. TestUserAccountsGenerator throws
     * NoUserAccountsException when no accounts match, including for a null user id, and never
     * returns an empty array.
     */
    public CUOUserAccount[] getUserAccounts(java.lang.String userid)
            throws com.jalvilor.sharedservices.useraccounts.common.NoUserAccountsException, Exception;

    /**
     * Returns a simple tag account belonging to the given user. An exception will be thrown if: <br/>
     * 1. if userAccounts service can not find any tags for the given user ID <br/>
     * 2. if userAccounts service finds more than one tag for the given user ID
     * 
     * @param userID
     * @return CURTagAccount a simple tag account belonging to the given user. An exception will be thrown if user does not have an account.
     * @throws NoUserAccountException
     *             , MultipleTagsException
     */
    public CURTagAccount getSimpleTagAccount(String userID) throws NoUserAccountsException, MultipleTagsException,
            MultipleAccountsException, Exception;

    /**
     * Returns a simple tag account belonging to the given user. An exception will be thrown if: <br/>
     * 1. if userAccounts service can not find any tags for the given user ID <br/>
     * 2. if userAccounts service finds more than one tag for the given user ID
     * 
     * @param userID
     * @param tagID
     * @return CURTagAccount a simple tag account belonging to the given user. An exception will be thrown if user does not have an account.
     * @throws NoUserAccountException
     *             , MultipleTagsException
     */
    public CURTagAccount getSimpleTagAccount(String userID, String tagID) throws NoUserAccountsException,
            MultipleTagsException, MultipleAccountsException, Exception;
}
