/*
 * Stand-in for the ClearTrust API's sirrus.api.client.InvalidPasswordException (the ClearTrust API server, a sign-in
 * service, can't be had here): a wrong administrator password.
 */
package sirrus.api.client;

public class InvalidPasswordException extends APIException {

    public InvalidPasswordException(String message) {
        super(message);
    }
}
