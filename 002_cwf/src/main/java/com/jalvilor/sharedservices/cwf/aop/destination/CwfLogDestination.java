/*
 * Writes advice reports to a log4j logger at a configurable level, as lines such as "Calling
 * Foo.bar(1, x)" or "Returning 42 from Foo.bar(1, x)". Each overload checks the level first, so no
 * text is built when that level is disabled. The target's class name is cut to the part after its
 * last dot. Arguments are joined with ", ". The around overloads read the target, method and
 * arguments from the MethodInvocation and produce the same text as the before and after-returning
 * overloads.
 */
package com.jalvilor.sharedservices.cwf.aop.destination;

import java.lang.reflect.Method;

import org.aopalliance.intercept.MethodInvocation;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CwfLogDestination implements CwfDestination {
  private static Logger logger = Logger.getLogger(CwfLogDestination.class);
  /**
   * Level name parsed by Level.toLevel on every call; a null or unrecognised name falls back to
   * DEBUG.
   */
  private String logLevel;
  
  public CwfLogDestination() {
    super();
  }
  
  public String getLogLevel() {
    return logLevel;
  }
  
  public void setLogLevel(String s) {
    logLevel = s;
  }
  
  public void process(Object returnValue, Method method, Object[] args, Object target) throws Throwable {
    if(logger.isEnabledFor(Level.toLevel(logLevel))) {
      StringBuffer sb = new StringBuffer();
      sb.append("Returning ");
      sb.append(returnValue);
      sb.append(" from ");
      // Example: for a.b.Foo, lastIndexOf gives 3 and substring(4) yields Foo. A class in the
      // default package has no dot and keeps its full name.
      int index = target.getClass().getName().lastIndexOf(".");
      sb.append(index != -1 ? target.getClass().getName().substring(index + 1) : target.getClass().getName());
      sb.append(".");
      sb.append(method.getName());
      sb.append("(");
      // A null argument prints as "null"; zero arguments print "()".
      if(args.length > 0) {
        sb.append(args[0]);
        // Starting at index 1 puts the separator before every later argument, so {1, 2, 3} prints
        // as "1, 2, 3".
        for(int i = 1; i < args.length; i++)
          sb.append(", ").append(args[i]);
        
      }
      sb.append(")");
      logger.log(Level.toLevel(logLevel), sb.toString());
    }
  }
  
  public void process(Method method, Object[] args, Object target)  {
    if(logger.isEnabledFor(Level.toLevel(logLevel))) {
      StringBuffer sb = new StringBuffer();
      sb.append("Calling ");
      int index = target.getClass().getName().lastIndexOf(".");
      sb.append(index != -1 ? target.getClass().getName().substring(index + 1) : target.getClass().getName());
      sb.append(".");
      sb.append(method.getName());
      sb.append("(");
      if(args.length > 0) {
        sb.append(args[0]);
        for(int i = 1; i < args.length; i++)
          sb.append(", ").append(args[i]);
        
      }
      sb.append(")");
      logger.log(Level.toLevel(logLevel), sb.toString());
    }
  }
  
  /**
   * Around-entry report: same "Calling" line as the before overload, built from the invocation.
   */
  public void process(MethodInvocation invocation) {
    if(logger.isEnabledFor(Level.toLevel(logLevel))) {
      StringBuffer sb = new StringBuffer();
      sb.append("Calling ");
      String target = invocation.getThis().getClass().getName();
      int index = target.lastIndexOf(".");
      sb.append(index != -1 ? target.substring(index + 1) : target);
      sb.append(".");
      sb.append(invocation.getMethod().getName());
      sb.append("(");
      if(invocation.getArguments().length > 0) {
        sb.append(invocation.getArguments()[0]);
        for(int i = 1; i < invocation.getArguments().length; i++)
          sb.append(", ").append(invocation.getArguments()[i]);
        
      }
      sb.append(")");
      logger.log(Level.toLevel(logLevel), sb.toString());
    }
  }
  
  /**
   * Around-exit report: same "Returning" line as the after-returning overload, with the value
   * passed in separately.
   */
  public void process(MethodInvocation invocation, Object returnValue) {
    if(logger.isEnabledFor(Level.toLevel(logLevel))) {
      StringBuffer sb = new StringBuffer();
      sb.append("Returning ");
      sb.append(returnValue);
      sb.append(" from ");
      String target = invocation.getThis().getClass().getName();
      int index = target.lastIndexOf(".");
      sb.append(index != -1 ? target.substring(index + 1) : target);
      sb.append(".");
      sb.append(invocation.getMethod().getName());
      sb.append("(");
      if(invocation.getArguments().length > 0) {
        sb.append(invocation.getArguments()[0]);
        for(int i = 1; i < invocation.getArguments().length; i++)
          sb.append(", ").append(invocation.getArguments()[i]);
        
      }
      sb.append(")");
      logger.log(Level.toLevel(logLevel), sb.toString());
    }
  }
  
  /**
   * Only getMessage is logged, so the stack trace is not written.
   */
  public void process(Throwable t) {
    if(logger.isEnabledFor(Level.toLevel(logLevel)))
      logger.log(Level.toLevel(logLevel), t.getMessage());
  }
}
