/*
 * Stand-in for the ClearTrust API's sirrus.api.client.IUserProperty: a named property of a user.
 */
package sirrus.api.client;

public interface IUserProperty extends IAPIObject {

    String getName();

    Object getValue();
}
