<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>데이터 관리</title></head>
<body>
<%@ include file="/WEB-INF/views/common/header.jspf"%>
<%@ include file="/WEB-INF/views/common/post.jspf"%>
<script>
// fills the form's .fields element with the record form that fieldhtml draws
function load(form) {
	fetch('${ctx}/data/common/fieldhtml.rts', {method: 'POST',
			body: new URLSearchParams({category_id: form.category_id.value, data_id: form.data_id ? form.data_id.value : ''})})
		.then(function (r) { return r.text(); })
		.then(function (t) { form.querySelector('.fields').innerHTML = t; });
}
</script>
<h1>데이터 관리</h1>

<h2>Prefix</h2>
<ul>
<c:forEach var="p" items="${categoryPrefixList}">
	<li><a href="${ctx}/admin/page/manage/data/data.rts?prefix=${fn:escapeXml(p.category_prefix)}"><c:out value="${p.category_prefix}"/></a> <c:out value="${p.category_prefix_desc}"/></li>
</c:forEach>
</ul>
<form action="${ctx}/admin/data/manage/category/categorylistbyprefix.rts" onsubmit="return post(this)">
	카테고리 목록: <input name="prefix" value="${fn:escapeXml(prefix)}"> <button>조회</button> <p class="answer"></p>
</form>
<p>필드 타입: <c:out value="${typeListString}"/></p>

<h2>목록</h2>
<form action="${ctx}/data/common.rts" onsubmit="return post(this)">
	category_id <input name="category_id" value="${fn:escapeXml(category)}"> page <input name="page" value="1" size="3">
	rows <input name="rows" value="15" size="3"> sidx <input name="sidx"> sord <select name="sord"><option>ASC</option><option>DESC</option></select>
	<button>조회</button> <p class="answer"></p>
</form>
<form action="${ctx}/data/common.rts" onsubmit="return post(this)">
	<input type="hidden" name="join" value="1">
	first_category_id <input name="first_category_id"> first_field_name <input name="first_field_name">
	second_category_id <input name="second_category_id"> second_field_name <input name="second_field_name">
	<button>연결 조회</button> <p class="answer"></p>
</form>

<h2>검색</h2>
<form action="${ctx}/admin/data/manage/data/search.rts" onsubmit="return post(this)">
	category_id <input name="category_id" value="${fn:escapeXml(category)}"> field_id <input name="field_id"> data_value <input name="data_value">
	<button>검색</button> <p class="answer"></p>
</form>

<h2>트리</h2>
<form action="${ctx}/admin/data/manage/data/tree.rts" onsubmit="return post(this)">
	category_id <input name="category_id" value="${fn:escapeXml(category)}"> valueField <input name="valueField"> orderField <input name="orderField">
	<button>트리</button> <p class="answer"></p>
</form>

<h2>생성</h2>
<form action="${ctx}/admin/data/manage/data/createdata.rts" onsubmit="return post(this)">
	category_id <input name="category_id" value="${fn:escapeXml(category)}"> parent_data_id <input name="parent_data_id">
	<button type="button" onclick="load(this.form)">필드</button>
	<div class="fields"></div>
	<button>생성</button> <p class="answer"></p>
</form>

<h2>수정</h2>
<form action="${ctx}/admin/data/manage/data/modifydata.rts" onsubmit="return post(this)">
	category_id <input name="category_id" value="${fn:escapeXml(category)}"> data_id <input name="data_id">
	<button type="button" onclick="load(this.form)">불러오기</button>
	<div class="fields"></div>
	<button>수정</button> <p class="answer"></p>
</form>

<h2>삭제 / 복구 / 완전 삭제</h2>
<c:forEach var="op" items="deletedata,revivedata,completedeletedata">
<form action="${ctx}/admin/data/manage/data/${op}.rts" onsubmit="return post(this)">
	category_id <input name="category_id" value="${fn:escapeXml(category)}"> data_id <input name="data_id">
	<button>${op}</button> <p class="answer"></p>
</form>
</c:forEach>

<h2>엑셀</h2>
<form action="${ctx}/data/excel_download.rts" method="get">
	cid <input name="cid" value="${fn:escapeXml(category)}"> fn <input name="fn"> so <input name="so"> st <input name="st"> file <input name="file">
	<button>내려받기</button>
</form>
</body>
</html>
