/*
 * Small manual driver that builds one sample message and sends it through a log4j logger at five
 * levels. Which of them appear depends on the level configured for this class's logger.
 */
package com.jalvilor.sharedservices.cwf.logging.test;

import org.apache.log4j.Logger;

public class TestLog4J {
	static final String COPYRIGHT = "Copyright 2007 Example Holdings Ltd. All rights reserved.";
	private static Logger logger = Logger.getLogger(TestLog4J.class);

	private void processString(String sourceInput ){
		logger.info(sourceInput);
		logger.warn(sourceInput);
		logger.error(sourceInput);
		logger.fatal(sourceInput);
		logger.debug(sourceInput);
	}

	//for testing only
	public static void main(String[] args) {
		TestLog4J mytest = new TestLog4J();
		String allow = "";
		String deny = "";
		String sourceInput=null;
		// With allow and deny both empty, the message is test allow characters*[]*deny
		// characters*[ .
		sourceInput = "test allow characters*[" + allow + "]*deny characters*[" + deny + "";
		mytest.processString(sourceInput);
	}
}
