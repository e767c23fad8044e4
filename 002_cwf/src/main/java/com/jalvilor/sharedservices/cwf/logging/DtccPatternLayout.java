/*
 * log4j pattern layout that renders each event with its conversion pattern and then sends the
 * whole rendered line through LogCatcherRule.stringReplacer. The no-argument form uses "%m%n": the
 * message followed by a line separator.
 */
package com.jalvilor.sharedservices.cwf.logging;

import org.apache.log4j.Category;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Layout;
import org.apache.log4j.PatternLayout;

/**Overrides the PatternLayout class so that the format method will run through
 *   the LogCatcherRule.stringReplacer method to change any sensitive info in a message.*/

public class DtccPatternLayout extends PatternLayout  {

	static final String COPYRIGHT = 
		"Copyright 2007 Example Holdings Inc. All rights reserved.";

	public DtccPatternLayout() {
		this("%m%n");
    
	}
	public DtccPatternLayout(String s) {
		super(s);
    
	}
	public org.apache.log4j.helpers.PatternParser createPatternParser(String s) {
		// A null pattern falls back to the same "%m%n" used by the no-argument constructor.
		s = (s != null) ? s : "%m%n";
		return new org.apache.log4j.helpers.PatternParser(s);
	}

	public String format(org.apache.log4j.spi.LoggingEvent event) {
		// Masking runs after the pattern is applied, so the replacer sees the complete line, not
		// only the message.
		String s = super.format(event);
		s = LogCatcherRule.stringReplacer(s);
		return s;
	}

	  /**
	   * Demo that attaches this layout to a console appender on System.out and logs two lines
	   * through it.
	   */
	  public static void main(String[] args) {
		  Layout  layout = new DtccPatternLayout("[counter=%.10#] - %m%n");
		  Category cat = Category.getInstance("some.cat");
		  cat.addAppender(new ConsoleAppender(layout, ConsoleAppender.SYSTEM_OUT));
		  cat.debug("Hello, log");
		  cat.info("Hello again...");
	  }
	
	

}
