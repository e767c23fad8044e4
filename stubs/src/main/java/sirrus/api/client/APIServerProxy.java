/*
 * Stand-in for the ClearTrust API's sirrus.api.client.APIServerProxy (the ClearTrust API server,
 * a sign-in service, can't be had here). It talks to no server: the server name is the path of
 * a plain properties file that holds the server's data, read when the proxy connects:
 *   admin.<name>.password=<password>
 *   user.<uid>.firstName=, user.<uid>.lastName=, user.<uid>.email=
 *   user.<uid>.property.<name>=<value>
 *   user.<uid>.apps=<application>,<application>
 *   app.<name>.description=<description>
 * The port, time-out and SSL flag are kept but not used.
 */
package sirrus.api.client;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

/**
 * Keeps the loaded properties and the administrator name from a successful connect, which checks
 * the file's password for that administrator; disconnect clears both. The two lookup methods go
 * through connected(), so before connect or after disconnect they throw TransportException, while
 * checkPassword returns false. A user exists only if it has a firstName entry. Its properties come
 * back sorted by key, and an empty value reads as null. The apps list is split on commas, trimmed
 * and stripped of blanks, and an application with no description entry gets a null description.
 */
public class APIServerProxy {

    private final String server;
    private Properties data;
    private String admin;

    public APIServerProxy(String server, int port, int timeout, boolean useSsl) {
        this.server = server;
    }

    public void connect(String admin, String password, String group, String role)
            throws IOException, TransportException, UserNotAuthorizedException, InvalidPasswordException,
            AdministratorNotFoundException, APIException {
        Properties loaded = new Properties();
        try (InputStream in = new FileInputStream(server)) {
            loaded.load(in);
        } catch (IOException e) {
            throw new TransportException("Cannot reach ClearTrust API server " + server + ": " + e.getMessage());
        }
        String expected = loaded.getProperty("admin." + admin + ".password");
        if (expected == null) {
            throw new AdministratorNotFoundException("Administrator " + admin + " not found");
        }
        if (!expected.equals(password)) {
            throw new InvalidPasswordException("Invalid password for administrator " + admin);
        }
        this.data = loaded;
        this.admin = admin;
    }

    public void disconnect() throws IOException {
        data = null;
        admin = null;
    }

    /** True while connected as that administrator with that password. */
    public boolean checkPassword(String admin, String password) throws APIException {
        return data != null && admin != null && admin.equals(this.admin)
            && password != null && password.equals(data.getProperty("admin." + admin + ".password"));
    }

    private Properties connected() throws TransportException {
        if (data == null) {
            throw new TransportException("Not connected to ClearTrust API server " + server);
        }
        return data;
    }

    /** The key prefix of a known user's entries. */
    private static String userPrefix(Properties d, String uid) throws ObjectNotFoundException {
        String prefix = "user." + uid + ".";
        if (d.getProperty(prefix + "firstName") == null) {
            throw new ObjectNotFoundException("User " + uid + " not found");
        }
        return prefix;
    }

    public IUser getUserAndProperties(String uid) throws TransportException, IOException, ObjectNotFoundException {
        Properties d = connected();
        String prefix = userPrefix(d, uid);
        final List<IAPIObject> properties = new ArrayList<IAPIObject>();
        for (String key : new TreeSet<String>(d.stringPropertyNames())) {
            if (key.startsWith(prefix + "property.")) {
                properties.add(new Property(key.substring((prefix + "property.").length()), d.getProperty(key)));
            }
        }
        return new User(d.getProperty(prefix + "firstName"), d.getProperty(prefix + "lastName"),
                d.getProperty(prefix + "email"), properties);
    }

    /** The applications of the user; the stand-in keeps no organizations, so orgId is not used. */
    public IAPIObject[] getAppsForUser(String uid, String orgId)
            throws IOException, TransportException, ObjectNotFoundException {
        Properties d = connected();
        String apps = d.getProperty(userPrefix(d, uid) + "apps");
        List<IAPIObject> result = new ArrayList<IAPIObject>();
        if (apps != null) {
            for (String name : apps.split(",")) {
                if (!name.trim().isEmpty()) {
                    result.add(new Application(name.trim(), d.getProperty("app." + name.trim() + ".description")));
                }
            }
        }
        return result.toArray(new IAPIObject[0]);
    }

    private static final class Property implements IUserProperty {
        private final String name;
        private final String value;

        Property(String name, String value) {
            this.name = name;
            this.value = value.isEmpty() ? null : value;
        }

        public String getName() {
            return name;
        }

        public Object getValue() {
            return value;
        }
    }

    private static final class Application implements IApplication {
        private final String name;
        private final String description;

        Application(String name, String description) {
            this.name = name;
            this.description = description;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }
    }

    private static final class User implements IUser {
        private final String firstName;
        private final String lastName;
        private final String email;
        private final List<IAPIObject> properties;

        User(String firstName, String lastName, String email, List<IAPIObject> properties) {
            this.firstName = firstName;
            this.lastName = lastName;
            this.email = email;
            this.properties = properties;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getEmailAddress() {
            return email;
        }

        public ISparseData getUserProperties() {
            return new ISparseData() {
                public int size() {
                    return properties.size();
                }

                public IAPIObject[] getByRange(int first, int last) {
                    return properties.subList(first, last + 1).toArray(new IAPIObject[0]);
                }
            };
        }

        public IUserProperty getUserProperty(String name) throws ObjectNotFoundException {
            for (IAPIObject property : properties) {
                if (((IUserProperty) property).getName().equals(name)) {
                    return (IUserProperty) property;
                }
            }
            throw new ObjectNotFoundException("Property " + name + " not found");
        }
    }
}
