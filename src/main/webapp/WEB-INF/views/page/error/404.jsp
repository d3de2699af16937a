<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>404</title></head>
<body>
<h1>404</h1>
<p>페이지를 찾을 수 없습니다.</p>
<p><a href="${pageContext.request.contextPath}/page/sso/login.rts">로그인</a></p>
</body>
</html>
