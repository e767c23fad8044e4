/*
 * Mutable holder that gives a timestamp string its own type; toString returns the wrapped text
 * unchanged.
 */
package com.jalvilor.sharedservices.cwf.utils;

public class TimestampString {

    private String timestamp;

    public TimestampString(String timestamp){
	this.timestamp = timestamp;
    }

    public String toString(){
	return this.timestamp;
    }

    public String getTimestamp() {
    	return timestamp;
    }

    public void setTimestamp(String timestamp) {
    	this.timestamp = timestamp;
    }

}
