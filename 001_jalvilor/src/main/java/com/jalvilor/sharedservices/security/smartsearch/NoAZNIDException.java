/*
 * Checked exception thrown when a RACF id matches no "OP" id.
 */
package com.jalvilor.sharedservices.security.smartsearch;

public class NoAZNIDException extends Exception
{
  public NoAZNIDException( String message )
  {
    super( message );
  }
}
