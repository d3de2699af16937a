<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>500</title></head>
<body>
<h1>500</h1>
<p>처리 중 오류가 발생하였습니다.</p>
<p><a href="${pageContext.request.contextPath}/page/sso/login.rts">로그인</a></p>
</body>
</html>
