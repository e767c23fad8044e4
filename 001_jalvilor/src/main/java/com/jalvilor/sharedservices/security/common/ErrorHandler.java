package com.jalvilor.sharedservices.security.common;

import org.apache.log4j.Logger;

/**
 * Writes trace and error messages to the log4j logger.
 */

public class ErrorHandler { 
	private static final Logger logger = Logger.getLogger(ErrorHandler.class);

	public static void writeTrace(String msg){
		if (SecurityInfo.isTrace()) {
			ErrorHandler.logger.info(msg);
		}
	}

	public static void writeError(String msg){
		ErrorHandler.logger.error(msg);
	}

}
