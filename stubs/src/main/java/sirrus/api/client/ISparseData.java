/*
 * Stand-in for the ClearTrust API's sirrus.api.client.ISparseData: an indexed list of API objects.
 */
package sirrus.api.client;

public interface ISparseData {

    int size();

    /** The objects from index first to index last, both included. */
    IAPIObject[] getByRange(int first, int last);
}
