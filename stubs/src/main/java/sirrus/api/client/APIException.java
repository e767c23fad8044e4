/*
 * Stand-in for the ClearTrust API's sirrus.api.client.APIException (the ClearTrust API server, a sign-in
 * service, can't be had here): a failed ClearTrust API call.
 */
package sirrus.api.client;

public class APIException extends Exception {

    public APIException(String message) {
        super(message);
    }
}
