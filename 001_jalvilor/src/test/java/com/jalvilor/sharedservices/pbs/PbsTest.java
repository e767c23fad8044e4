/*
 * Covers PBS sign-on and entitlements. PBSUserGenerator builds a CUOUser from the iv-user header,
 * the remote user or a configured test id, optionally as a configured User subclass, and fills in
 * company data from AZN.USER_ATTR. PBSEntitlements loads a user's resource names, checks them and
 * copies them to and from an HttpSession. rows() adds USER_ATTR rows on top of the shared AZN
 * rows.
 */
package com.jalvilor.sharedservices.pbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

import com.jalvilor.sharedservices.entitlementsAPI.common.EntitlementsException;
import com.jalvilor.sharedservices.entitlementsAPI.pbs.PBSEntitlements;
import com.jalvilor.sharedservices.security.common.CUOUser;
import com.jalvilor.sharedservices.security.common.User;
import com.jalvilor.sharedservices.security.pbs.PBSUserGenerator;
import com.jalvilor.sharedservices.testsupport.StandInNaming;

public class PbsTest {

    /** A user class built by PBSUserGenerator from the user id. */
    public static class PbsUser extends User {
        /**
         * The generator creates this class by name, so it must be public and static and take the
         * user id; upper-casing turns the test id pbsuser into PBSUSER, the key of its USER_ATTR
         * row.
         */
        public PbsUser(String userId) {
            setUserId(userId.toUpperCase());
        }
    }

    @BeforeClass
    public static void rows() throws Exception {
        StandInNaming.aznRows();
        // Each row holds the user id, company id, company name and external-user flag; E000000001
        // has no company.
        StandInNaming.sql("INSERT INTO AZN.USER_ATTR VALUES ('D000123456', 'ORG7', 'Example Clearing', 'N'),"
                + " ('E000000001', NULL, NULL, 'Y'), ('PBSUSER', 'ORG8', 'Test Firm', 'N')");
    }

    @Test
    public void pbsSignOnFromTheHeaderOrRemoteUser() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addHeader("iv-user", "D000123456");
        CUOUser user = new PBSUserGenerator().getUser(request);
        assertEquals("D000123456", user.getUserId());
        assertEquals("ORG7", user.getCompanyId());
        assertEquals("Example Clearing", user.getCompanyName());
        // The iv-user header is still set, yet the remote user wins, and the null company columns
        // come back as empty strings.
        request.setRemoteUser("E000000001");
        CUOUser external = new PBSUserGenerator().getUser(request);
        assertEquals("E000000001", external.getUserId());
        assertEquals("", external.getCompanyId());
        assertEquals("", external.getCompanyName());
    }

    @Test
    public void pbsTestModeAndUserClass() throws Exception {
        PBSUserGenerator generator = new PBSUserGenerator();
        // In test mode the id comes from setTestUserId, so a request with no user data still signs
        // on.
        generator.setTestSystem("true");
        generator.setTestUserId("pbsuser");
        generator.setUserClass(PbsUser.class.getName());
        CUOUser user = generator.getUser(new MockHttpServletRequest());
        assertTrue(user instanceof PbsUser);
        assertEquals("PBSUSER", user.getUserId());
        assertEquals("Test Firm", user.getCompanyName());
        // An unknown class name is reported as a NoUserException with the message User Class Not
        // Found.
        generator.setUserClass("no.such.UserClass");
        try {
            generator.getUser(new MockHttpServletRequest());
            fail();
        } catch (com.jalvilor.sharedservices.security.common.NoUserException e) {
            assertEquals("User Class Not Found", e.getMessage());
        }
    }

    @Test
    public void pbsEntitlementsLoadCheckAndRoundTripThroughTheSession() throws Exception {
        PBSEntitlements entitlements = new PBSEntitlements();
        // Before init, the no-argument isUserEntitled returns false.
        assertFalse(entitlements.isUserEntitled());
        entitlements.init("D000123456");
        // Names come back sorted, and checks are case sensitive.
        assertEquals(Arrays.asList("ADMIN", "EDIT_TRADES", "VIEW_TRADES"), entitlements.getAllEntitlements());
        assertTrue(entitlements.isUserEntitled("EDIT_TRADES"));
        assertFalse(entitlements.isUserEntitled("edit_trades"));
        MockHttpSession session = new MockHttpSession();
        entitlements.saveEntitlementsToSession(session);
        PBSEntitlements restored = new PBSEntitlements();
        // setEntitlementsFromSession reads what saveEntitlementsToSession stored; a null session
        // leaves an empty list, and the no-argument check then returns true.
        restored.setEntitlementsFromSession(session);
        assertEquals(entitlements.getAllEntitlements(), restored.getAllEntitlements());
        restored.setEntitlementsFromSession(null);
        assertTrue(restored.isUserEntitled());
        assertTrue(restored.getAllEntitlements().isEmpty());
    }

    @Test
    public void pbsEntitlementsByResourceTypeAndDataSource() throws Exception {
        PBSEntitlements entitlements = new PBSEntitlements();
        // Resource type 51 matches none of the user's entitlements, so the list is empty rather
        // than an error; an unknown user, however, makes init throw EntitlementsException.
        entitlements.setDataSource(StandInNaming.bind());
        entitlements.setResourceType("51");
        entitlements.init("D000123456");
        assertTrue(entitlements.getAllEntitlements().isEmpty());
        try {
            new PBSEntitlements().init("NOBODY");
            fail();
        } catch (EntitlementsException e) {
            // unknown AZN user
        }
        // isExternalUser returns the USER_ATTR flag, or an empty string for a user with no row.
        assertEquals("Y", entitlements.isExternalUser("E000000001"));
        assertEquals("N", entitlements.isExternalUser("D000123456"));
        assertEquals("", entitlements.isExternalUser("NOBODY"));
        // Without init the list is null, not empty.
        assertNull(new PBSEntitlements().getAllEntitlements());
    }
}
