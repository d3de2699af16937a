<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>배치 로그</title></head>
<body>
<%@ include file="/WEB-INF/views/common/header.jspf"%>
<h1>배치 로그</h1>
<form action="${ctx}/data/batch.rts" onsubmit="return post(this)">
	<select name="name">${batchOptions}</select>
	<button type="submit">실행</button>
	<c:if test="${empty batchOptions}"><span>등록된 배치가 없습니다.</span></c:if>
	<p class="answer"></p>
</form>
<%@ include file="/WEB-INF/views/common/post.jspf"%>
</body>
</html>
