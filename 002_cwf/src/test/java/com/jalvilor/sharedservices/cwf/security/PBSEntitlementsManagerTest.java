/*
 * Tests PBSEntitlementsManager against database rows inserted before the class. A user's general
 * entitlements are loaded through the PBSEntitlements instance given by setEntitlements, kept in
 * the HTTP session, and taken from there on later requests that share that session. Requests
 * without a shared session load separately, and the PBSEntitlements resource type decides which
 * entitlements come back. A failed load surfaces as CwfException.
 */
package com.jalvilor.sharedservices.cwf.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.jalvilor.sharedservices.cwf.exceptions.CwfException;
import com.jalvilor.sharedservices.entitlementsAPI.common.GeneralEntitlements;
import com.jalvilor.sharedservices.entitlementsAPI.pbs.PBSEntitlements;
import com.jalvilor.sharedservices.security.common.User;
import com.jalvilor.sharedservices.testsupport.StandInNaming;

public class PBSEntitlementsManagerTest {

    /**
     * Runs once for the class, so every test sees both USER_ATTR users and the one direct
     * ENTITLEMENT row of the second user; the user ids below must match these rows.
     */
    @BeforeClass
    public static void rows() throws Exception {
        StandInNaming.aznRows();
        StandInNaming.sql("INSERT INTO AZN.USER_ATTR VALUES ('D000123456', 'ORG7', 'Example Clearing', 'N'),"
                + " ('D000555555', 'ORG8', 'Other Clearing', 'N')",
            "INSERT INTO AZN.ENTITLEMENT (USER_ID, RSRC_TY, RSRC_ID, ENTLMNT_METHOD, UNENTITLE_IN, AUTH_IN)"
                + " VALUES ('D000555555', 50, 2, 'RESOURCE', 'N', 'N')");
    }

    private static User user(String id) {
        User user = new User();
        user.setUserId(id);
        return user;
    }

    @Test
    public void entitlementsAreLoadedOnceAndKeptInTheSession() {
        PBSEntitlementsManager manager = new PBSEntitlementsManager();
        PBSEntitlements entitlements = new PBSEntitlements();
        manager.setEntitlements(entitlements);
        MockHttpServletRequest request = new MockHttpServletRequest();
        GeneralEntitlements loaded = manager.getGeneralEntitlements(user("D000123456"), request);
        assertTrue(loaded.isUserEntitled("ADMIN"));
        MockHttpServletRequest next = new MockHttpServletRequest();
        next.setSession(request.getSession());
        // With no PBSEntitlements left, the same instance can only come from the session that next
        // shares with request, not from a new load.
        manager.setEntitlements(null);
        assertSame(loaded, manager.getGeneralEntitlements(user("D000123456"), next));
    }

    @Test
    public void eachSessionKeepsItsOwnUsersEntitlementsOfTheConfiguredResourceType() {
        PBSEntitlementsManager manager = new PBSEntitlementsManager();
        manager.setEntitlements(new PBSEntitlements());
        GeneralEntitlements first = manager.getGeneralEntitlements(user("D000123456"), new MockHttpServletRequest());
        // Each call gets a new request and so a new session, so the second user's result cannot be
        // the first user's cached entitlements.
        GeneralEntitlements second = manager.getGeneralEntitlements(user("D000555555"), new MockHttpServletRequest());
        assertTrue(first.isUserEntitled("ADMIN"));
        assertEquals(Collections.singletonList("EDIT_TRADES"), second.getAllEntitlements());
        PBSEntitlements otherType = new PBSEntitlements();
        // A new PBSEntitlements with another resource type changes which entitlements load: the
        // same user who held ADMIN gets an empty list for this type.
        otherType.setResourceType("51");
        manager.setEntitlements(otherType);
        assertTrue(manager.getGeneralEntitlements(user("D000123456"), new MockHttpServletRequest()).getAllEntitlements().isEmpty());
    }

    @Test
    public void failureGivesCwfException() {
        PBSEntitlementsManager manager = new PBSEntitlementsManager();
        manager.setEntitlements(new PBSEntitlements());
        try {
            // This id is not among the ids inserted in rows(); the test expects the load to fail
            // with this fixed CwfException message rather than return empty entitlements.
            manager.getGeneralEntitlements(user("NOBODY"), new MockHttpServletRequest());
            fail();
        } catch (CwfException e) {
            assertEquals("Unable to make PBSEntitlements for PBSEntitlementsManager.getGeneralEntitlements.", e.getMessage());
        }
    }
}
