<%@ page contentType="text/html" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><body>
<h1>No access</h1>
<html:errors/>
</body></html>
