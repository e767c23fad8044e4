/*
 * Checked exception thrown when a RACF id matches several "OP" ids.
 */
package com.jalvilor.sharedservices.security.smartsearch;

public class MultiAZNIDException extends Exception
{
  public MultiAZNIDException( String message )
  {
    super( message );
  }
}
