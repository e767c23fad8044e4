/*
 * Stand-in for the ClearTrust API's sirrus.api.client.IApplication: an application a user may use.
 */
package sirrus.api.client;

public interface IApplication extends IAPIObject {

    String getName();

    String getDescription();
}
