package com.jalvilor.sharedservices.cwf.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/* <pre>
 * Title: Resource
 *
 * Description: A configuration resource on the class path, looked up for the current
 * environment: the environment's own copy (e.g. qa/app.properties) first, else the plain name.
 * </pre>
 */
public class Resource
{
    private URL url;

    /**
     * Finds the resource for the environment
     *
     * @param name - resource name
     */
    public Resource(String name) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = Resource.class.getClassLoader();
        }
        url = loader.getResource(PropertyLoader.getEnvironment() + "/" + name);
        if (url == null) {
            url = loader.getResource(name);
        }
    }

    /**
     * Opens the resource
     *
     * @return InputStream, or null when there is no such resource
     * @exception IOException - I/O error
     */
    public InputStream getInputStream() throws IOException {
        return url == null ? null : url.openStream();
    }
}
