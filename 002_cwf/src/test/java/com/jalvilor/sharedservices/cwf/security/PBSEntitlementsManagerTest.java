package com.jalvilor.sharedservices.cwf.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.jalvilor.sharedservices.cwf.exceptions.CwfException;
import com.jalvilor.sharedservices.entitlementsAPI.common.GeneralEntitlements;
import com.jalvilor.sharedservices.entitlementsAPI.pbs.PBSEntitlements;
import com.jalvilor.sharedservices.security.common.User;
import com.jalvilor.sharedservices.testsupport.StandInNaming;

public class PBSEntitlementsManagerTest {

    @BeforeClass
    public static void rows() throws Exception {
        StandInNaming.aznRows();
        StandInNaming.sql("INSERT INTO AZN.USER_ATTR VALUES ('D000123456', 'ORG7', 'Example Clearing', 'N')");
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
        assertSame(entitlements, loaded);
        assertTrue(loaded.isUserEntitled("ADMIN"));
        MockHttpServletRequest next = new MockHttpServletRequest();
        next.setSession(request.getSession());
        manager.setEntitlements(null);
        assertSame(entitlements, manager.getGeneralEntitlements(user("D000123456"), next));
    }

    @Test
    public void failureGivesCwfException() {
        PBSEntitlementsManager manager = new PBSEntitlementsManager();
        manager.setEntitlements(new PBSEntitlements());
        try {
            manager.getGeneralEntitlements(user("NOBODY"), new MockHttpServletRequest());
            fail();
        } catch (CwfException e) {
            assertEquals("Unable to make PBSEntitlements for PBSEntitlementsManager.getGeneralEntitlements.", e.getMessage());
        }
    }
}
