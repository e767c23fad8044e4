/*
 * Stand-in for the ClearTrust API's sirrus.api.client.TransportException (the ClearTrust API server, a sign-in
 * service, can't be had here): the ClearTrust API server could not be reached or answered badly.
 */
package sirrus.api.client;

public class TransportException extends APIException {

    public TransportException(String message) {
        super(message);
    }
}
