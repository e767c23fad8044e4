/*
 * Checks the text helpers: AZN_DisplayHelper turns one-letter codes into labels, ErrorInfo builds
 * and validates a bar-delimited error message and records where it was called from, and
 * ErrorLevels names numeric levels.
 */
package com.jalvilor.sharedservices.entitlementsAPI;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

import com.jalvilor.sharedservices.entitlementsAPI.aznapi.AZN_DisplayHelper;
import com.jalvilor.sharedservices.entitlementsAPI.aznapi.AZN_EntitlementsInfo;
import com.jalvilor.sharedservices.entitlementsAPI.common.ErrorInfo;
import com.jalvilor.sharedservices.entitlementsAPI.common.ErrorLevels;

public class DisplayAndErrorHelpersTest {

    @Test
    public void displayHelperMapsCodesInEitherCase() {
        // Codes match in either case, and the overloads accept char, String and boolean; an
        // unknown code comes back unchanged and null becomes the label Null.
        assertEquals("Un-Entitle", AZN_DisplayHelper.createChangeTypeDisplay("u"));
        assertEquals("Delete", AZN_DisplayHelper.createChangeTypeDisplay("D"));
        assertEquals("X", AZN_DisplayHelper.createChangeTypeDisplay("X"));
        assertEquals("Quiesced", AZN_DisplayHelper.createStatusDisplay('q'));
        assertEquals("Not Active", AZN_DisplayHelper.createStatusDisplay("N"));
        assertEquals("Null", AZN_DisplayHelper.createStatusDisplay(null));
        assertEquals("Yes", AZN_DisplayHelper.createYesNoDisplay('y'));
        assertEquals("No", AZN_DisplayHelper.createYesNoDisplay(false));
        assertEquals("maybe", AZN_DisplayHelper.createYesNoDisplay("maybe"));
        AZN_EntitlementsInfo info = new AZN_EntitlementsInfo();
        // The change reason code MD maps to the text for unentitling by mass entitlement action.
        info.setChangeReason("MD");
        assertEquals("Unentitle from Mass Entitlement Action", info.getDisplayChangeReason());
    }

    @Test
    public void errorInfoParsesToABarDelimitedMessage() {
        ErrorInfo info = new ErrorInfo();
        info.setErrDate(new Date(0));
        info.setDisplayDate("then");
        // The bar inside the text is replaced by a space so it cannot be read as a field
        // delimiter. Level and type stay as empty fields, the token defaults to 00, and the date
        // field uses the display date rather than the Date set before it.
        info.setText("bad|value");
        info.setCurrentLocation(new String[] {"a.B", "run"});
        info.setSignonUser("U1");
        assertEquals("||Message:bad value|Date:then|Level:|Type:|Class:a.B|Method:run|Token:00|User:U1|",
                info.parseMessage());
        // verifyMessage lists the names of missing required fields, so an empty text yields
        // "text".
        assertTrue(info.verifyMessage().isEmpty());
        info.setText("");
        assertEquals("text", info.verifyMessage().get(0));
    }

    @Test
    public void createCurrentLocationNamesTheCaller() {
        // The location names the method that called createCurrentLocation, here this test.
        assertArrayEquals(new String[] {getClass().getName(), "createCurrentLocationNamesTheCaller"},
                ErrorInfo.createCurrentLocation());
    }

    @Test
    public void errorLevelDescriptions() {
        assertEquals("MINIMUM", ErrorLevels.getDescription(ErrorLevels.MINIMUM));
        assertEquals("CRITICAL", ErrorLevels.getDescription(5));
        // Levels outside the named ones, such as 0 and 9, come back as UNKNOWN with the number in
        // brackets.
        assertEquals("UNKNOWN(0)", ErrorLevels.getDescription(0));
        assertEquals("UNKNOWN(9)", ErrorLevels.getDescription(9));
    }
}
