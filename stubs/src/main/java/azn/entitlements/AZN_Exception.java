/*
 * Stand-in for the AZN client beans' azn.entitlements.AZN_Exception (the AZN system can't be had
 * here): a failed AZN query.
 */
package azn.entitlements;

public class AZN_Exception extends Exception {

    public AZN_Exception(String message) {
        super(message);
    }
}
