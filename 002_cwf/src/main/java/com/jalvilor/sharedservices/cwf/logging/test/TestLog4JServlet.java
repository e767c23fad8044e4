/*
 * Test servlet whose GET handler writes start and end markers to the response and logs one sample
 * message at info level through log4j in between. POST requests are accepted but write nothing.
 */
package com.jalvilor.sharedservices.cwf.logging.test;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class TestLog4JServlet extends HttpServlet implements Servlet{

	static final String COPYRIGHT = "Copyright 2007 Example Holdings Ltd. All rights reserved.";
	private static Logger logger = Logger.getLogger(TestLog4JServlet.class);

	public TestLog4JServlet()
	{
		super();
	}

	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
		throws ServletException, IOException
	{
		PrintWriter out = resp.getWriter();
		out.println("start processing...");
		String allow = "";
		String deny = "";
		String sourceInput=null;
		// With both parts empty, the logged text is test allow characters*[]*deny characters*[ .
		sourceInput = "test allow characters*[" + allow + "]*deny characters*[" + deny + "";
		logger.info(sourceInput);
		out.println("done processing...");
	}

	protected void doPost(HttpServletRequest req, HttpServletResponse resp)
		throws ServletException, IOException
	{
	}
}
