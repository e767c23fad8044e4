/*
 * Stand-in for the ClearTrust API's sirrus.api.client.AdministratorNotFoundException (the ClearTrust API server, a sign-in
 * service, can't be had here): an unknown administrator.
 */
package sirrus.api.client;

public class AdministratorNotFoundException extends APIException {

    public AdministratorNotFoundException(String message) {
        super(message);
    }
}
