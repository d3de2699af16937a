<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>권한 관리</title></head>
<body>
<%@ include file="/WEB-INF/views/common/header.jspf"%>
<h1>권한 관리</h1>
<c:choose>
	<c:when test="${not empty userInfo}">
		<table id="userInfo">
			<tr><th>아이디</th><td><c:out value="${userInfo.user_id}"/></td></tr>
			<tr><th>이름</th><td><c:out value="${userInfo.user_name}"/></td></tr>
			<tr><th>구분</th><td><c:out value="${userInfo.user_type}"/></td></tr>
			<tr><th>부서</th><td><c:out value="${userInfo.user_depts}"/> (<c:out value="${userInfo.user_dept_cds}"/>)</td></tr>
			<tr><th>권한</th><td><c:out value="${userInfo.auth}"/></td></tr>
			<tr><th>관리자</th><td><c:out value="${userInfo.isadmin}"/></td></tr>
			<tr><th>최근 로그인</th><td><c:out value="${userInfo.lastlogin}"/></td></tr>
		</table>
	</c:when>
	<c:otherwise><p>사용자 정보가 없습니다. (user_id)</p></c:otherwise>
</c:choose>

<h2>사용자 목록</h2>
<form action="${ctx}/admin/data/manage/users/authusers.rts" onsubmit="return post(this)">
	<select name="searchOption">
		<option value="USER_ID">아이디</option>
		<option value="USER_NAME">이름</option>
		<option value="USER_DEPTS">부서</option>
	</select>
	<input name="searchStr">
	<label>페이지 <input name="page" value="1" size="3"></label>
	<label>행 수 <input name="rows" value="15" size="3"></label>
	<button type="submit">조회</button>
	<p class="answer"></p>
</form>

<h2>비밀번호 변경</h2>
<form action="${ctx}/admin/data/manage/users/authchangepwd.rts" onsubmit="return post(this)">
	<label>새 비밀번호 <input name="p" type="password"></label>
	<button type="submit">변경</button>
	<p class="answer"></p>
</form>
<%@ include file="/WEB-INF/views/common/post.jspf"%>
</body>
</html>
