/*
 * Around interceptor that reports each call to the destination before and after running it, and
 * returns the method's result unchanged.
 */
package com.jalvilor.sharedservices.cwf.aop.advice;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

public class CwfAroundAdvice extends CwfAdvice implements MethodInterceptor {
    
     public Object invoke(MethodInvocation invocation) throws Throwable {
        this.destination.process(invocation);
        // If proceed throws, the second report is skipped and the exception propagates.
        Object returnValue = invocation.proceed();
        this.destination.process(invocation, returnValue);
        return returnValue;
      }
    
     
}
