package com.jalvilor.sharedservices.cwf.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/* <pre>
 * Title: PropertyLoader
 *
 * Description: The PropertyLoader utility hides the details of loading the configuration
 * files for the proper environment.
 * </pre>
 */
public class PropertyLoader 
{
    
    private static Logger logger = Logger.getLogger(Resource.class);

    /**
     * Get the environment
     * 
     * @return environment
     */
    public static String getEnvironment() {
        String env = System.getProperty("com.jalvilor.distributed.env");
       
        if (env == null) {
            env = "dev";
        }

         return env.toLowerCase();
   }


    /** 
     * Loads the properties for a resource
     * 
     * @param name - resource name
     * @return Properties 
     * @exception IOException - I/O error
     */
    public static Properties load(String name) throws IOException {

        Resource resource = null;
        Properties props = null;

        try {
            resource = new Resource(name);

            props = new Properties();
            InputStream is = resource.getInputStream();

            if (is != null) {
                try {
                    props.load(is);
                } finally {
                    is.close();
                }
            }
            return props;
        } catch (IOException e) {
            logger.error("Error loading " + name + " : " + e.getMessage());
            throw e;
        }
    }
}
