/*
 * Spring after-returning advice that passes the returned value, the invoked method, its arguments
 * and the target to the inherited destination. It runs only once the advised method has completed
 * without throwing.
 */
package com.jalvilor.sharedservices.cwf.aop.advice;

import java.lang.reflect.Method;

import org.springframework.aop.AfterReturningAdvice;

public class CwfAfterReturningAdvice extends CwfAdvice implements 
                                                       AfterReturningAdvice {
  
  
  public CwfAfterReturningAdvice() {
    super();
  }
/* (non-Javadoc)
 * @see org.springframework.aop.AfterReturningAdvice#afterReturning(java.lang.Object, java.lang.reflect.Method, java.lang.Object[], java.lang.Object)
 */
public void afterReturning(Object returnValue, Method method, Object[] args, Object target)
      throws Throwable {
    
    // Any Throwable the destination raises here propagates to the caller of the advised method.
    this.destination.process(returnValue, method, args, target);
  }
  
}
