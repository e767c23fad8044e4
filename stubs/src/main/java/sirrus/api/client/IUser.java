/*
 * Stand-in for the ClearTrust API's sirrus.api.client.IUser: a user and its properties.
 */
package sirrus.api.client;

import java.io.IOException;

public interface IUser extends IAPIObject {

    String getFirstName();

    String getLastName();

    String getEmailAddress();

    ISparseData getUserProperties();

    IUserProperty getUserProperty(String name)
            throws TransportException, UserNotAuthorizedException, IOException, ObjectNotFoundException;
}
