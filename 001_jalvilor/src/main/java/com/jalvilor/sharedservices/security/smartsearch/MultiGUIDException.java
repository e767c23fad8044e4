/*
 * Checked exception that carries only a message, with no extra fields.
 */
package com.jalvilor.sharedservices.security.smartsearch;

public class MultiGUIDException extends Exception
{
  public MultiGUIDException( String message )
  {
    super( message );
  }
}
