/*
 * Stand-in for the AZN client beans' azn.entitlements.AZN_UserNotFoundException: the AZN user
 * asked for does not exist.
 */
package azn.entitlements;

public class AZN_UserNotFoundException extends AZN_Exception {

    public AZN_UserNotFoundException(String message) {
        super(message);
    }
}
