/*
 * Unchecked base exception for the framework, so callers need not declare it. CwfThrowsAdvice
 * reports it and its subclasses.
 */
package com.jalvilor.sharedservices.cwf.exceptions;

public class CwfException extends RuntimeException {
  
  public CwfException(String msg) {
    super(msg);
  }
  
  public CwfException(String msg, Throwable cause) {
    super(msg, cause);
  }    
  
}
