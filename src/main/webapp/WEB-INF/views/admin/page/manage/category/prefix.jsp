<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Prefix 관리</title></head>
<body>
<%@ include file="/WEB-INF/views/common/header.jspf"%>
<%@ include file="/WEB-INF/views/common/post.jspf"%>
<h1>Prefix 관리</h1>

<h2>목록</h2>
<form action="${ctx}/admin/data/manage/category/prefixlist.rts" onsubmit="return post(this)">
	쪽 <input name="page" value="1" size="3"> 행 수 <input name="rows" value="15" size="3">
	정렬 <input name="sidx" value="CATEGORY_PREFIX"> <select name="sord"><option>ASC</option><option>DESC</option></select>
	<button>조회</button>
	<p class="answer"></p>
</form>

<h2>생성</h2>
<form action="${ctx}/admin/data/manage/category/createprefix.rts" onsubmit="return post(this)">
	Prefix <input name="category_prefix" maxlength="3" size="3"> 설명 <input name="category_prefix_desc">
	코드 여부 <select name="is_code"><option>N</option><option>Y</option></select>
	<button>생성</button>
	<p class="answer"></p>
</form>

<h2>수정</h2>
<form action="${ctx}/admin/data/manage/category/modifyprefix.rts" onsubmit="return post(this)">
	Prefix <input name="category_prefix" maxlength="3" size="3"> 설명 <input name="category_prefix_desc">
	코드 여부 <select name="is_code"><option>N</option><option>Y</option></select>
	<button>수정</button>
	<p class="answer"></p>
</form>
</body>
</html>
