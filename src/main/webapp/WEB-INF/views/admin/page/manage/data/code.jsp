<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>코드 데이터 관리</title></head>
<body>
<%@ include file="/WEB-INF/views/common/header.jspf"%>
<%@ include file="/WEB-INF/views/common/post.jspf"%>
<script>
// fills the form's .fields element with the code form that fieldhtmlcode draws
function load(form, code_cd) {
	fetch('${ctx}/data/common/fieldhtmlcode.rts', {method: 'POST',
			body: new URLSearchParams({category_id: form.category_id.value, code_cd: code_cd})})
		.then(function (r) { return r.text(); })
		.then(function (t) { form.querySelector('.fields').innerHTML = t; });
}
</script>
<h1>코드 데이터 관리</h1>

<h2>코드 카테고리</h2>
<ul>
<c:forEach var="c" items="${categories}">
	<li><a href="${ctx}/admin/page/manage/data/code.rts?cid=${fn:escapeXml(c.category_id)}"><c:out value="${c.category_id}"/></a> <c:out value="${c.category_desc}"/></li>
</c:forEach>
</ul>

<h2>코드 트리</h2>
<form action="${ctx}/admin/data/manage/data/codetree.rts" onsubmit="return post(this)">
	category_id <input name="category_id" value="${fn:escapeXml(category_id)}"> <button>트리</button> <p class="answer"></p>
</form>

<h2>코드 생성</h2>
<form action="${ctx}/admin/data/manage/data/createcodedata.rts" onsubmit="return post(this)">
	category_id <input name="category_id" value="${fn:escapeXml(category_id)}"> code_prnt_cd <input name="code_prnt_cd">
	code_value <input name="code_value"> <button type="button" onclick="load(this.form, '')">필드</button>
	<div class="fields"></div>
	<button>생성</button> <p class="answer"></p>
</form>

<h2>코드 수정</h2>
<!-- the hidden CODE_USE=0 follows the drawn box, so an unchecked box sends 0 -->
<form action="${ctx}/admin/data/manage/data/modifycodedata.rts" onsubmit="return post(this)">
	category_id <input name="category_id" value="${fn:escapeXml(category_id)}"> original_code_cd <input name="original_code_cd">
	<button type="button" onclick="load(this.form, this.form.original_code_cd.value)">불러오기</button>
	<div class="fields"></div><input type="hidden" name="CODE_USE" value="0">
	<button>수정</button> <p class="answer"></p>
</form>

<h2>코드 이동</h2>
<form action="${ctx}/admin/data/manage/data/movecodedata.rts" onsubmit="return post(this)">
	category_id <input name="category_id" value="${fn:escapeXml(category_id)}"> CODE_CD <input name="CODE_CD">
	CODE_PRNT_CD (# 최상위) <input name="CODE_PRNT_CD" value="#"> CODE_ORDER <input name="CODE_ORDER" value="0" size="3">
	<button>이동</button> <p class="answer"></p>
</form>

<h2>코드 삭제</h2>
<form action="${ctx}/admin/data/manage/data/deletecodedata.rts" onsubmit="return post(this)">
	category_id <input name="category_id" value="${fn:escapeXml(category_id)}"> code_cd <input name="code_cd">
	<button>삭제</button> <p class="answer"></p>
</form>
</body>
</html>
