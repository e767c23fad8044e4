/*
 * Message-only CwfException subclass, so the throws advice reports it as well.
 */
package com.jalvilor.sharedservices.cwf.exceptions;

public class CwfNoUserException extends CwfException {
  public CwfNoUserException(String msg) {
    super(msg);
  }
}
