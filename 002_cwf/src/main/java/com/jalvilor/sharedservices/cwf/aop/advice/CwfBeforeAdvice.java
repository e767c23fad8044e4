/*
 * Spring before advice that passes the method, its arguments and the target to the destination
 * ahead of each advised call.
 */
package com.jalvilor.sharedservices.cwf.aop.advice;

import java.lang.reflect.Method;

import org.springframework.aop.MethodBeforeAdvice;

public class CwfBeforeAdvice extends CwfAdvice implements MethodBeforeAdvice {
  
    
 public CwfBeforeAdvice() {
    super();
  }
  /* (non-Javadoc)
   * @see org.springframework.aop.MethodBeforeAdvice#before(java.lang.reflect.Method, java.lang.Object[], java.lang.Object)
   */
  public void before(Method method, Object[] args, Object target)  {
      // An unchecked exception thrown by the destination here stops the advised method from
      // running.
      this.destination.process(method, args, target);
      
  }
  
}
