/*
 * JSP tag that renders a labelled text input as two table cells: a label cell holding the bundle
 * message keyed by the property name plus a colon, then a cell with the Struts text input followed
 * by markers. Markers come from Struts action messages for the property and from the validator
 * configuration, where a field with a 'required' dependency gets the 'image.required' message.
 * doStartTag opens the input cell and doEndTag closes it, so the two run as a pair.
 */
package com.jalvilor.sharedservices.cwf.tags;

import java.util.Iterator;
import java.util.Locale;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import org.apache.commons.validator.Field;
import org.apache.commons.validator.Form;
import org.apache.commons.validator.ValidatorResources;
import org.apache.struts.Globals;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.taglib.html.Constants;
import org.apache.struts.taglib.html.FormTag;
import org.apache.struts.taglib.html.TextTag;
import org.apache.struts.validator.ValidatorPlugIn;

public class CWFInputTag extends TextTag {

  private static final long serialVersionUID = 1L;

  /**
   * When true, a required field that also has an error shows the required marker before the error
   * marker; when false, only the error marker shows.
   */
  protected boolean reqkeep = false;

  protected String bundle = null;

  /**
   * Defaults to the Struts locale key; it goes to every message lookup and is also used to build
   * the Locale for the validator form lookup.
   */
  protected String locale = Globals.LOCALE_KEY;

  public int doStartTag() throws JspException {

    StringBuffer results = new StringBuffer();

    // Label cell, then the opening of the cell holding the input
    results.append("<td ");
    String sStyles = prepareStyles();
    results.append(sStyles);
    results.append("  >");

    // The property name doubles as the label's message key, so a property 'email' needs a key
    // 'email' in the bundle.
    String message = TagUtils.getInstance().message(pageContext, bundle, locale, property );
    results.append(message);
    results.append(":");
    results.append("</td><td>");

    TagUtils.getInstance().write(pageContext, results.toString());
    // The parent tag writes the input element after the label cell is already on the page.
    return super.doStartTag();
  }

  public int doEndTag() throws JspException {

    StringBuffer results = new StringBuffer();
    StringBuffer s = appendImages();
    results.append(s);

    results.append("</td>");
    TagUtils.getInstance().write(pageContext, results.toString());
    return(EVAL_PAGE);

  }

  public void release() {

    super.release();

  }

  private StringBuffer appendImages() throws JspException {

    StringBuffer results = new StringBuffer();

    ActionMessages errors = null;
    TagUtils tagUtils = TagUtils.getInstance();

    String errorKey = getErrorKey();
    errors = tagUtils.getActionMessages(pageContext, errorKey);

    // Only the first message for the property is used; any later ones are ignored.
    Iterator reports = errors.get(property);
    if (reports.hasNext()) {

      ActionMessage report = (ActionMessage) reports.next();
      // see if report has object or translated by error key

      if (isRequired() & reqkeep) {
        String sImage = null;
        sImage = getRequiredImage();
        results.append(sImage);
      }

      String message = null;

      // Resource messages are looked up under their key plus '.image', so an error key
      // 'errors.required' shows the text of 'errors.required.image'; a non-resource message's key
      // is written as literal text.
      if (report.isResource()) {
        message = TagUtils.getInstance().message(pageContext, bundle, locale,
            report.getKey() + ".image", report.getValues());
      } else {
        message = report.getKey();
      }

      results.append(message);

    } else if (isRequired()) {
      String sImage = null;
      sImage = getRequiredImage();
      results.append(sImage);
    }

    return results;
  }

  private boolean isRequired() {

    boolean requiredField = false;

    ValidatorResources resources = (ValidatorResources) pageContext.getServletContext().getAttribute(
        ValidatorPlugIn.VALIDATOR_KEY);
    FormTag formTag = (FormTag) pageContext.getAttribute(Constants.FORM_KEY, PageContext.REQUEST_SCOPE);
    Locale lLocale = new Locale(locale);

    String formName = formTag.getBeanName();
    String fieldName = property;

    if (resources != null) {

      Form form = resources.getForm(lLocale, formName);

      if (form != null) {
        Field field = form.getField(fieldName);

        if (field != null) {
          // A field counts as required only if 'required' is among its validator dependencies;
          // missing validator resources, form or field leave it not required.
          if (field.isDependency("required")) {
            requiredField = true;
          }
        }
      }

    }

    return requiredField;

  }

  private String getRequiredImage() throws JspException {
    String message = null;
    try {
      message = TagUtils.getInstance().message(pageContext, bundle, locale, "image.required");
    } catch (JspException e) {
      e.printStackTrace();
      throw e;
    }
    return message;
  }

  /**
   * Getter for bundle.
   * 
   * @return String bundle
   */
  public String getBundle() {
    return bundle;
  }

  /**
   * Setter for bundle
   * 
   * @param bundle -to set passed string
   */
  public void setBundle(String bundle) {
    this.bundle = bundle;
  }

  /**
   * Getter for locale.
   * 
   * @return String locale
   */
  public String getLocale() {
    return locale;
  }

  /**
   * Setter for locale
   * 
   * @param locale -to set passed string
   */
  public void setLocale(String locale) {
    this.locale = locale;
  }
  
  /**
   * @return Returns the reqkeep.
   */
  public boolean isReqkeep() {
    return reqkeep;
  }

  /**
   * @param reqkeep
   *          The reqkeep to set.
   */
  public void setReqkeep(boolean reqkeep) {
    this.reqkeep = reqkeep;
  }

}
