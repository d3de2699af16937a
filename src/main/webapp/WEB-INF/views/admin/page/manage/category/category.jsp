<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>카테고리 관리</title></head>
<body>
<%@ include file="/WEB-INF/views/common/header.jspf"%>
<%@ include file="/WEB-INF/views/common/post.jspf"%>
<h1>카테고리 관리</h1>

<form action="${ctx}/admin/page/manage/category/category.rts" method="get">
	Prefix <select name="prefix">
		<option value="">(선택)</option>
		<c:forEach var="p" items="${categoryPrefixList}">
			<option value="<c:out value="${p.category_prefix}"/>" <c:if test="${p.category_prefix eq prefix}">selected</c:if>><c:out value="${p.category_prefix}"/> - <c:out value="${p.category_prefix_desc}"/><c:if test="${p.is_code eq 'Y'}"> (코드)</c:if></option>
		</c:forEach>
	</select>
	<button>선택</button>
</form>

<h2>목록</h2>
<form action="${ctx}/admin/data/manage/category/categorylist.rts" onsubmit="return post(this)">
	Prefix <input name="prefix" value="<c:out value="${prefix}"/>" size="3">
	쪽 <input name="page" value="1" size="3"> 행 수 <input name="rows" value="15" size="3">
	정렬 <input name="sidx" value="CATEGORY_ID"> <select name="sord"><option>ASC</option><option>DESC</option></select>
	<button>조회</button>
	<p class="answer"></p>
</form>
<form action="${ctx}/admin/data/manage/category/categorylistbyprefix.rts" onsubmit="return post(this)">
	Prefix <input name="prefix" value="<c:out value="${prefix}"/>" size="3">
	<button>Prefix의 카테고리</button>
	<p class="answer"></p>
</form>

<h2>생성</h2>
<form action="${ctx}/admin/data/manage/category/createcategory.rts" onsubmit="return post(this)">
	Prefix <input name="prefix" value="<c:out value="${prefix}"/>" size="3">
	뷰 이름 <input name="category_view_name" maxlength="30"> 설명 <input name="category_desc">
	코드 여부 <select name="is_code"><option>N</option><option>Y</option></select>
	<button>생성</button>
	<p class="answer"></p>
</form>

<h2>수정</h2>
<form action="${ctx}/admin/data/manage/category/modifycategory.rts" onsubmit="return post(this)">
	카테고리 ID <input name="category_id" maxlength="8" size="8">
	뷰 이름 <input name="category_view_name" maxlength="30"> 설명 <input name="category_desc">
	코드 여부 <select name="is_code"><option>N</option><option>Y</option></select>
	<button>수정</button>
	<p class="answer"></p>
</form>

<h2>삭제</h2>
<form action="${ctx}/admin/data/manage/category/deletecategory.rts" onsubmit="return post(this)">
	카테고리 ID <input name="category_id" maxlength="8" size="8">
	<button>삭제</button>
	<p class="answer"></p>
</form>
</body>
</html>
