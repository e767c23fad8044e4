package com.jalvilor.sharedservices.cwf.logging;

import java.util.ArrayList;

/**
 * Pairs a replacement string with its rule list; toString yields "(replacer,[rules])", e.g.
 * "(***,[a, b])".
 */
public class LogCatcherInfo {

	static final String COPYRIGHT = "Copyright 2007 Example Holdings Inc. All rights reserved.";

	private String logReplacer;

	/**
	 * Raw list, so the element type is not enforced; getRuleList returns this same list, and
	 * setRuleList keeps the caller's list rather than a copy.
	 */
	private ArrayList ruleList;

	// ------------------------------------------------------------------------
	// Constructors
	// ------------------------------------------------------------------------
	public LogCatcherInfo() {
		// Defaults to an empty replacer and an empty list, so toString works on a fresh object; a
		// null list set later makes toString throw.
		logReplacer = "";
		ruleList = new ArrayList();
	}

	public LogCatcherInfo(String input) {
		logReplacer = input;
		ruleList = new ArrayList();
	}

	// ************************************************************************
	// Overrides
	// ************************************************************************
	public String toString() {
		StringBuffer sb = new StringBuffer("(");
		sb.append(logReplacer);
		sb.append(",");
		sb.append(ruleList.toString());
		sb.append(")");
		return sb.toString();
	}

	/**
	 * Returns the replacement string.
	 * 
	 * @return The logReplacer
	 */
	public String getLogReplacer() {
		return logReplacer;
	}

	/**
	 * Sets the replacement string.
	 * 
	 * @param logReplacer
	 *            The logReplacer to set.
	 */
	public void setLogReplacer(String logReplacer) {
		this.logReplacer = logReplacer;
	}

	/**
	 * List holding the rules
	 * 
	 * @return The ruleList
	 */
	public ArrayList getRuleList() {
		return ruleList;
	}

	/**
	 * Sets the rule list
	 * 
	 * @param ruleList
	 *            The ruleList to set.
	 */
	public void setRuleList(ArrayList ruleList) {
		this.ruleList = ruleList;
	}

}
