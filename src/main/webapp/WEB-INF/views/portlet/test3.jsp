<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<div id="_PTID_" class="portlet-body">
	<p>테스트 포틀릿 3입니다.</p>
</div>
