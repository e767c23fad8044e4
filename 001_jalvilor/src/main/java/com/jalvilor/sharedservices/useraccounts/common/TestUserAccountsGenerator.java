/*
 * Answers account lookups from fixed, hard-coded data keyed by user IDs "1", "2" and "3", compared
 * ignoring case; no state is kept between calls.
 */
package com.jalvilor.sharedservices.useraccounts.common;

import com.jalvilor.sharedservices.useraccounts.cur.CURTagAccount;

/**
 * Implementation of the UserAccounts Shared Component. The User Accounts System is responsible for returning accounts associated with a Global User Id.
 * 
 */
public class TestUserAccountsGenerator implements CUOUserAccountsGenerator {
	public TestUserAccountsGenerator() {
	}

	public CUOUserAccount[] getUserAccounts(java.lang.String userid) throws NoUserAccountsException, Exception {
		UserAccountImpl[] results = null; // This will be built and returned later

		// A null ID skips every branch, so it ends in NoUserAccountsException just like an unknown
		// ID.
		if (userid != null) {
			if (userid.equalsIgnoreCase("1")) {
				// User "1" gets five accounts, 1001 through 1005; users "2" and "3" get one each.
				results = new UserAccountImpl[5];
				results[0] = new UserAccountImpl("1001", "Company Number 1");
				results[1] = new UserAccountImpl("1002", "Company Number 2");
				results[2] = new UserAccountImpl("1003", "Company Number 3");
				results[3] = new UserAccountImpl("1004", "Company Number 4");
				results[4] = new UserAccountImpl("1005", "Company Number 5");
			} else if (userid.equalsIgnoreCase("2")) {
				results = new UserAccountImpl[1];
				results[0] = new UserAccountImpl("2001", "Company Number 1");
			} else if (userid.equalsIgnoreCase("3")) {
				results = new UserAccountImpl[1];
				results[0] = new UserAccountImpl("0000", "Branch Office (DTCC)");
			}
		}

		// Any ID outside "1" to "3" lands here, e.g. "4" throws with a message ending in "guid:
		// 4".
		if (results == null) // no accounts found
			throw new NoUserAccountsException("No accounts found for guid: " + userid);
		else
			return results;
	}

	public CURTagAccount getSimpleTagAccount(String userID) throws NoUserAccountsException, MultipleTagsException,
			MultipleAccountsException, Exception {

		CURTagAccount result = null;

		// An unknown or null ID returns null here; none of the declared exceptions is thrown.
		if (userID != null) {
			// Users "1" and "2" share the same tag account.
			if (userID.equalsIgnoreCase("1") || userID.equalsIgnoreCase("2")) {
				result = new CURTagAccount("DTCPRT", "1001", "Company Number 1", "00001001");
			} else if (userID.equalsIgnoreCase("3")) {
				result = new CURTagAccount("DTCPRT", "0000", "Branch Office (DTCC)", "00000000");
			}
		}
		return result;
	}

	public CURTagAccount getSimpleTagAccount(String userID, String tagID) throws NoUserAccountsException, MultipleTagsException,
			MultipleAccountsException, Exception {

		CURTagAccount result = null;

		// Same mapping as the one-argument form above.
		if (userID != null) {
			if (userID.equalsIgnoreCase("1") || userID.equalsIgnoreCase("2")) {
				result = new CURTagAccount("DTCPRT", "1001", "Company Number 1", "00001001");
			} else if (userID.equalsIgnoreCase("3")) {
				result = new CURTagAccount("DTCPRT", "0000", "Branch Office (DTCC)", "00000000");
			}
		}
		return result;
	}
}
