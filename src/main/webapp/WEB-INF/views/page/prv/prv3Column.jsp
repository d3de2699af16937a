<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>개인 페이지</title></head>
<body>
<%@ include file="/WEB-INF/views/common/header.jspf"%>
<%@ include file="/WEB-INF/views/common/post.jspf"%>
<h1><c:out value="${breadcrumb[2]}"/></h1>
<div class="columns" style="display:flex">
	<div id="col1" style="flex:1">
	<c:forEach var="pt" items="${col1List}">
		<section class="portlet">
			<h3><c:out value="${pt.portlet_title}"/></h3>
			${pt.html_sources}
		</section>
	</c:forEach>
	</div>
	<div id="col2" style="flex:1">
	<c:forEach var="pt" items="${col2List}">
		<section class="portlet">
			<h3><c:out value="${pt.portlet_title}"/></h3>
			${pt.html_sources}
		</section>
	</c:forEach>
	</div>
	<div id="col3" style="flex:1">
	<c:forEach var="pt" items="${col3List}">
		<section class="portlet">
			<h3><c:out value="${pt.portlet_title}"/></h3>
			${pt.html_sources}
		</section>
	</c:forEach>
	</div>
</div>
<%@ include file="/WEB-INF/views/page/prv/prvForms.jspf"%>
</body>
</html>
