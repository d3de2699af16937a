<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Welrolin 로그인</title></head>
<body>
<h1>로그인</h1>
<form id="login" action="${pageContext.request.contextPath}/data/sso/login.rts" method="post">
	<label>아이디 <input name="user_id"></label>
	<label>비밀번호 <input name="user_pwd" type="password"></label>
	<button type="submit">로그인</button>
	<p class="answer"></p>
</form>
<script>
document.getElementById('login').onsubmit = function () {
	var form = this;
	fetch(form.action, {method: 'POST', body: new URLSearchParams(new FormData(form))})
		.then(function (r) { return r.json(); })
		.then(function (json) {
			if (json.token) {
				location.href = '${pageContext.request.contextPath}${pageMain}';
			} else {
				form.querySelector('.answer').textContent = '아이디 또는 비밀번호가 맞지 않습니다.';
			}
		});
	return false;
};
</script>
</body>
</html>
