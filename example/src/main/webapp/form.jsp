<%@ page contentType="text/html" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://jalvilor.com/sharedservices/cwf" prefix="cwf" %>
<html><body>
<h1>Trade</h1>
<html:errors/>
<html:form action="/validate">
<table>
  <tr><cwf:input property="password"/></tr>
  <tr><cwf:input property="confirm"/></tr>
  <tr><cwf:input property="cusip"/></tr>
  <tr><cwf:input property="isin"/></tr>
  <tr><cwf:input property="tradeDate"/></tr>
</table>
<html:submit/>
</html:form>
<cwf:isUserInRole roles="VIEW_TRADES,EDIT_TRADES">
<p id="trader">Shown to traders.</p>
</cwf:isUserInRole>
<cwf:isUserInRole roles="VIEW_TRADES" value="false">
<p id="nontrader">Shown to everyone else.</p>
</cwf:isUserInRole>
</body></html>
