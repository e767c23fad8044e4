/*
 * Stand-in for the ClearTrust API's sirrus.api.client.ObjectNotFoundException (the ClearTrust API server, a sign-in
 * service, can't be had here): an unknown user, property or application.
 */
package sirrus.api.client;

public class ObjectNotFoundException extends APIException {

    public ObjectNotFoundException(String message) {
        super(message);
    }
}
