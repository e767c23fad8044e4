/*
 * Wraps a small service in a Spring proxy carrying CWF advices and records what they write to the
 * CwfLogDestination logger. Every advice gets the same destination at one level and is added to
 * the proxy in argument order. A log4j appender attached before each test and removed after it
 * collects the events, and messages() turns them into 'LEVEL text' lines for exact comparison. The
 * tests cover logging on call and return, logging of a thrown exception, and silence when the
 * logger's level is above the events'.
 */
package com.jalvilor.sharedservices.cwf.aop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.aop.framework.ProxyFactory;

import com.jalvilor.sharedservices.cwf.aop.advice.CwfAdvice;
import com.jalvilor.sharedservices.cwf.aop.advice.CwfAfterReturningAdvice;
import com.jalvilor.sharedservices.cwf.aop.advice.CwfAroundAdvice;
import com.jalvilor.sharedservices.cwf.aop.advice.CwfBeforeAdvice;
import com.jalvilor.sharedservices.cwf.aop.advice.CwfThrowsAdvice;
import com.jalvilor.sharedservices.cwf.aop.destination.CwfLogDestination;
import com.jalvilor.sharedservices.cwf.exceptions.CwfException;

public class CwfAdvicesTest {

    /**
     * The interface lets ProxyFactory build a JDK proxy around ServiceImpl.
     */
    public interface Service {
        int add(int a, String b);
        void fail(String why);
        String owner(String account);
    }

    public static class ServiceImpl implements Service {
        public int add(int a, String b) { return a + Integer.parseInt(b); }
        public String owner(String account) { return account == null ? "none" : account; }
        /**
         * No throws clause is needed, so CwfException is unchecked.
         */
        public void fail(String why) { throw new CwfException(why); }
    }

    private final List<LoggingEvent> events = new ArrayList<LoggingEvent>();
    /**
     * With requiresLayout false, log4j never asks this appender for a layout, so raw events are
     * kept.
     */
    private final AppenderSkeleton collector = new AppenderSkeleton() {
        protected void append(LoggingEvent e) { events.add(e); }
        public void close() { }
        public boolean requiresLayout() { return false; }
    };
    /**
     * Expected messages arrive on this logger, so the collector hangs here.
     */
    private final Logger logger = Logger.getLogger(CwfLogDestination.class);

    @Before
    public void attach() { logger.addAppender(collector); }

    @After
    public void detach() { logger.removeAppender(collector); logger.setLevel(null); }

    private Service proxy(String level, CwfAdvice... advices) {
        CwfLogDestination destination = new CwfLogDestination();
        destination.setLogLevel(level);
        ProxyFactory factory = new ProxyFactory(new ServiceImpl());
        for (CwfAdvice advice : advices) {
            // Each advice gets the same destination, so all of them log at one level.
            advice.setDestination(destination);
            // addAdvice takes the AOP Alliance type, hence the cast.
            factory.addAdvice((org.aopalliance.aop.Advice) advice);
        }
        return (Service) factory.getProxy();
    }

    private List<String> messages() {
        List<String> out = new ArrayList<String>();
        for (LoggingEvent e : events) out.add(e.getLevel() + " " + e.getMessage());
        return out;
    }

    @Test
    public void adviceLogsCallsAndReturnsAtTheDestinationLevel() {
        Service service = proxy("INFO", new CwfBeforeAdvice(), new CwfAroundAdvice(), new CwfAfterReturningAdvice());
        // Each call logs twice on entry and twice on return, because two of the three advices fire
        // at each point. The class prints without its package, and '3' prints without quotes.
        assertEquals(5, service.add(2, "3"));
        assertEquals("none", service.owner(null));
        assertEquals(java.util.Arrays.asList(
                "INFO Calling CwfAdvicesTest$ServiceImpl.add(2, 3)",
                "INFO Calling CwfAdvicesTest$ServiceImpl.add(2, 3)",
                "INFO Returning 5 from CwfAdvicesTest$ServiceImpl.add(2, 3)",
                "INFO Returning 5 from CwfAdvicesTest$ServiceImpl.add(2, 3)",
                "INFO Calling CwfAdvicesTest$ServiceImpl.owner(null)",
                "INFO Calling CwfAdvicesTest$ServiceImpl.owner(null)",
                "INFO Returning none from CwfAdvicesTest$ServiceImpl.owner(null)",
                "INFO Returning none from CwfAdvicesTest$ServiceImpl.owner(null)"), messages());
    }

    @Test
    public void throwsAdviceLogsTheMessageAndTheExceptionPropagates() {
        // On failure only the throws advice logs, at ERROR, with just the exception message.
        // After-returning writes nothing because nothing was returned.
        Service service = proxy("ERROR", new CwfThrowsAdvice(), new CwfAfterReturningAdvice());
        try {
            service.fail("no record");
            fail();
        } catch (CwfException e) {
            assertEquals("no record", e.getMessage());
        }
        assertEquals(java.util.Collections.singletonList("ERROR no record"), messages());
    }

    @Test
    public void nothingIsLoggedBelowTheLoggersLevel() {
        logger.setLevel(Level.WARN);
        // An unrecognised level name still gives a working proxy. With the logger at WARN, none of
        // the calls or returns reach the collector.
        Service service = proxy("bogus", new CwfBeforeAdvice(), new CwfAroundAdvice(), new CwfAfterReturningAdvice());
        assertEquals(3, service.add(1, "2"));
        assertEquals(0, events.size());
    }
}
