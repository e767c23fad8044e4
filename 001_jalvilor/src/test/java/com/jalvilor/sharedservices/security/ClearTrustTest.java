/*
 * Tests ClearTrust sign-on and the ServerProxyPool lookups. server() selects the
 * SecurityClearTrust settings and writes a securant properties file whose server name is the users
 * file. That means users(), which rewrites the file, decides which users, properties and
 * applications the pool sees. UserGenerator builds a ClearTrustUser from the ct_remote_user header
 * or the remote user, and the pool answers application and property queries by user name.
 */
package com.jalvilor.sharedservices.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.jalvilor.sharedservices.security.cleartrust.AppData;
import com.jalvilor.sharedservices.security.cleartrust.ClearTrustUser;
import com.jalvilor.sharedservices.security.cleartrust.ServerProxyPool;
import com.jalvilor.sharedservices.security.common.NoUserException;
import com.jalvilor.sharedservices.security.common.SecurityInfo;
import com.jalvilor.sharedservices.security.common.UserGenerator;

public class ClearTrustTest {

    /**
     * The path is relative to the working directory, and FileWriter fails if the target directory
     * does not exist.
     */
    private static final String USERS = "target/cleartrust-users.properties";

    private static void write(String file, String... lines) throws IOException {
        try (FileWriter out = new FileWriter(file)) {
            for (String line : lines) out.write(line + "\n");
        }
    }

    /**
     * Writes the fixed users and applications, then any extra lines; with Properties.load a later
     * duplicate key replaces an earlier one, so an extra line overrides a fixed value.
     */
    private static void users(String... extra) throws IOException {
        String[] lines = {
            "admin.ctadmin.password=s3cret",
            "user.jdoe.firstName=Jane", "user.jdoe.lastName=Doe", "user.jdoe.email=jd@example.com",
            "user.jdoe.property.GUID=G-CT1", "user.jdoe.property.entitlementsUserID=D000123456",
            "user.jdoe.property.firmID=",
            "user.jdoe.apps=TRADES,ADMIN,PLAIN",
            "app.TRADES.description=Des=Trade entry Url=/trades Type=WEB Image=trades.gif",
            "app.ADMIN.description=Des=Administration Url=/admin Type=WEB Image=admin.gif",
            "app.PLAIN.description=an application without product data"};
        String[] all = new String[lines.length + extra.length];
        System.arraycopy(lines, 0, all, 0, lines.length);
        System.arraycopy(extra, 0, all, lines.length, extra.length);
        write(USERS, all);
    }

    @BeforeClass
    public static void server() throws Exception {
        SecurityInfo.setPropertyFileName("SecurityClearTrust");
        // The admin name and password here agree with the admin.ctadmin entry that users() writes.
        write("target/cleartrust-securant.properties", "personalization.server.name=" + USERS,
            "personalization.server.port=5601", "personalization.admin.user=ctadmin",
            "personalization.admin.password=s3cret");
        users();
    }

    @Test
    public void clearTrustSignOnFromRemoteUserOrHeader() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addHeader("ct_remote_user", "jdoe");
        ClearTrustUser user = (ClearTrustUser) new UserGenerator().getUser(request);
        assertEquals("jdoe", user.getUserId());
        assertEquals("Jane", user.getUserFirstName());
        assertEquals("jd@example.com", user.getEmailAddress());
        assertEquals("G-CT1", user.getGUID());
        assertEquals("D000123456", user.getEntitlementId());
        // An empty property value reads back as an empty string, not null.
        assertEquals("", user.getProperties().getProperty("firmID"));
        // The remote user takes precedence over the header, so the lookup uses nobody and fails
        // with that name in the message.
        request.setRemoteUser("nobody");
        try {
            new UserGenerator().getUser(request);
            fail();
        } catch (NoUserException e) {
            assertEquals("ClearTrust User: nobody not found.", e.getMessage());
        }
    }

    @Test
    public void applicationAccessAndProperties() throws Exception {
        ServerProxyPool pool = ServerProxyPool.getInstance();
        // PLAIN's description has no Des= fields, so only TRADES and ADMIN come back as AppData,
        // in the order of the apps list.
        Vector<?> access = pool.getAccessData("jdoe", "ORG1");
        assertEquals(2, access.size());
        AppData trades = (AppData) access.get(0);
        assertEquals("TRADES", trades.getId());
        assertEquals("Trade entry", trades.getDescription());
        assertEquals("/trades", trades.getUrl());
        assertEquals("WEB", trades.getType());
        assertEquals("trades.gif", trades.getImage());
        // Application access counts every listed application, PLAIN included.
        assertEquals(3, pool.getUserAccessToApplication("jdoe", "ORG1").size());
        // An unknown user or property gives an empty Vector or null rather than an exception.
        assertTrue(pool.getAccessData("nobody", "ORG1").isEmpty());
        assertEquals("G-CT1", pool.getUserPropertyByName("GUID", null, "jdoe"));
        assertNull(pool.getUserPropertyByName("missing", null, "jdoe"));
        assertNull(pool.getUserPropertyByName("GUID", null, "nobody"));
    }

    @Test
    public void checkedInProxyIsReusedWhileItsPasswordHolds() throws Exception {
        ServerProxyPool pool = ServerProxyPool.getInstance();
        assertEquals("Jane", pool.getUserProperties("jdoe").getFirstName());
        // The rewritten file renames the user, but the pool keeps serving the earlier value
        // through its reused proxy. The users() call afterwards restores the file for tests that
        // run later, since JUnit does not guarantee method order.
        users("user.jdoe.firstName=Janet");
        assertEquals("Jane", pool.getUserProperties("jdoe").getFirstName());
        users();
    }
}
