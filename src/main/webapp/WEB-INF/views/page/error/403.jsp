<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>403</title></head>
<body>
<h1>403</h1>
<p>권한이 없습니다. 로그인하세요.</p>
<p><a href="${pageContext.request.contextPath}/page/sso/login.rts">로그인</a></p>
</body>
</html>
