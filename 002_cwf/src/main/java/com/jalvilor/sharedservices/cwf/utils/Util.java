/*
 * Converts between pipe-separated decimal text and byte arrays, one byte per token, e.g. "12|-3"
 * to {12, -3}.
 */
package com.jalvilor.sharedservices.cwf.utils;

import java.util.StringTokenizer;

public class Util
{
    public static byte[] stringToByteArray(String timeString)
    {
	byte[] timeStamp;
	StringTokenizer stTime = new StringTokenizer(timeString, "|");
	timeStamp = new byte[stTime.countTokens()];
	int i = 0;
	while (stTime.hasMoreTokens())
	{
	    // A non-numeric token, or one outside -128..127, throws NumberFormatException.
	    timeStamp[i] = Byte.parseByte(stTime.nextToken());
	    i++;
	}	
	return timeStamp;
    }
	
	public static String byteArrayToString(byte[] timeStamp)
	{
		String timeString = "";
		for(int i = 0; i < timeStamp.length;i++)
		{
			// Each byte keeps a trailing pipe, so {12, -3} gives "12|-3|"; stringToByteArray skips
			// that empty last token.
			timeString += timeStamp[i]+"|";
		}
		return timeString.trim();
	}
	
}
