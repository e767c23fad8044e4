/*
 * Stand-in for the ClearTrust API's sirrus.api.client.UserNotAuthorizedException (the ClearTrust API server, a sign-in
 * service, can't be had here): the administrator may not do what was asked.
 */
package sirrus.api.client;

public class UserNotAuthorizedException extends APIException {

    public UserNotAuthorizedException(String message) {
        super(message);
    }
}
