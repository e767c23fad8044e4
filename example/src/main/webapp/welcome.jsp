<%@ page contentType="text/html" %>
<html><body>
<h1>Welcome</h1>
<p>First page of a new session. <a href="home.do">Continue</a></p>
</body></html>
