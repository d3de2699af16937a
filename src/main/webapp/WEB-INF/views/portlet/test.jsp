<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<div id="_PTID_" class="portlet-body">
	<p><c:out value="${userInfo.user_name}"/>님, 안녕하세요. 테스트 포틀릿 1입니다.</p>
</div>
