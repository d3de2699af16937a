<% response.sendRedirect(request.getContextPath() + "/page/sso/login.rts"); %>
