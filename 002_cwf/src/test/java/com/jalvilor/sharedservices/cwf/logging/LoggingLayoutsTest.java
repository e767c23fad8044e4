/*
 * Feeds hand-built events to the masking log4j layouts and the ITO layout and checks the exact
 * text they produce. Masking follows the shipped LogCatcherRule settings, turning an SSN-shaped
 * number and a password value into ****. The ITO checks pin down the one-line header, how inline
 * attributes override settings, and how a stack trace is folded onto the same line. The last
 * checks cover a bad rule file and log4j.properties wiring the layouts to its appenders.
 */
package com.jalvilor.sharedservices.cwf.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Category;
import org.apache.log4j.Layout;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

import com.jalvilor.sharedservices.cwf.logging.test.TestLog4J;

public class LoggingLayoutsTest {

    private static final String NL = System.getProperty("line.separator");

    /**
     * Passes Category as the caller class log4j uses when it looks up location information; the
     * logger only supplies the name.
     */
    private static LoggingEvent event(Level level, String message, Throwable t) {
        Logger logger = Logger.getLogger("layout.test");
        return new LoggingEvent(Category.class.getName(), logger, level, message, t);
    }

    /** Collects the events a logger receives. */
    static class Collector extends AppenderSkeleton {
        final List<LoggingEvent> events = new ArrayList<LoggingEvent>();
        protected void append(LoggingEvent e) { events.add(e); }
        public void close() { }
        public boolean requiresLayout() { return false; }
    }

    @Test
    public void patternAndSimpleLayoutsMaskWithTheShippedRules() {
        LoggingEvent e = event(Level.INFO, "ssn 123-45-6789 password=secret; ok", null);
        // '%p %m' has no %n, yet the result still ends with one separator, so the layout adds one
        // itself.
        assertEquals("INFO ssn **** password=****; ok" + NL,
                new DtccPatternLayout("%p %m").format(e));
        // The simple layout puts ' - ' after the level and ends with two separators. A null
        // pattern prints only the message, also followed by two separators.
        assertEquals("INFO - ssn **** password=****; ok" + NL + NL, new DtccSimpleLayout().format(e));
        assertEquals("plain" + NL + NL, new DtccPatternLayout(null).format(event(Level.INFO, "plain", null)));
    }

    @Test
    public void layoutMainsPrintTheirLines() {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // The mains print to System.out, so it is swapped for a buffer. The finally block restores
        // it and removes the appenders on 'some.cat'.
        System.setOut(new PrintStream(buffer, true));
        try {
            DtccPatternLayout.main(new String[0]);
            DtccSimpleLayout.main(new String[0]);
        } finally {
            System.setOut(out);
            Logger.getLogger("some.cat").removeAllAppenders();
        }
        String printed = buffer.toString();
        assertTrue(printed, printed.contains("] - Hello, log" + NL + NL));
        assertTrue(printed, printed.contains("INFO - Hello again..."));
    }

    @Test
    public void itoDefaultFormHasConfiguredHeaderAndMappedLevel() {
        // Header order is system code, message number, level digit, pager level, email level,
        // object id and group: 'SYS'+'0042'+'2'+'P'+'E'+'OBJ'+'GRP' for WARN. The level name is
        // then padded to five characters before ': '.
        ITO_Layout layout = new ITO_Layout("OBJ", "SYS");
        layout.setMsgNumber("0042");
        layout.setPagerLevel("P");
        layout.setEmailLevel("E");
        layout.setMsgGroup("GRP");
        String line = layout.format(event(Level.WARN, "disk full", null));
        assertTrue(line, line.startsWith("SYS00422PEOBJGRPWARN : disk full ("));
        assertTrue(line.endsWith("] " + NL));
        // FATAL maps to 5, DEBUG to 0, ERROR to 4 and INFO to 1, alongside WARN at 2 above.
        assertTrue(layout.format(event(Level.FATAL, "x", null)).startsWith("SYS00425PEOBJGRP"));
        assertTrue(layout.format(event(Level.DEBUG, "x", null)).startsWith("SYS00420PEOBJGRP"));
        assertTrue(layout.format(event(Level.ERROR, "x", null)).startsWith("SYS00424PEOBJGRPERROR: x"));
        line = layout.format(event(Level.INFO, "ssn 123-45-6789", null));
        // The SSN inside an ITO message is masked too.
        assertTrue(line, line.startsWith("SYS00421PEOBJGRPINFO : ssn **** (") && line.endsWith("] " + NL));
    }

    @Test
    public void itoInlineAttributesWinAndAreStrippedInPatternForm() {
        ITO_Layout layout = new ITO_Layout();
        layout.setSystemCode("SYS");
        layout.setHeaderPosition_3(null);
        layout.setHeaderPosition_4("");
        layout.setHeaderPosition_6("unknown");
        layout.setConversionPattern("%m%n");
        // Inline systemCode=ABC and msgNumber=7 override the configured SYS and are cut from the
        // text, giving 'ABC'+'7'+'1'+'OBJECTID'. The password after them is still masked, and the
        // pattern's %n plus the layout's own separator give two line ends.
        String line = layout.format(event(Level.INFO, "systemCode=ABC;msgNumber=7;password=pw1 sent", null));
        assertEquals("ABC71OBJECTIDpassword=**** sent" + NL + NL, line);
    }

    @Test
    public void itoJoinsTheStackTraceWithTildes() {
        ITO_Layout layout = new ITO_Layout("O", "S");
        // Trace lines are joined with '~', so the result has a single separator, at its end.
        // ignoresThrowable is false because the layout prints the throwable itself.
        String line = layout.format(event(Level.ERROR, "failed", new IllegalStateException("boom")));
        assertTrue(line, line.contains("] ~java.lang.IllegalStateException: boom~\tat "));
        assertEquals(1, line.split(NL).length);
        assertFalse(layout.ignoresThrowable());
        layout.setConversionPattern("%m%n");
        line = layout.format(event(Level.ERROR, "failed", new IllegalStateException("boom")));
        // In pattern form, unset fields print as 'null' in the same header order: S, null, 4,
        // null, null, O, null.
        assertTrue(line, line.startsWith("Snull4nullnullOnullfailed~java.lang.IllegalStateException: boom~\tat "));
        assertTrue(line, line.endsWith(")" + NL + NL));
        layout.setConversionPattern("%m");
        // Even without %n, the trace is still appended to the message.
        line = layout.format(event(Level.ERROR, "failed", new IllegalStateException("boom")));
        assertTrue(line, line.startsWith("Snull4nullnullOnullfailed~java.lang.IllegalStateException: boom~\tat "));
    }

    @Test
    public void aFailedRuleLoadKeepsMasking() {
        try {
            // The bad file throws MissingResourceException, but masking still works afterwards,
            // and stringReplacer ends its result with a line separator.
            LogCatcherRule.initLogCatcherRule("LogCatcherRuleBadMax", true);
            fail();
        } catch (MissingResourceException expected) {
        }
        assertEquals("ssn ****" + NL, LogCatcherRule.stringReplacer("ssn 123-45-6789"));
    }

    @Test
    public void testLog4JLogsAtEveryLevelThroughLog4jProperties() {
        Logger root = Logger.getRootLogger();
        // These layouts come from log4j.properties: DtccPatternLayout on the root's console
        // appender and ITO_Layout on ITOLogger's ito appender.
        Layout console = root.getAppender("console").getLayout();
        assertTrue(console instanceof DtccPatternLayout);
        assertTrue(Logger.getLogger("ITOLogger").getAppender("ito").getLayout() instanceof ITO_Layout);
        Collector collector = new Collector();
        Logger logger = Logger.getLogger(TestLog4J.class);
        logger.addAppender(collector);
        try {
            TestLog4J.main(new String[0]);
        } finally {
            logger.removeAppender(collector);
        }
        // TestLog4J.main sends five events to this logger, with DEBUG last. The console pattern
        // pads the level to five characters and brackets the logger name.
        assertEquals(5, collector.events.size());
        assertEquals(Level.DEBUG, collector.events.get(4).getLevel());
        assertTrue(console.format(collector.events.get(0)).contains(
                "INFO  [" + TestLog4J.class.getName() + "] test allow characters*[]*deny characters*["));
    }
}
