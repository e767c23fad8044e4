<%@ page contentType="text/html" %>
<html><body>
<h1>Error</h1>
<p>The request could not be served.</p>
</body></html>
