/*
 * Gives tests one lazily built embedded Derby database and binds it under three JNDI names, so a
 * lookup of any of them reaches the same tables. StandInDatabase.create builds the tables. sql and
 * aznRows both go through bind, so whichever runs first builds the database and the naming
 * context, and later calls reuse the cached DataSource.
 */
package com.jalvilor.sharedservices.testsupport;

import java.sql.Connection;
import java.sql.Statement;

import javax.sql.DataSource;

import org.apache.derby.jdbc.EmbeddedDataSource;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;

import standin.db.StandInDatabase;

/** Binds the JNDI names of the shipped settings to one in-memory stand-in database. */
public class StandInNaming {

    /**
     * Null until the first successful bind. Being static, it lets every test class in the JVM
     * share one database.
     */
    private static DataSource dataSource;

    /**
     * synchronized so two first calls cannot each build a database and activate a naming context.
     * emptyActivatedContextBuilder installs a fresh JNDI context, so lookups made after this call
     * resolve to the bindings below.
     */
    public static synchronized DataSource bind() throws Exception {
        if (dataSource == null) {
            EmbeddedDataSource derby = new EmbeddedDataSource();
            derby.setDatabaseName("memory:security");
            derby.setCreateDatabase("create");
            // If this throws, dataSource stays null and the next call starts over.
            StandInDatabase.create(derby);
            SimpleNamingContextBuilder builder = SimpleNamingContextBuilder.emptyActivatedContextBuilder();
            // All three names reach one Derby instance, so the AZN, CUR and MFE tables sit side by
            // side.
            for (String name : new String[] {"SSODB", "EMFDB", "AZNDB"}) {
                builder.bind("java:comp/env/jdbc/" + name, derby);
            }
            dataSource = derby;
        }
        return dataSource;
    }

    /** Runs statements on the stand-in database. */
    public static void sql(String... statements) throws Exception {
        // Statements run in order with JDBC's default auto-commit. The first failure throws and
        // skips the rest, and the connection and statement are closed either way.
        try (Connection connection = bind().getConnection(); Statement statement = connection.createStatement()) {
            for (String sql : statements) {
                statement.execute(sql);
            }
        }
    }

    /** AZN rows: user D000123456 holds templates TRADER and VIEWER and the resource ADMIN. */
    public static void aznRows() throws Exception {
        // D000123456 reaches VIEW_TRADES and EDIT_TRADES through TRADER, VIEW_TRADES again through
        // VIEWER, and ADMIN through a direct RESOURCE row. No entitlement row names template 102
        // (EMPTY).
        sql("INSERT INTO AZN.RESOURCE VALUES (50, 1, 'VIEW_TRADES'), (50, 2, 'EDIT_TRADES'), (50, 3, 'ADMIN')",
            "INSERT INTO AZN.TEMPLATE_TYPE VALUES (60, 50, 30, 'A', 0, 'Trading roles'), (61, 51, 8, 'A', 0, 'Search')",
            "INSERT INTO AZN.TEMPLATE VALUES (100, 60, 50, 'Y', 'N', 0, 'TRADER'), (101, 60, 50, 'N', 'N', 0, 'VIEWER'),"
                + " (102, 61, 51, 'N', 'Y', 0, 'EMPTY')",
            "INSERT INTO AZN.TEMPLATE_RESOURCE VALUES (100, 50, 1), (100, 50, 2), (101, 50, 1)",
            "INSERT INTO AZN.ENTITLEMENT (USER_ID, RSRC_TY, RSRC_ID, TMPLT_TY, TMPLT_ID, ENTLMNT_METHOD, UNENTITLE_IN,"
                + " AUTH_IN, ADMIN_ID) VALUES ('D000123456', NULL, NULL, 60, 100, 'TEMPLATE', 'Y', 'N', 'ADM1'),"
                + " ('D000123456', NULL, NULL, 60, 101, 'TEMPLATE', 'N', 'Y', 'ADM1'),"
                + " ('D000123456', 50, 3, NULL, NULL, 'RESOURCE', 'N', 'N', 'ADM2')");
    }
}
