/*
 * Tests web classes of cwf outside a container: DefaultExceptionHandler with its forward and its
 * ITO log line, the page and log line of TestLog4JServlet, and the truth table of the IsUserInRole
 * tag. The tag cases vary the held roles, its value attribute and the environment property. Log
 * events are caught by an appender that each test attaches and that is removed after each test,
 * together with the environment property.
 */
package com.jalvilor.sharedservices.cwf.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.tagext.BodyTag;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.config.ExceptionConfig;
import org.apache.struts.config.ForwardConfig;
import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockBodyContent;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

import com.jalvilor.sharedservices.cwf.exceptions.CwfNoUserException;
import com.jalvilor.sharedservices.cwf.logging.test.TestLog4JServlet;
import com.jalvilor.sharedservices.cwf.tags.IsUserInRole;
import com.jalvilor.sharedservices.cwf.web.struts.DefaultExceptionHandler;

public class WebClassesTest {

    private final List<LoggingEvent> events = new ArrayList<LoggingEvent>();
    /**
     * Keeps every event in events in arrival order, so tests can assert on get(0) and get(1); it
     * needs no layout because it stores the events themselves.
     */
    private final AppenderSkeleton collector = new AppenderSkeleton() {
        protected void append(LoggingEvent e) { events.add(e); }
        public void close() { }
        public boolean requiresLayout() { return false; }
    };

    @After
    public void clean() {
        // Detached after each test so that events from one test never reach a later test's list,
        // and the prod environment set by roleTagTruthTable does not leak into other tests.
        Logger.getLogger("ITOLogger").removeAppender(collector);
        Logger.getLogger(TestLog4JServlet.class).removeAppender(collector);
        System.clearProperty("com.jalvilor.distributed.env");
    }

    @Test
    public void exceptionHandlerForwardsToErrorAndWritesTheItoLog() throws Exception {
        Logger.getLogger("ITOLogger").addAppender(collector);
        ActionMapping mapping = new ActionMapping();
        // The handler is expected to return the mapping's forward named error, so the mapping must
        // hold one.
        ForwardConfig error = new ActionForward("error", "/error.jsp", false);
        mapping.addForwardConfig(error);
        DefaultExceptionHandler handler = new DefaultExceptionHandler();
        MockHttpServletRequest request = new MockHttpServletRequest();
        assertEquals(error, handler.execute(new CwfNoUserException("no user"), new ExceptionConfig(), mapping, null,
                request, new MockHttpServletResponse()));
        // An InvocationTargetException is logged with its cause's message, inner, not with its
        // own.
        handler.execute(new InvocationTargetException(new IllegalStateException("inner")), new ExceptionConfig(),
                mapping, null, request, new MockHttpServletResponse());
        assertEquals("no user", events.get(0).getMessage());
        assertEquals("inner", events.get(1).getMessage());
    }

    @Test
    public void testLog4JServletWritesItsPageAndLogLine() throws Exception {
        Logger.getLogger(TestLog4JServlet.class).addAppender(collector);
        TestLog4JServlet servlet = new TestLog4JServlet();
        MockHttpServletResponse response = new MockHttpServletResponse();
        servlet.service(new MockHttpServletRequest("GET", "/testlog4j"), response);
        assertEquals("start processing...\ndone processing...\n", response.getContentAsString());
        // The first event logged by the servlet's own logger must carry exactly this text.
        assertEquals("test allow characters*[]*deny characters*[", events.get(0).getMessage());
    }

    /**
     * Runs the tag's body step for a request holding the given roles and returns what reached the
     * response: body when the tag writes its body content, empty otherwise. doAfterBody must
     * answer SKIP_BODY, and the page writer is flushed before the response is read.
     */
    private static String role(String roles, String value, String... held) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        for (String r : held) request.addUserRole(r);
        MockPageContext page = new MockPageContext(new MockServletContext(), request);
        IsUserInRole tag = new IsUserInRole();
        tag.setPageContext(page);
        tag.setRoles(roles);
        if (value != null) tag.setValue(value);
        tag.setBodyContent(new MockBodyContent("body", page.getOut()));
        assertEquals(BodyTag.SKIP_BODY, tag.doAfterBody());
        page.getOut().flush();
        return ((MockHttpServletResponse) page.getResponse()).getContentAsString();
    }

    @Test
    public void roleTagTruthTable() throws Exception {
        // Without the environment property, an unset value shows the body and false hides it, even
        // though the request holds no role.
        assertEquals("body", role("A", null));
        assertEquals("", role("A", "false"));
        System.setProperty("com.jalvilor.distributed.env", "prod");
        // In prod, holding any one listed role is enough. Value true shows the body to holders of
        // a listed role, and false shows it only to those holding none, as the next lines check.
        assertEquals("body", role("X,A", "true", "A"));
        assertEquals("", role("A", "false", "A"));
        assertEquals("", role("A", "true", "B"));
        assertEquals("body", role("A", "false", "B"));
    }
}
