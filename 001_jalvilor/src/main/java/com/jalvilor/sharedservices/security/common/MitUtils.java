/*
 * Small static helpers for null-safe string checks and timestamped tracing.
 */
package com.jalvilor.sharedservices.security.common;

import java.util.Date;

/**
 * MitUtils class contains small string helpers and a timestamped trace method
 *
 */
public class MitUtils {
	private static final String USER = "USER";
	private static final String TARGETPAGE = "TARGETPAGE";
	private static final String EMPTYSTRING = "";
	
	
	/**
	 * Whitespace-only strings such as " " count as non-empty.
	 */
	public static boolean isEmpty(String compStr){
 		if (compStr == null || compStr.equals("")) {
 			return true;
 		}
 		else {
 			return false;
 		}
	}
	
	public static String safeTrim(String compStr){
 		if (compStr == null || compStr.equals("")) {
 			return "";
 		}
 		else {
 			return compStr.trim();
 		}
	}

	/**
	 * Prefixes the current date in braces; the line is logged only when tracing is enabled in
	 * SecurityInfo.
	 */
	public static void trace(String message){
		Date date = new Date();
		ErrorHandler.writeTrace("{"+date+"}     "+message);
		
	}

}
