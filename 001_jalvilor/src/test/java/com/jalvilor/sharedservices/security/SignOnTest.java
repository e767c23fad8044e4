/*
 * Covers Access Manager sign-on and the helpers that read the CUR and MFE tables. UserGenerator,
 * in the configured mode, reads the iv-user header, looks the login up in CUR.USER_ATTR, checks
 * the company in MFE.COMPANY and records a CUR.LAST_ACCESS row. The separate wun generator reads
 * the same table into its own user class. Other tests cover EMFHelper caching the company name in
 * the session, CUOHelper, DBBroker's data source per JNDI name, and the test and null generators.
 */
package com.jalvilor.sharedservices.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Collections;

import javax.servlet.http.HttpSession;

import org.apache.derby.jdbc.EmbeddedDataSource;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;
import org.springframework.mock.web.MockHttpServletRequest;

import com.jalvilor.sharedservices.security.accessmanager.AccessManagerUser;
import com.jalvilor.sharedservices.security.common.CUOUser;
import com.jalvilor.sharedservices.security.common.DBBroker;
import com.jalvilor.sharedservices.security.common.NoUserException;
import com.jalvilor.sharedservices.security.common.NullUserGenerator;
import com.jalvilor.sharedservices.security.common.TestUserGenerator;
import com.jalvilor.sharedservices.security.common.UserGenerator;
import com.jalvilor.sharedservices.testsupport.StandInNaming;
import com.jalvilor.sharedservices.utils.CUOHelper;
import com.jalvilor.sharedservices.utils.EMFHelper;

public class SignOnTest {

    @BeforeClass
    public static void rows() throws Exception {
        // Columns run GUID, login, entitlement id, the P1, F1 and ORG1 codes, company id, first
        // and last name, phone, email, RACF id and job; the second row's company C404 has no
        // MFE.COMPANY row, which drives the company error below.
        StandInNaming.sql(
            "INSERT INTO CUR.USER_ATTR VALUES ('G-1', 'jsmith', 'ENT00001', 'P1', 'F1', 'ORG1', 'C100',"
                + " 'John', 'Smith', '555-0100', 'js@example.com', 'R1234567', 'JOB42'),"
                + " ('G-2', 'jdoe', 'ENT00002', 'P1', 'F1', 'ORG1', 'C404', 'Jane', 'Doe', '', '', '', '')",
            "INSERT INTO MFE.COMPANY VALUES ('C100', 'Example Clearing')");
    }

    private static MockHttpServletRequest request(String ivUser) {
        MockHttpServletRequest request = new MockHttpServletRequest();
        // A null id builds a request with no iv-user header at all.
        if (ivUser != null) request.addHeader("iv-user", ivUser);
        return request;
    }

    /**
     * Only a fragment of the message is checked, and the full message is passed as the assertion
     * text so a mismatch shows it.
     */
    private static void assertNoUser(UserGenerator generator, MockHttpServletRequest request, String message)
            throws Exception {
        try {
            generator.getUser(request);
            fail();
        } catch (NoUserException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(message));
        }
    }

    @Test
    public void accessManagerSignOnThroughTheConfiguredMode() throws Exception {
        // The padded header value is trimmed before the lookup.
        CUOUser user = new UserGenerator().getUser(request(" jsmith "));
        assertTrue(user instanceof AccessManagerUser);
        assertEquals("jsmith", user.getUserId());
        assertEquals("G-1", user.getGUID());
        assertEquals("ENT00001", user.getEntitlementId());
        assertEquals("C100", user.getCompanyId());
        assertEquals("Example Clearing", user.getCompanyName());
        assertEquals("Smith", user.getUserLastName());
        assertEquals("555-0100", user.getPhoneNumber());
        // The single RACF column becomes a one-element list.
        assertEquals(Collections.singletonList("R1234567"), user.getRACFAttributeList());
        // A successful sign-on also writes a LAST_ACCESS row for the GUID, with application
        // Security.
        try (Connection c = StandInNaming.bind().getConnection();
             ResultSet rs = c.createStatement().executeQuery(
                     "SELECT APPLICATION FROM CUR.LAST_ACCESS WHERE GUID = 'G-1'")) {
            assertTrue(rs.next());
            assertEquals("Security", rs.getString(1));
        }
    }

    @Test
    public void accessManagerRejectsUnknownOrMissingLogin() throws Exception {
        // Each failure stage has its own message: unknown login, missing header, and a company id
        // not found in EMF.
        assertNoUser(new UserGenerator(), request("nobody"), "nobody not found in SSO database");
        assertNoUser(new UserGenerator(), request(null), "User login ID was not captured");
        assertNoUser(new UserGenerator(), request("jdoe"), "Company ID C404 not found in EMF database");
    }

    @Test
    public void wunAccessManagerSignOn() throws Exception {
        com.jalvilor.wun.security.accessmanager.AccessManagerUserGenerator wun =
                new com.jalvilor.wun.security.accessmanager.AccessManagerUserGenerator();
        // The wun generator takes the job column, JOB42, as the entitlement id instead of
        // ENT00001.
        CUOUser user = wun.getUser(request("jsmith"));
        assertTrue(user instanceof com.jalvilor.wun.security.accessmanager.AccessManagerUser);
        assertEquals("G-1", user.getGUID());
        assertEquals("JOB42", user.getEntitlementId());
        assertEquals("John", user.getUserFirstName());
        assertEquals("js@example.com", user.getEmailAddress());
        try {
            wun.getUser(request("nobody"));
            fail();
        } catch (NoUserException e) {
            assertTrue(e.getMessage().contains("nobody not found"));
        }
    }

    @Test
    public void companyNameAndBaseUserHelpers() throws Exception {
        // An unknown company id gives an empty name rather than null.
        assertEquals("Example Clearing", EMFHelper.getCoName("C100"));
        assertEquals("", EMFHelper.getCoName("C999"));
        MockHttpServletRequest request = request("jsmith");
        // The request form looks up the signed-on user's company and stores the name in the
        // session; once the attribute is set it is returned without another lookup, as the Kept
        // value shows.
        assertEquals("Example Clearing", EMFHelper.getCoName(request));
        HttpSession session = request.getSession();
        assertEquals("Example Clearing", session.getAttribute(EMFHelper.COMPANY_SESSION_NAME));
        session.setAttribute(EMFHelper.COMPANY_SESSION_NAME, "Kept");
        assertEquals("Kept", EMFHelper.getCoName(request));
        assertEquals("G-1", CUOHelper.getBaseCUO(request("jsmith")).getGUID());
        // An unknown login gives null rather than an exception.
        assertNull(CUOHelper.getBaseCUO(request("nobody")));
    }

    @Test
    public void eachJndiNameGetsItsOwnDatabase() throws Exception {
        // Binds a second Derby in-memory database under another JNDI name after EMFDB has already
        // been used, so the URL check shows DBBroker resolves each name separately instead of
        // reusing the first data source.
        EmbeddedDataSource other = new EmbeddedDataSource();
        other.setDatabaseName("memory:other");
        other.setCreateDatabase("create");
        SimpleNamingContextBuilder.getCurrentContextBuilder().bind("java:comp/env/jdbc/OTHERDB", other);
        DBBroker.getConnection("java:comp/env/jdbc/EMFDB").close();
        try (Connection c = DBBroker.getConnection("java:comp/env/jdbc/OTHERDB")) {
            assertTrue(c.getMetaData().getURL(), c.getMetaData().getURL().endsWith("memory:other"));
        }
    }

    @Test
    public void testAndNullGenerators() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        try {
            new TestUserGenerator().getUser(request);
            fail();
        } catch (NoUserException e) {
            // Both required parameters are named in the message when they are absent.
            assertEquals("Required parameter(s):User Id, GUID  missing", e.getMessage());
        }
        request.addParameter("USERID", "tester");
        request.addParameter("GUID", "G-9");
        // Taking the session first lets the test show that a successful sign-on replaces it with a
        // new one.
        HttpSession old = request.getSession();
        CUOUser user = new TestUserGenerator().getUser(request);
        assertEquals("tester", user.getUserId());
        assertEquals("G-9", user.getGUID());
        assertNotSame(old, request.getSession(false));
        // The null generator signs on without any request data and gives a fixed entitlement id of
        // eight X characters.
        assertEquals("XXXXXXXX", new NullUserGenerator().getUser(request).getEntitlementId());
    }
}
