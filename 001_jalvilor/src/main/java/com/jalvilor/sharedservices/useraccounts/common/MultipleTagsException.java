/*
 * Checked exception signalling that more than one tag matched; the list-taking constructor stores
 * the tags and sets the message to MULTIPLETAGS.
 */
package com.jalvilor.sharedservices.useraccounts.common;

import java.util.List;

/*
* User Accounts Shared Component
*/
public class MultipleTagsException extends Exception
{ 
    private List themultipletags = null;
    public static final String MULTIPLETAGS = "multipletags";
    
    public MultipleTagsException(String message)
    {
        super(message);
    }
    
    public MultipleTagsException(List themultipletags)
    {
        super(MULTIPLETAGS);
        this.themultipletags = themultipletags;
    }
    	
    /**
     * Null when the message constructor was used.
     */
    public List getMultipleTags() {return themultipletags; }
}
