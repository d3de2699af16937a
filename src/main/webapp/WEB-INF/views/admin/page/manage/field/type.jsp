<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>필드 타입 관리</title></head>
<body>
<%@ include file="/WEB-INF/views/common/header.jspf"%>
<%@ include file="/WEB-INF/views/common/post.jspf"%>
<h1>필드 타입 관리</h1>

<h2>목록</h2>
<form action="${ctx}/admin/data/manage/field/typelist.rts" onsubmit="return post(this)">
	쪽 <input name="page" value="1" size="3"> 행 수 <input name="rows" value="15" size="3">
	정렬 <input name="sidx" value="FIELD_TYPE_ID"> <select name="sord"><option>ASC</option><option>DESC</option></select>
	<button>조회</button>
	<p class="answer"></p>
</form>

<h2>생성</h2>
<form action="${ctx}/admin/data/manage/field/createtype.rts" onsubmit="return post(this)">
	이름 <input name="field_type_name"> 별칭 <input name="field_type_alias">
	<button>생성</button>
	<p class="answer"></p>
</form>

<h2>수정</h2>
<form action="${ctx}/admin/data/manage/field/modifytype.rts" onsubmit="return post(this)">
	타입 ID <input name="field_type_id" size="3">
	이름 <input name="field_type_name"> 별칭 <input name="field_type_alias">
	<button>수정</button>
	<p class="answer"></p>
</form>

<h2>삭제</h2>
<form action="${ctx}/admin/data/manage/field/removetype.rts" onsubmit="return post(this)">
	타입 ID <input name="field_type_id" size="3">
	<button>삭제</button>
	<p class="answer"></p>
</form>
</body>
</html>
