/*
 * Stand-in for the ClearTrust API's sirrus.api.client.IAPIObject: an object the API server hands out.
 */
package sirrus.api.client;

public interface IAPIObject {
}
