/*
 * Stand-in for WebSphere's com.ibm.websphere.ce.cm.StaleConnectionException, which can't be had
 * here: the SQLException a pooled data source throws for a connection that is no longer valid.
 */
package com.ibm.websphere.ce.cm;

import java.sql.SQLException;

public class StaleConnectionException extends SQLException {

    public StaleConnectionException(String reason) {
        super(reason);
    }
}
