/*
 * Throws advice that reports CwfException and its subclasses to the destination. Spring matches
 * afterThrowing by parameter type, so other exceptions are not reported.
 */
package com.jalvilor.sharedservices.cwf.aop.advice;

import com.jalvilor.sharedservices.cwf.exceptions.CwfException;

import org.springframework.aop.ThrowsAdvice;

public class CwfThrowsAdvice extends CwfAdvice implements ThrowsAdvice {
  
  
  public CwfThrowsAdvice() {
    super();
  }
  
  public void afterThrowing(CwfException e) {
    this.destination.process(e);
  }
}
