/*
 * Defines where advice reports go, with one process overload per advice style: after-returning,
 * before, around entry, around exit and thrown exception.
 */
package com.jalvilor.sharedservices.cwf.aop.destination;

import java.lang.reflect.Method;

import org.aopalliance.intercept.MethodInvocation;

public interface CwfDestination {
    public void process(Object returnValue, Method method, Object[] args, Object target)
        throws Throwable;
    
    public void process(Method method, Object[] args, Object target);

    public void process(MethodInvocation invocation);

    public void process(MethodInvocation invocation, Object object);

    public void process(Throwable exception);
}
