/*
 * Checked exception signalling that more than one account matched; callers read the candidates
 * from getMultipleAccounts.
 */
package com.jalvilor.sharedservices.useraccounts.common;

import java.util.List;

/*
* User Accounts Shared Component
*/
public class MultipleAccountsException extends Exception
{ 
    private List themultipleaccts = null;
    public static final String MULTIPLEACCOUNTS = "multipleaccounts";
    
    public MultipleAccountsException(String message)
    {
        super(message);
    }
    
    public MultipleAccountsException(List themultipleaccts)
    {
        super(MULTIPLEACCOUNTS);
        this.themultipleaccts = themultipleaccts;
    }
    	
    /**
     * Returns the list given to the constructor as is, or null when the message constructor was
     * used.
     */
    public List getMultipleAccounts() {return themultipleaccts; }
}
