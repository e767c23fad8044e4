/*
 * Checked exception for a user with no accounts; a second form carries a list of tag IDs and uses
 * BADTAG as its message.
 */
package com.jalvilor.sharedservices.useraccounts.common;

import java.util.List;

/*
* User Accounts Shared Component
*/
public class NoUserAccountsException extends Exception
{ 
    private List thebagtagids = null;
    public static final String BADTAG = "badtagids";
    public NoUserAccountsException(String message)
    {
        super(message);
    }
    
    public NoUserAccountsException(List thebagtagids)
    {
        super(BADTAG);
        this.thebagtagids = thebagtagids;
    }
    	
    /**
     * Null unless built from a list.
     */
    public List getbadtagids() {return thebagtagids; }
}
