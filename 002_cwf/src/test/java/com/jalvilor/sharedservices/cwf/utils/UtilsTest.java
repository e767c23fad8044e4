/*
 * Tests the cwf utility classes. It covers registration and behaviour of the TimestampString
 * converter for commons-beanutils, the pipe-separated byte text of Util, the iBatis handler that
 * moves TimestampString values as bytes, environment-specific property loading, and the message a
 * CwfPersistenceException gives when turned into a CwfException. Each test stands alone; the one
 * that sets the environment system property clears it again.
 */
package com.jalvilor.sharedservices.cwf.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.ConvertUtils;
import org.junit.Test;

import com.ibatis.sqlmap.client.extensions.ParameterSetter;
import com.ibatis.sqlmap.client.extensions.ResultGetter;
import com.jalvilor.sharedservices.cwf.exceptions.CwfPersistenceException;

public class UtilsTest {

    @Test
    public void converterIsRegisteredByTheBaseAction() throws Exception {
        // Loading the class runs its static initialisation; the test expects that alone to
        // register the converter with ConvertUtils.
        Class.forName("com.jalvilor.sharedservices.cwf.web.struts.DtccBaseAction");
        Object converted = ConvertUtils.convert("2026-12-17-10.00.00.000000", TimestampString.class);
        assertTrue(converted instanceof TimestampString);
        assertEquals("2026-12-17-10.00.00.000000", converted.toString());
        TimestampString same = new TimestampString("x");
        // A value that is already a TimestampString comes back as the same instance, not wrapped
        // again.
        assertSame(same, ConvertUtils.lookup(TimestampString.class).convert(TimestampString.class, same));
    }

    @Test
    public void converterDefaultsAndRejectsOtherTypes() {
        assertNull(new TimestampStringConverter().convert(TimestampString.class, null));
        // A null input converts to the default given to the constructor; without a default the
        // result is null.
        assertEquals("d", new TimestampStringConverter("d").convert(TimestampString.class, null));
        try {
            new TimestampStringConverter().convert(TimestampString.class, Integer.valueOf(1));
            fail();
        } catch (ConversionException e) {
            assertEquals("Input value not of correct type", e.getMessage());
        }
    }

    @Test
    public void utilRoundTripsTimestampBytes() {
        byte[] bytes = {7, -22, 12, 17};
        // Each byte is written as its signed decimal value followed by '|', so -22 stays negative
        // and four bytes give four separators; stringToByteArray reverses this.
        assertEquals("7|-22|12|17|", Util.byteArrayToString(bytes));
        assertArrayEquals(bytes, Util.stringToByteArray("7|-22|12|17|"));
    }

    @Test
    public void handlerReadsAndWritesBytesAsIbatisCallsIt() throws Exception {
        final List<Object> calls = new ArrayList<Object>();
        // The getter answers only getBytes and wasNull, and any other call throws, so getResult
        // must read nothing else.
        ResultGetter getter = (ResultGetter) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {ResultGetter.class}, (p, m, a) -> {
                    if (m.getName().equals("getBytes")) return new byte[] {1, 2};
                    if (m.getName().equals("wasNull")) return Boolean.FALSE;
                    throw new UnsupportedOperationException(m.getName());
                });
        // The setter records each call's method name and first argument, which the assertions
        // below read back in pairs.
        ParameterSetter setter = (ParameterSetter) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {ParameterSetter.class}, (p, m, a) -> {
                    calls.add(m.getName());
                    calls.add(a[0]);
                    return null;
                });
        TimestampStringHandler handler = new TimestampStringHandler();
        assertEquals("1|2|", handler.getResult(getter).toString());
        handler.setParameter(setter, new TimestampString("3|4|"));
        // A null parameter is expected to become setNull with Types.TIMESTAMP instead of setBytes.
        handler.setParameter(setter, null);
        assertEquals("setBytes", calls.get(0));
        assertArrayEquals(new byte[] {3, 4}, (byte[]) calls.get(1));
        assertEquals("setNull", calls.get(2));
        assertEquals(Types.TIMESTAMP, calls.get(3));
    }

    @Test
    public void propertyLoaderReadsTheEnvironmentsOwnCopyFirst() throws Exception {
        assertEquals("dev", PropertyLoader.getEnvironment());
        assertEquals("plain", PropertyLoader.load("cwf-test.properties").getProperty("source"));
        // With the environment property set to QA, load returns the qa copy of the file first, and
        // a missing file gives empty properties instead of an exception.
        System.setProperty("com.jalvilor.distributed.env", "QA");
        try {
            assertEquals("qa", PropertyLoader.load("cwf-test.properties").getProperty("source"));
            assertTrue(PropertyLoader.load("missing.properties").isEmpty());
        } finally {
            // Cleared in finally so that a failed assertion cannot leave later tests running in
            // the QA environment.
            System.clearProperty("com.jalvilor.distributed.env");
        }
    }

    @Test
    public void persistenceExceptionBecomesCwfException() {
        Exception cause = new Exception("duplicate key");
        assertEquals("Failed to load record Account[7]: duplicate key",
                new CwfPersistenceException("load", "Account", "7", cause).toCwfException().getMessage());
        // Without a record id, the message drops the bracketed id part.
        assertEquals("Failed to save record Account: duplicate key",
                new CwfPersistenceException("save", "Account", cause).toCwfException().getMessage());
    }
}
