/*
 * Stand-in for the AZN client beans' azn.entitlements.AZN_EntitlementItem: one entitlement value
 * of a user.
 */
package azn.entitlements;

public class AZN_EntitlementItem {

    private final String resValue;

    public AZN_EntitlementItem(String resValue) {
        this.resValue = resValue;
    }

    public String getResValue() {
        return resValue;
    }
}
