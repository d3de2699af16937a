<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>필드 관리</title></head>
<body>
<%@ include file="/WEB-INF/views/common/header.jspf"%>
<%@ include file="/WEB-INF/views/common/post.jspf"%>
<h1>필드 관리</h1>

<form action="${ctx}/admin/page/manage/field/field.rts" method="get">
	Prefix <select name="prefix">
		<option value="">(선택)</option>
		<c:forEach var="p" items="${categoryPrefixList}">
			<option value="<c:out value="${p.category_prefix}"/>" <c:if test="${p.category_prefix eq prefix}">selected</c:if>><c:out value="${p.category_prefix}"/> - <c:out value="${p.category_prefix_desc}"/></option>
		</c:forEach>
	</select>
	카테고리 ID <input name="category" value="<c:out value="${category}"/>" maxlength="8" size="8">
	<button>선택</button>
</form>
<form action="${ctx}/admin/data/manage/category/categorylistbyprefix.rts" onsubmit="return post(this)">
	Prefix <input name="prefix" value="<c:out value="${prefix}"/>" size="3">
	<button>Prefix의 카테고리</button>
	<p class="answer"></p>
</form>

<h2>필드 타입</h2>
<table border="1">
	<tr><th>ID</th><th>이름</th><th>별칭</th></tr>
	<c:forEach var="t" items="${typeList}">
		<tr><td>${t.field_type_id}</td><td><c:out value="${t.field_type_name}"/></td><td><c:out value="${t.field_type_alias}"/></td></tr>
	</c:forEach>
</table>

<h2>목록</h2>
<form action="${ctx}/admin/data/manage/field/fieldlist.rts" onsubmit="return post(this)">
	카테고리 ID <input name="category_id" value="<c:out value="${category}"/>" maxlength="8" size="8">
	쪽 <input name="page" value="1" size="3"> 행 수 <input name="rows" value="15" size="3">
	정렬 <input name="sidx" value="FIELD_UI_ORDER"> <select name="sord"><option>ASC</option><option>DESC</option></select>
	<button>조회</button>
	<p class="answer"></p>
</form>
<form action="${ctx}/admin/data/manage/field/allfieldlist.rts" onsubmit="return post(this)">
	카테고리 ID <input name="category_id" value="<c:out value="${category}"/>" maxlength="8" size="8">
	<button>그리드 컬럼</button>
	<p class="answer"></p>
</form>

<h2>생성</h2>
<form action="${ctx}/admin/data/manage/field/createfield.rts" onsubmit="return post(this)">
	카테고리 ID <input name="category_id" value="<c:out value="${category}"/>" maxlength="8" size="8">
	필드명 <input name="field_name" maxlength="30"> 한글 필드명 <input name="field_kor_name">
	타입 <select name="field_type_id"><c:forEach var="t" items="${typeList}"><option value="${t.field_type_id}"><c:out value="${t.field_type_name}"/></option></c:forEach></select>
	참조 카테고리 ID(RWC, RWCM, RWAV) <input name="expand_category_id" maxlength="8" size="8">
	참조 필드 ID(RWAV) <input name="expand_field_id" size="3">
	<button>생성</button>
	<p class="answer"></p>
</form>

<h2>수정</h2>
<form action="${ctx}/admin/data/manage/field/modifyfield.rts" onsubmit="return post(this)">
	카테고리 ID <input name="category_id" value="<c:out value="${category}"/>" maxlength="8" size="8">
	필드 ID <input name="field_id" size="3">
	필드명 <input name="field_name" maxlength="30"> 한글 필드명 <input name="field_kor_name">
	타입 <select name="field_type_id"><c:forEach var="t" items="${typeList}"><option value="${t.field_type_id}"><c:out value="${t.field_type_name}"/></option></c:forEach></select>
	참조 카테고리 ID(RWC, RWCM, RWAV) <input name="expand_category_id" maxlength="8" size="8">
	참조 필드 ID(RWAV) <input name="expand_field_id" size="3">
	<button>수정</button>
	<p class="answer"></p>
</form>

<h2>삭제</h2>
<form action="${ctx}/admin/data/manage/field/deletefield.rts" onsubmit="return post(this)">
	카테고리 ID <input name="category_id" value="<c:out value="${category}"/>" maxlength="8" size="8">
	필드 ID <input name="field_id" size="3">
	<button>삭제</button>
	<p class="answer"></p>
</form>

<h2>순서 변경</h2>
<form action="${ctx}/admin/data/manage/field/reorderfield.rts" onsubmit="return post(this)">
	카테고리 ID <input name="category_id" value="<c:out value="${category}"/>" maxlength="8" size="8">
	필드 ID 순서 <input name="fields" placeholder="5,2,9">
	<button>변경</button>
	<p class="answer"></p>
</form>
</body>
</html>
