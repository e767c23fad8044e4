/*
 * Requests the example webapp over HTTP and checks what it serves. The tests cover the base
 * action's first page and role checks, the CSV download, the error forward without a user, the
 * validator messages, the input and role tags on the form page, and the log4j test servlet. Every
 * request goes through the get helper, which carries the session cookie from one call to the next
 * within a test.
 */
package com.jalvilor.sharedservices.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The example webapp in Jetty (started by the build), requested as curl does. */
public class ExampleWebappIT {

    /**
     * The system property example.url can point the tests at another address.
     */
    private static final String BASE = System.getProperty("example.url", "http://localhost:8080");

    /**
     * JUnit creates a new instance for each test method, so every test starts without a session
     * cookie.
     */
    private String cookie;
    private String contentType;

    /**
     * Sends an optional iv-user header, the remembered cookie and an optional form body. It then
     * remembers any new session cookie and the content type, and returns the body as UTF-8 text.
     */
    private String get(String path, String ivUser, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
        if (ivUser != null) c.setRequestProperty("iv-user", ivUser);
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        if (form != null) {
            // Writing a body makes HttpURLConnection send the request as a POST.
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        String set = c.getHeaderField("Set-Cookie");
        // Keeps only the name=value part before the first semicolon, dropping attributes such as
        // the path.
        if (set != null) cookie = set.split(";")[0];
        contentType = c.getContentType();
        // For status 400 and above getInputStream throws, so the error page is read from the error
        // stream instead.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void baseActionGoesToFirstPageThenChecksTheRoles() throws Exception {
        assertTrue(get("/home.do", "jsmith", null).contains("<h1>Welcome</h1>"));
        // The second request reuses the cookie from the first, so it is past the welcome page and
        // shows the user and role attributes.
        String home = get("/home.do", "jsmith", null);
        assertTrue(home, home.contains("User: jsmith (Example Clearing)"));
        assertTrue(home.contains("userrole_VIEW_TRADES=true"));
        assertTrue(home.contains("userrole_ADMIN=true"));
        String denied = get("/admin.do", "jsmith", null);
        assertTrue(denied, denied.contains("You have no access to this page."));
    }

    @Test
    public void downloadActionStreamsWithItsContentType() throws Exception {
        String csv = get("/download.do", "jsmith", null);
        assertEquals("text/csv", contentType);
        assertEquals("userId,companyId,companyName\njsmith,C100,Example Clearing\n", csv);
    }

    @Test
    public void requestWithoutUserEndsOnTheErrorForward() throws Exception {
        assertTrue(get("/home.do", null, null).contains("<h1>Error</h1>"));
    }

    @Test
    public void validationRulesInTheStrutsValidator() throws Exception {
        // Every field is wrong, so all four messages appear, in form order and without separators.
        String failed = get("/validate.do", "jsmith",
                "password=a&confirm=b&cusip=037833101&isin=US0378331006&tradeDate=17/12/2026");
        assertTrue(failed, failed.contains(
                "The two passwords differ.Not a valid CUSIP.Not a valid ISIN.Not a date of the form DD-MM-YYYY."));
        String passed = get("/validate.do", "jsmith",
                "password=a&confirm=a&cusip=037833100&isin=US0378331005&tradeDate=17-12-2026");
        assertTrue(passed, passed.contains("All values are valid."));
    }

    @Test
    public void inputTagWritesLabelInputAndImages() throws Exception {
        String form = get("/form.jsp", null, null);
        assertTrue(form, form.contains("<td   >Password:</td><td><input type=\"text\" name=\"password\" value=\"\">"
                + "<img src=\"required.gif\" alt=\"required\"/></td>"));
        assertTrue(form.contains("<td   >CUSIP:</td><td><input type=\"text\" name=\"cusip\" value=\"\"></td>"));
        // Posted without a user; the failing CUSIP field is shown again with its value and the
        // error image.
        String failed = get("/validate.do", null, "password=x&confirm=x&cusip=1&isin=&tradeDate=");
        assertTrue(failed, failed.contains("value=\"1\"><img src=\"error.gif\" alt=\"bad CUSIP\"/></td>"));
    }

    @Test
    public void roleTagShowsItsBodyByRoleAndValue() throws Exception {
        // Fetched without any user; the page must show the traders' text and not the text for
        // everyone else.
        String form = get("/form.jsp", null, null);
        assertTrue(form.contains("Shown to traders."));
        assertFalse(form.contains("Shown to everyone else."));
    }

    @Test
    public void testLog4JServletPage() throws Exception {
        assertEquals("start processing...\ndone processing...\n", get("/testlog4j", null, null));
    }
}
