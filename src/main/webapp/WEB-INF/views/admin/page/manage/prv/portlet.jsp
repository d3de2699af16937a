<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>포틀릿 관리</title></head>
<body>
<%@ include file="/WEB-INF/views/common/header.jspf"%>
<%@ include file="/WEB-INF/views/common/post.jspf"%>
<h1>포틀릿 관리</h1>
<form id="portlets" action="${ctx}/admin/data/manage/prv/portlet.rts" onsubmit="return post(this)">
	<button type="submit">포틀릿 목록</button>
	<p class="answer"></p>
</form>
<h2>코드 카테고리</h2>
<ul>
<c:forEach var="category" items="${categories}">
	<li<c:if test="${category.category_id == category_id}"> class="selected"</c:if>>${category.category_id} <c:out value="${category.category_desc}"/></li>
</c:forEach>
</ul>
<script>post(document.getElementById('portlets'));</script>
</body>
</html>
