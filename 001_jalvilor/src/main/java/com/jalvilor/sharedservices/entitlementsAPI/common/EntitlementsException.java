/*
 * Checked exception whose constructor prints the given exception's stack trace.
 */
package com.jalvilor.sharedservices.entitlementsAPI.common;

public class EntitlementsException extends Exception
{
    public EntitlementsException(Exception e)
    {
        e.printStackTrace();
    }

}
