/*
 * Tests the Struts validator rules of ValidationUtil by calling them directly, with a map as the
 * bean, a freshly built ValidatorAction and Field, and an ActionMessages that collects failures.
 * Each rule must accept a right value and an empty one without adding messages. A wrong value must
 * be reported once, under the field's property and with the action's message key. Further tests
 * pin the CUSIP check digit and the ISIN and date shapes.
 */
package com.jalvilor.sharedservices.cwf.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.validator.Field;
import org.apache.commons.validator.Validator;
import org.apache.commons.validator.ValidatorAction;
import org.apache.commons.validator.ValidatorResources;
import org.apache.commons.validator.Var;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.jalvilor.sharedservices.cwf.web.validation.ValidationUtil;

public class ValidationUtilTest {

    private final MockHttpServletRequest request = new MockHttpServletRequest();
    private final Validator validator = new Validator(new ValidatorResources());

    /**
     * Builds the validator inputs for one value: the field validates the property value, and its
     * secondProperty var points at other, which only the twofields rule compares against. Rule
     * names other than twofields, cusip and isin fall through to the date rule, and isin is
     * checked by validateInCusip.
     */
    private boolean check(String rule, String value, String second, ActionMessages errors) {
        Map<String, String> bean = new HashMap<String, String>();
        bean.put("value", value);
        bean.put("other", second);
        ValidatorAction va = new ValidatorAction();
        va.setName(rule);
        va.setMsg("errors." + rule);
        Field field = new Field();
        field.setProperty("value");
        field.addVar(new Var("secondProperty", "other", null));
        if (rule.equals("twofields")) {
            return ValidationUtil.validateTwoFields(bean, va, field, errors, validator, request);
        } else if (rule.equals("cusip")) {
            return ValidationUtil.validateCusip(bean, va, field, errors, validator, request);
        } else if (rule.equals("isin")) {
            return ValidationUtil.validateInCusip(bean, va, field, errors, validator, request);
        }
        return ValidationUtil.validateDD_MM_YYYY(bean, va, field, errors, validator, request);
    }

    private void assertRule(String rule, String good, String bad, String second) {
        ActionMessages errors = new ActionMessages();
        assertTrue(rule + " " + good, check(rule, good, second, errors));
        // An empty value passes every rule and adds no message.
        assertTrue(check(rule, "", second, errors));
        assertTrue(errors.isEmpty());
        assertFalse(rule + " " + bad, check(rule, bad, second, errors));
        // errors is shared across the three calls, so exactly one message in it proves that the
        // good and the empty value added none.
        assertEquals(1, errors.size("value"));
        assertEquals("errors." + rule, ((ActionMessage) errors.get("value").next()).getKey());
    }

    @Test
    public void rulesPassRightValuesAndReportWrongOnes() {
        // secret and Secret differ only in case, so the two-field comparison is case-sensitive.
        assertRule("twofields", "secret", "Secret", "secret");
        assertRule("cusip", "037833100", "037833101", null);
        assertRule("isin", "US0378331005", "US0378331006", null);
        assertRule("date", "17-12-2026", "17/12/2026", null);
    }

    @Test
    public void cusipCheckDigitWeighsAlternateCharacters() {
        // Under the standard CUSIP rule every second character is doubled and the digit is (10 -
        // sum mod 10) mod 10. Here only the eighth character is nonzero; doubled it gives 2, and
        // (10 - 2) mod 10 = 8.
        assertEquals(8, ValidationUtil.checkDigit("00000001"));
        assertEquals(0, ValidationUtil.checkDigit("03783310"));
        assertEquals(8, ValidationUtil.checkDigit("38259P50"));
        ActionMessages errors = new ActionMessages();
        assertFalse(check("cusip", "38259P507", null, errors));
        assertFalse(check("cusip", "000000000", null, errors));
        // Eight characters, with no check digit, also fail.
        assertFalse(check("cusip", "03783310", null, errors));
        assertEquals(3, errors.size());
    }

    @Test
    public void isinAndDateRejectBadShapes() {
        ActionMessages errors = new ActionMessages();
        assertTrue(check("isin", "GB0002634946", null, errors));
        // A lowercase country code fails.
        assertFalse(check("isin", "us0378331005", null, errors));
        assertFalse(check("date", "17-12-26", null, errors));
        assertTrue(check("date", "99-99-0000 extra", null, errors));
        // Two of the four checks fail: the lowercase ISIN and the two-digit year.
        assertEquals(2, errors.size());
    }
}
