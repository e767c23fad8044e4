/*
 * Exercises the AZN entitlement layer against database rows: the raw AZN_Entitlements and
 * AZN_Template queries, the mapping from status codes to exceptions in AZN_AZNA20I_Access, and the
 * EntitlementsFactory views built on top of them. Most tests read the shared rows loaded by
 * StandInNaming.aznRows. rows() adds one user whose entitlements span other resource and template
 * types, so the filtering by configured type can be seen. Several tests read the same users, so
 * each expectation holds only against all the rows loaded once for the class.
 */
package com.jalvilor.sharedservices.entitlementsAPI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import com.jalvilor.sharedservices.entitlementsAPI.azn.AZNEntitlementsImpl;
import com.jalvilor.sharedservices.entitlementsAPI.aznapi.AZN_AZNA20I_Access;
import com.jalvilor.sharedservices.entitlementsAPI.aznapi.AZN_Entitlements;
import com.jalvilor.sharedservices.entitlementsAPI.aznapi.AZN_EntitlementsInfo;
import com.jalvilor.sharedservices.entitlementsAPI.aznapi.AZN_Exception;
import com.jalvilor.sharedservices.entitlementsAPI.aznapi.AZN_ExceedsRowLimitException;
import com.jalvilor.sharedservices.entitlementsAPI.aznapi.AZN_NoRecordsFoundException;
import com.jalvilor.sharedservices.entitlementsAPI.aznapi.AZN_NotAuthorizedException;
import com.jalvilor.sharedservices.entitlementsAPI.aznapi.AZN_ResourceInfo;
import com.jalvilor.sharedservices.entitlementsAPI.aznapi.AZN_Template;
import com.jalvilor.sharedservices.entitlementsAPI.aznapi.AZN_TemplateInfo;
import com.jalvilor.sharedservices.entitlementsAPI.aznapi.AZN_TemplateTypeInfo;
import com.jalvilor.sharedservices.entitlementsAPI.common.EntitlementsFactory;
import com.jalvilor.sharedservices.entitlementsAPI.common.GeneralEntitlements;
import com.jalvilor.sharedservices.security.common.User;
import com.jalvilor.sharedservices.testsupport.StandInNaming;

public class AznEntitlementsTest {

    @BeforeClass
    public static void rows() throws Exception {
        StandInNaming.aznRows();
        // The extra user D000777777 has one entitlement of template type 60 and one of resource
        // type 50, and one each of template type 61 and resource type 90, so the factory test can
        // show which types count.
        StandInNaming.sql("INSERT INTO AZN.RESOURCE VALUES (90, 9, 'GL_POSTING')",
            "INSERT INTO AZN.ENTITLEMENT (USER_ID, RSRC_TY, RSRC_ID, TMPLT_TY, TMPLT_ID, ENTLMNT_METHOD, UNENTITLE_IN,"
                + " AUTH_IN) VALUES ('D000777777', NULL, NULL, 60, 100, 'TEMPLATE', 'N', 'N'),"
                + " ('D000777777', NULL, NULL, 61, 102, 'TEMPLATE', 'N', 'N'),"
                + " ('D000777777', 90, 9, NULL, NULL, 'RESOURCE', 'N', 'N'),"
                + " ('D000777777', 50, 3, NULL, NULL, 'RESOURCE', 'N', 'N')");
    }

    /**
     * Collects resource names in result order so a whole result can be compared with one list; a
     * row of any other class fails the cast with ClassCastException.
     */
    private static Vector<String> names(Vector<?> resources) {
        Vector<String> names = new Vector<String>();
        for (Object o : resources) names.add(((AZN_ResourceInfo) o).getResourceName());
        return names;
    }

    @Test
    public void explicitEntitlementsOfAUser() throws Exception {
        // The filters pick resource type 50 and template type 60 and leave the rest blank; user
        // D000123456 then has three explicit rows, with the TRADER template at index 0 and the
        // ADMIN resource at index 2.
        Vector<?> rows = new AZN_Entitlements().retrieveExplicitEntitlements("AZNACNEW", "D000123456", "50", "", "60", "", "");
        assertEquals(3, rows.size());
        AZN_EntitlementsInfo trader = (AZN_EntitlementsInfo) rows.get(0);
        assertTrue(trader.isEntitledByTemplate());
        assertEquals("TRADER", trader.getTemplateName());
        assertEquals(100, trader.getTemplateId());
        // Unentitle authority and general authority are separate flags: this row lets the
        // administrator unentitle but not authorize.
        assertTrue(trader.isAdministratorAuthorizedToUnentitle());
        assertFalse(trader.isAdministratorAuthorized());
        AZN_EntitlementsInfo admin = (AZN_EntitlementsInfo) rows.get(2);
        assertFalse(admin.isEntitledByTemplate());
        assertEquals("ADMIN", admin.getResourceName());
        assertEquals(3, admin.getResourceId());
        assertEquals("ADM2", admin.getAdministratorId());
        // An unknown user raises AZN_NoRecordsFoundException rather than returning an empty
        // Vector, and its error text carries the not-found message.
        try {
            new AZN_Entitlements().retrieveExplicitEntitlements("AZNACNEW", "NOBODY", "", "", "", "", "");
            fail();
        } catch (AZN_NoRecordsFoundException e) {
            assertTrue(e.getErrorInfo().getText().contains("Requested data not found on database."));
        }
    }

    @Test
    public void explicitEntitlementsOfTheConfiguredResourceAndTemplateTypesOnly() throws Exception {
        // Only the configured types count. Template 102 (type 61) adds no role and resource 9
        // (type 90) adds no entitlement, so the roles are just TRADER from template 100. The
        // entitlements are TRADER's two resources followed by ADMIN from resource 3 of type 50.
        GeneralEntitlements entitlements = EntitlementsFactory.getEntitlements("D000777777");
        assertEquals(Collections.singletonList("TRADER"), entitlements.getRoles());
        assertEquals(Arrays.asList("VIEW_TRADES", "EDIT_TRADES", "ADMIN"), entitlements.getAllEntitlements());
    }

    /**
     * checkAznErrorCodes takes the minor status first and the major second, so this helper swaps
     * its own major-first arguments; comparing getClass() exactly stops a subclass from passing
     * where plain AZN_Exception is expected.
     */
    private static void assertStatus(int major, int minor, Class<?> type, String text) {
        try {
            new AZN_AZNA20I_Access().checkAznErrorCodes(minor, major, "SQLCA");
            fail();
        } catch (AZN_Exception e) {
            assertEquals(type, e.getClass());
            assertTrue(e.getErrorInfo().getText(), e.getErrorInfo().getText().contains(text));
        }
    }

    @Test
    public void statusCodesGiveTheirExceptions() throws Exception {
        // Major and minor both zero is success and throws nothing.
        new AZN_AZNA20I_Access().checkAznErrorCodes(0, 0, "");
        // Under major status 1 the minor code picks the exception: 10 is not authorized, 9 and 11
        // both mean too many rows with different texts, and 4 is a database failure. Major 2000 is
        // an invalid request, and an unmapped pair such as major 4, minor 0 falls back to a
        // message quoting both statuses and the SQLCA text.
        assertStatus(1, 10, AZN_NotAuthorizedException.class, "Access to this data is not authorized");
        assertStatus(1, 11, AZN_ExceedsRowLimitException.class, "exceeds result count");
        assertStatus(1, 9, AZN_ExceedsRowLimitException.class, "too much data");
        assertStatus(1, 4, AZN_Exception.class, "AZN processing failure / Database SQL error");
        assertStatus(2000, 0, AZN_Exception.class, "Invalid request number");
        assertStatus(4, 0, AZN_Exception.class, "Major Status = 4 / Minor Status = 0 SQL Ca = SQLCA");
    }

    @Test
    public void templatesAndTheirResources() throws Exception {
        // One template object serves every call below, with the same first argument as the
        // entitlement queries.
        AZN_Template template = new AZN_Template("AZNACNEW", "TMPLT*VIEW");
        assertEquals(Arrays.asList("VIEW_TRADES", "EDIT_TRADES"), names(template.retrieveResources(100)));
        // The second argument narrows template 101's resources to type 50, which leaves only
        // VIEW_TRADES.
        assertEquals(Collections.singletonList("VIEW_TRADES"), names(template.retrieveResources(101, "50")));
        // Template 102 exists but has no resources, and an empty result raises
        // AZN_NoRecordsFoundException instead of returning an empty Vector.
        try {
            template.retrieveResources(102);
            fail();
        } catch (AZN_NoRecordsFoundException e) {
            // a template without resources
        }
        AZN_TemplateInfo trader = template.retrieveTemplate(100);
        assertEquals("TRADER", trader.getTemplateName());
        assertEquals(60, trader.getTemplateType());
        assertEquals("Y", trader.getSnstvFuncIn());
        // The id may also be passed as a String; when a name is given too, both must match the
        // same row, so id 101 with name TRADER finds nothing and throws.
        assertEquals("VIEWER", template.retrieveTemplate("101").getTemplateName());
        assertEquals(101, template.retrieveTemplate("101", "VIEWER").getTemplateID());
        try {
            template.retrieveTemplate("101", "TRADER");
            fail();
        } catch (AZN_NoRecordsFoundException e) {
            // id and name do not match
        }
    }

    @Test
    public void templateListsAndTypes() throws Exception {
        AZN_Template template = new AZN_Template("AZNACNEW", "TMPLT*VIEW");
        // The first argument, 611, is the same in every list call here; with all other filters
        // blank the result holds three templates, TRADER first.
        Vector<?> byId = template.retrieveTemplates("611", "", "", "", "", "", "", "", "", "");
        assertEquals(3, byId.size());
        assertEquals("TRADER", ((AZN_TemplateInfo) byId.get(0)).getTemplateName());
        // Filtering on template type 60 leaves two templates, and BYNAME orders them TRADER then
        // VIEWER; getTemplateList then equals the list this call returned.
        Vector<?> byName = template.retrieveTemplates("611", "60", "", "", "", "", "", "", "", "BYNAME");
        assertEquals(2, byName.size());
        assertEquals("VIEWER", ((AZN_TemplateInfo) byName.get(1)).getTemplateName());
        assertEquals(byName, template.getTemplateList());
        // The sixth argument filters on the sensitive-function flag, which retrieveTemplate showed
        // is Y for TRADER, and the seventh on a second flag; each leaves one template.
        Vector<?> sensitive = template.retrieveTemplates("611", "", "", "", "", "Y", "", "", "", "");
        assertEquals(1, sensitive.size());
        assertEquals("TRADER", ((AZN_TemplateInfo) sensitive.get(0)).getTemplateName());
        Vector<?> externalSensitive = template.retrieveTemplates("611", "", "", "", "", "", "Y", "", "", "BYNAME");
        assertEquals(1, externalSensitive.size());
        assertEquals("EMPTY", ((AZN_TemplateInfo) externalSensitive.get(0)).getTemplateName());
        // A template type carries its description and a maximum name length.
        AZN_TemplateTypeInfo type = template.retrieveTmpltType("60");
        assertEquals("Trading roles", type.getTmpltTypeTx());
        assertEquals(30, type.getNameMaxLen());
        // BYNAME puts the type described as Search first, and a third argument of 50 leaves a
        // single type.
        Vector<?> types = template.retrieveTmpltTypes("", "BYNAME", "");
        assertEquals("Search", ((AZN_TemplateTypeInfo) types.get(0)).getTmpltTypeTx());
        assertEquals(1, template.retrieveTmpltTypes("", "", "50").size());
    }

    @Test
    public void factoryInitializesAznEntitlementsFromARacfId() throws Exception {
        // A RACF id yields an AZNEntitlementsImpl whose roles are template names and whose
        // entitlements are resource names; getRolesAndEntitlements holds one entry per role.
        GeneralEntitlements entitlements = EntitlementsFactory.getEntitlements("D1234056");
        assertTrue(entitlements instanceof AZNEntitlementsImpl);
        assertEquals(Arrays.asList("TRADER", "VIEWER"), entitlements.getRoles());
        assertEquals(Arrays.asList("EDIT_TRADES", "VIEW_TRADES", "ADMIN"), entitlements.getAllEntitlements());
        assertEquals(Arrays.asList("VIEW_TRADES", "EDIT_TRADES"), entitlements.getEntitlementsByRoles("TRADER"));
        assertEquals(2, entitlements.getRolesAndEntitlements().size());
        // An unknown role gives null, not an empty list, and role and entitlement checks are case
        // sensitive.
        assertNull(entitlements.getEntitlementsByRoles("NONE"));
        assertTrue(entitlements.isUserInRole("VIEWER"));
        assertFalse(entitlements.isUserInRole("viewer"));
        assertTrue(entitlements.isUserEntitled("ADMIN"));
        assertFalse(entitlements.isUserEntitled("DELETE"));
        // The id is trimmed and matched without regard to case, so the padded lower-case form
        // finds the same three entitlements.
        assertEquals(3, EntitlementsFactory.getEntitlements(" d1234056 ").getAllEntitlements().size());
    }

    @Test
    public void factoryEntryPointsByUserAndByTemplate() throws Exception {
        // A User is looked up by its entitlement id.
        User user = new User();
        user.setEntitlementId("D000123456");
        assertTrue(EntitlementsFactory.getEntitlements(user).isUserEntitled("EDIT_TRADES"));
        // The ByTemplate variant reports template names as both roles and entitlements, so
        // getEntitlementsByRoles of a template returns just that template's name.
        assertEquals(Arrays.asList("TRADER", "VIEWER"), EntitlementsFactory.getEntitlementsByTemplate(user).getRoles());
        GeneralEntitlements byTemplate = EntitlementsFactory.getEntitlementsByTemplate("D1234056");
        assertEquals(Arrays.asList("TRADER", "VIEWER"), byTemplate.getAllEntitlements());
        assertEquals(Collections.singletonList("TRADER"), byTemplate.getEntitlementsByRoles("TRADER"));
        // The two extra arguments give the types 60 and 50 explicitly, and the counts match those
        // the unfiltered calls give for this user.
        assertEquals(3, EntitlementsFactory.getEntitlements("D000123456", "60", "50").getAllEntitlements().size());
        assertEquals(2, EntitlementsFactory.getEntitlementsByTemplate("D000123456", "60", "50").getRoles().size());
        // Unlike retrieveExplicitEntitlements, the factory turns an unknown user into an empty
        // entitlement set rather than throwing.
        GeneralEntitlements none = EntitlementsFactory.getEntitlements("NOBODY");
        assertTrue(none.getAllEntitlements().isEmpty());
        assertFalse(none.isUserEntitled("ADMIN"));
    }
}
