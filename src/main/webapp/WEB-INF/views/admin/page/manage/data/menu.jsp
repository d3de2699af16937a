<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>메뉴 관리</title></head>
<body>
<%@ include file="/WEB-INF/views/common/header.jspf"%>
<h1>메뉴 관리</h1>
<p>메뉴는 코드 카테고리 MNU00001입니다.
	<a href="${ctx}/admin/page/manage/data/code.rts?cid=MNU00001">코드 데이터 관리에서 편집</a></p>
</body>
</html>
