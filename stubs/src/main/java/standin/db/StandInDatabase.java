/*
 * Stand-in for the DB2 databases that can't be had here: creates the stand-in schema
 * (standin/schema.sql) on an embedded Derby database, with optional row scripts.
 */
package standin.db;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.DataSource;

public class StandInDatabase {

    /** Runs the schema script, then each named script, on the data source; returns it. */
    public static DataSource create(DataSource dataSource, String... scripts) throws SQLException, IOException {
        try (Connection connection = dataSource.getConnection()) {
            run(connection, "standin/schema.sql");
            for (String script : scripts) {
                run(connection, script);
            }
        }
        return dataSource;
    }

    /** Runs the ';'-separated statements of a class path script; '--' lines are comments. */
    public static void run(Connection connection, String resource) throws SQLException, IOException {
        InputStream in = StandInDatabase.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) {
            throw new IOException("No script " + resource);
        }
        StringBuilder text = new StringBuilder();
        try (InputStream stream = in) {
            for (String line : new String(stream.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                if (!line.trim().startsWith("--")) {
                    text.append(line).append('\n');
                }
            }
        }
        try (Statement statement = connection.createStatement()) {
            for (String sql : text.toString().split(";")) {
                if (!sql.trim().isEmpty()) {
                    statement.execute(sql);
                }
            }
        }
    }
}
