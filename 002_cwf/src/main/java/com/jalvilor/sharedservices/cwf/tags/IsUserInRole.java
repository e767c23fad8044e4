/*
 * Body tag that prints its body only when the role check matches the expected value: 'roles' holds
 * a comma-separated list and the check passes if the user is in any of them, while 'value' ('true'
 * by default) says whether to show the body on a match or on a miss. Both attributes are kept in
 * the TagSupport value map rather than in fields.
 */
package com.jalvilor.sharedservices.cwf.tags;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class IsUserInRole extends BodyTagSupport {

  private PageContext pageContext = null;

  private BodyContent bodyContent = null;

  public void setRoles(String role) {
    super.setValue("roles", role);
  }

  public void setValue(String value) {
    super.setValue("value", value);
  }

  public void setPageContext(PageContext pageContext) {

    this.pageContext = pageContext;
  }

  public void setBodyContent(BodyContent bodyContent) {
    this.bodyContent = bodyContent;
  }

  public int doAfterBody() throws JspException {
    JspWriter out;
    String text;
    try {
      out = this.bodyContent.getEnclosingWriter();
      text = this.bodyContent.getString();
      HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
      pageContext.getSession();
      boolean flag = false;
      String roles = (String) getValue("roles");
      String rolesArray[] = null;
      if (roles != null) {
        // Role names are used exactly as split, with no trimming, so 'admin, user' checks ' user'
        // with a leading space; the loop stops at the first match.
        rolesArray = roles.split(",");
        if (rolesArray != null) {
          for (int i = 0; i < rolesArray.length; i++) {
            flag = this.localIsUserInRole(rolesArray[i], request);
            if (flag) {
              break;
            }
          }
        }
      }
      String value = (String) getValue("value");
      System.out.println("Value" + value);
      // A missing or empty value acts as 'true'; any value other than 'true' or 'false' makes both
      // branches below print nothing.
      if (value == null || value.equals("")) {
        value = "true";
      }
      if (text == null) {
        text = "";
      }
      /*
       * Truth table(Role,Value,Result)
       * (True,True,True)
       * (True,False,False)
       * (False,True,False)
       * (False,False,True)
       */
      if (flag) {
        if (value.equals("true")) {
          out.print(text);
        } else if (value.equals("false")) {
          text = "";
          out.print(text);
        }
      } else {
        if (value.equals("true")) {
          text = "";
          out.print(text);
        } else if (value.equals("false")) {
          out.print(text);
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      throw new JspException(ex);
    }

    return SKIP_BODY;
  }

  public int doEndTag() throws JspException {

    return EVAL_PAGE;
  }

  public void release() {}

  public boolean localIsUserInRole(String role, HttpServletRequest request) {

    // When the system property is unset, every role counts as held, so any listed role passes;
    // only when it is set does the container's isUserInRole decide.
    String env = System.getProperty("com.jalvilor.distributed.env");
    if (env == null) {
      return true;
    } else {
      return request.isUserInRole(role);
    }
  }

}
