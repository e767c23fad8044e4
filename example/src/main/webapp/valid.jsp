<%@ page contentType="text/html" %>
<html><body>
<h1>Valid</h1>
<p>All values are valid.</p>
</body></html>
