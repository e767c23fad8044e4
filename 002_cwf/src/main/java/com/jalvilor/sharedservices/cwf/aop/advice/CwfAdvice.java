/*
 * Base for the advice classes: it holds the CwfDestination that each subclass forwards intercepted
 * calls to. Set it before any advice runs.
 */
package com.jalvilor.sharedservices.cwf.aop.advice;

import com.jalvilor.sharedservices.cwf.aop.destination.CwfDestination;

public class CwfAdvice {
  
  protected CwfDestination destination; 
  
  public void setDestination(CwfDestination dest) {
    destination = dest;
  }
  
  protected CwfDestination getDestination() {
    return destination;
  }
}
