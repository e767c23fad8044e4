<%@ page contentType="text/html" import="java.util.Enumeration" %>
<html><body>
<h1>Home</h1>
<p>User: ${user.userId} (${user.companyName})</p>
<ul>
<% for (Enumeration names = request.getAttributeNames(); names.hasMoreElements();) {
     String name = (String) names.nextElement();
     if (name.startsWith("userrole_")) { %>
  <li><%= name %>=<%= request.getAttribute(name) %></li>
<%   }
   } %>
</ul>
</body></html>
