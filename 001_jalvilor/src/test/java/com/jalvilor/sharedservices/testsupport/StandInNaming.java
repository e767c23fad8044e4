package com.jalvilor.sharedservices.testsupport;

import java.sql.Connection;
import java.sql.Statement;

import javax.sql.DataSource;

import org.apache.derby.jdbc.EmbeddedDataSource;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;

import standin.db.StandInDatabase;

/** Binds the JNDI names of the shipped settings to one in-memory stand-in database. */
public class StandInNaming {

    private static DataSource dataSource;

    public static synchronized DataSource bind() throws Exception {
        if (dataSource == null) {
            EmbeddedDataSource derby = new EmbeddedDataSource();
            derby.setDatabaseName("memory:security");
            derby.setCreateDatabase("create");
            StandInDatabase.create(derby);
            SimpleNamingContextBuilder builder = SimpleNamingContextBuilder.emptyActivatedContextBuilder();
            for (String name : new String[] {"SSODB", "EMFDB", "AZNDB"}) {
                builder.bind("java:comp/env/jdbc/" + name, derby);
            }
            dataSource = derby;
        }
        return dataSource;
    }

    /** Runs statements on the stand-in database. */
    public static void sql(String... statements) throws Exception {
        try (Connection connection = bind().getConnection(); Statement statement = connection.createStatement()) {
            for (String sql : statements) {
                statement.execute(sql);
            }
        }
    }
}
