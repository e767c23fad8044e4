package com.jalvilor.sharedservices.cwf.logging;

import org.apache.log4j.Category;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Layout;
import org.apache.log4j.SimpleLayout;

/**Overrides the SimpleLayout class so that the format method will run through
 *   the LogCatcherRule.stringReplacer method to change any sensitive info in a message.*/
public class DtccSimpleLayout extends SimpleLayout {
    
	static final String COPYRIGHT = 
		"Copyright 2007 Example Holdings Inc. All rights reserved.";
  
	public DtccSimpleLayout() {
		super();
    
	}
	

	/**
	 * The whole line, level prefix included, is masked before it reaches the appender.
	 */
	public String format(org.apache.log4j.spi.LoggingEvent event) {
		String s = super.format(event);
		s = LogCatcherRule.stringReplacer(s);
		return s;
	}
	
	

	
	  /**
	   * Demo entry point writing two lines to standard output through this layout.
	   */
	  public static void main(String[] args) {
		  Layout  layout = new DtccSimpleLayout();
		  Category cat = Category.getInstance("some.cat");
		  cat.addAppender(new ConsoleAppender(layout, ConsoleAppender.SYSTEM_OUT));
		  cat.debug("Hello, log");
		  cat.info("Hello again...");
	  }

}
