package welrolin.dao.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.web.util.HtmlUtils;

import welrolin.common.CommonField;
import welrolin.dao.services.CategoryService;
import welrolin.dao.services.CodeService;
import welrolin.dao.services.DataService;
import welrolin.dao.vos.CategoryFieldVO;
import welrolin.dao.vos.CategoryVO;
import welrolin.dao.vos.DataMapVO;
import welrolin.dao.vos.DataVO;
import welrolin.dao.vos.RefViewVO;
import welrolin.dao.vos.VOCommon;
import welrolin.exception.NoCategoryIDException;
import welrolin.exception.WelrolinEngineException;
import welrolin.ui.utils.GridDataUtil;
import welrolin.ui.utils.TreeDataUtil;
import welrolin.utils.SQLBuilder;
import welrolin.utils.StringUtil;

@Repository
public class DataManager {

	// 카테고리 서비스
	@Autowired
	private CategoryService categoryService;

	// 데이터 서비스
	@Autowired
	private DataService dataService;

	// 코드 서비스
	@Autowired
	private CodeService codeService;

	// 메세지 매니저
	@Autowired
	private MessageManager message;

	/**
	 * 일련번호 생성기
	 * 
	 * @param view_name
	 *            테이블명
	 * @param field_name
	 *            필드명
	 * @param data
	 *            앞부분 조건 데이터
	 * @return 생성된 일련번호 데이터
	 */
	public String getSeqData(final String view_name, final String field_name, final String data) {

		/**
		 * Null 값 체크하기
		 */
		if (StringUtil.isNull(view_name, field_name, data)) {
			return null;
		}

		/**
		 * 요청 전달할 매개변수 설정하기
		 */
		final Map<String, String> map = new HashMap<String, String>();
		map.put("view_name", view_name);
		map.put("field_name", field_name);
		map.put("data", data);

		/**
		 * 결과 반환하기
		 */
		return this.dataService.getSeqData(map);
	}

	/**
	 * 데이터 조회하기
	 * 
	 * @param category_id
	 *            카테고리 아이디
	 * @param vo
	 *            데이터VO
	 * @return 데이터 목록
	 */
	public List<DataMapVO> getData(final String category_id, final DataMapVO vo) {

		/**
		 * 카테고리 조회하기
		 */
		final CategoryVO category = this.categoryService.getCategory(category_id);

		/**
		 * 카테고리 아이디가 존재하는지 검사한다.
		 */
		if (category_id == null) {
			return null;
		}

		/**
		 * 카테고리 존재 여부를 검사한다.
		 */
		if (category == null) {
			return null;
		}

		/**
		 * 기존 SQL에 where 절 추가
		 */
		final String query = SQLBuilder.getSql(category.getCategory_sql(), vo.getWhere(), vo.getSidx(), vo.getSord());
		vo.setQuery(query);

		/**
		 * 데이터 조회하기
		 */
		final List<Map<String, Object>> list = this.dataService.getData(vo);

		/**
		 * 데이터 재설정하기
		 */
		final List<DataMapVO> datas = new ArrayList<DataMapVO>();
		for (final Map<String, Object> map : list) {
			final DataMapVO data = new DataMapVO();
			data.setData(map);
			datas.add(data);
		}

		/**
		 * 데이터 반환하기
		 */
		return datas;
	}

	/**
	 * 기본 셀렉터로 데이터 조회하기
	 * 
	 * @param category_id
	 *            카테고리 아이디
	 * @param vo
	 *            데이터VO
	 * @return 데이터 목록
	 */
	public List<DataMapVO> getDefaultData(final String category_id, final DataMapVO vo) {

		/**
		 * 카테고리 조회하기
		 */
		final CategoryVO category = this.categoryService.getCategory(category_id);

		/**
		 * 카테고리 아이디가 존재하는지 검사한다.
		 */
		if (category_id == null) {
			return null;
		}

		/**
		 * 카테고리 존재 여부를 검사한다.
		 */
		if (category == null) {
			return null;
		}

		/**
		 * 기존 SQL에 where 절 추가
		 */
		final String query = SQLBuilder.getDefaultSelector(category.getCategory_sql(), vo.getWhere(), vo.getSidx());
		vo.setQuery(query);

		/**
		 * 데이터 조회하기
		 */
		final List<Map<String, Object>> list = this.dataService.getData(vo);

		/**
		 * 데이터 재설정하기
		 */
		final List<DataMapVO> datas = new ArrayList<DataMapVO>();
		for (final Map<String, Object> map : list) {
			final DataMapVO data = new DataMapVO();
			data.setData(map);
			datas.add(data);
		}

		/**
		 * 데이터 반환하기
		 */
		return datas;
	}

	/**
	 * 카테고리 데이터 모두 가져오기
	 * 
	 * @param category_id
	 *            카테고리 아이디
	 * @return 데이터 목록
	 */
	public List<DataMapVO> getData(final String category_id) {

		/**
		 * 카테고리 조회하기
		 */
		final CategoryVO category = this.categoryService.getCategory(category_id);

		/**
		 * 카테고리 아이디가 존재하는지 검사한다.
		 */
		if (category_id == null) {
			return null;
		}

		/**
		 * 카테고리 존재 여부를 검사한다.
		 */
		if (category == null) {
			return null;
		}

		/**
		 * SQL 설정하기
		 */
		final String query = category.getCategory_sql();

		/**
		 * 데이터 조회 요청 매개변수 생성하기
		 */
		final DataMapVO vo = new DataMapVO();
		vo.setQuery(query);

		/**
		 * 데이터 조회하기
		 */
		final List<Map<String, Object>> list = this.dataService.getData(vo);

		/**
		 * 데이터 재설정하기
		 */
		final List<DataMapVO> datas = new ArrayList<DataMapVO>();
		for (final Map<String, Object> map : list) {
			final DataMapVO data = new DataMapVO();
			data.setData(map);
			datas.add(data);
		}

		/**
		 * 결과 리턴하기
		 */
		return datas;
	}

	/**
	 * 지정 카테고리 데이터 조회하기
	 * 
	 * @param fview
	 *            상단부 조회용 VO
	 * @param sview
	 *            하단부 조회용 VO
	 * @param vo
	 *            데이터VO
	 * @return 데이터 목록
	 */
	private List<DataMapVO> getData(final RefViewVO fview, final RefViewVO sview, final DataMapVO vo) {
		/**
		 * 카테고리 조회하기
		 */
		final CategoryVO fcategory = this.categoryService.getCategory(fview.getCategory_id());
		final CategoryVO scategory = this.categoryService.getCategory(sview.getCategory_id());

		/**
		 * 카테고리 존재 여부를 검사한다.
		 */
		if (fcategory == null) {
			return null;
		}
		if (scategory == null) {
			return null;
		}

		/**
		 * 뷰 이름과 SQL 설정하기
		 */
		fview.setView_name(fcategory.getCategory_view_name());
		fview.setQuery(fcategory.getCategory_sql());
		sview.setView_name(scategory.getCategory_view_name());
		sview.setQuery(scategory.getCategory_sql());

		/**
		 * 두 뷰를 연결하는 SQL 생성하기
		 */
		final String query = SQLBuilder.getViewSelector(fview, sview);
		vo.setQuery(query);

		/**
		 * 데이터 조회하기
		 */
		final List<Map<String, Object>> list = this.dataService.getData(vo);

		/**
		 * 데이터 재설정하기
		 */
		final List<DataMapVO> datas = new ArrayList<DataMapVO>();
		for (final Map<String, Object> map : list) {
			final DataMapVO data = new DataMapVO();
			data.setData(map);
			datas.add(data);
		}

		/**
		 * 결과 리턴하기
		 */
		return datas;

	}

	/**
	 * 데이터 고유값 데이터 조회하기
	 * 
	 * @param category_id
	 *            카테고리 아이디
	 * @param data_id
	 *            데이터 아이디
	 * @return 데이터 Map
	 */
	public Map<String, Object> getData(final String category_id, final Integer data_id) {

		/**
		 * 카테고리 조회하기
		 */
		final CategoryVO category = this.categoryService.getCategory(category_id);

		/**
		 * 카테고리 아이디와 데이터 아이디가 존재하는지 검사한다.
		 */
		if (category_id == null || data_id == null) {
			return null;
		}

		/**
		 * 카테고리 존재 여부를 검사한다.
		 */
		if (category == null) {
			return null;
		}

		/**
		 * 기존 SQL에 where 절 추가
		 */
		final String query = SQLBuilder.getDataSelector(category.getCategory_sql(), data_id);

		/**
		 * 데이터 VO 매개변수 생성하기
		 */
		final DataMapVO vo = new DataMapVO();
		vo.setQuery(query);

		/**
		 * 데이터 조회하기
		 */
		final List<Map<String, Object>> list = this.dataService.getData(vo);

		/**
		 * 데이터를 반환하기
		 */
		if (list != null && list.size() > 0) {
			return list.get(0);
		} else {
			return null;
		}

	}

	/**
	 * 코드 데이터 조회하기
	 * 
	 * @param category_id
	 *            카테고리 아이디
	 * @param code_cd
	 *            코드 값
	 * @return 코드 데이터 Map
	 */
	public Map<String, Object> getCodeData(final String category_id, final String code_cd) {

		/**
		 * 카테고리 조회하기
		 */
		final CategoryVO category = this.categoryService.getCategory(category_id);

		/**
		 * 카테고리 아이디와 코드 값이 존재하는지 검사한다.
		 */
		if (category_id == null || code_cd == null) {
			return null;
		}

		/**
		 * 카테고리 존재 여부를 검사한다.
		 */
		if (category == null) {
			return null;
		}

		/**
		 * 기존 SQL에 where 절 추가
		 */
		final String query = SQLBuilder.getCodeDataSelector(category.getCategory_sql(), code_cd);

		/**
		 * 데이터 VO 매개변수 생성하기
		 */
		final DataMapVO vo = new DataMapVO();
		vo.setQuery(query);

		/**
		 * 데이터 조회하기
		 */
		final List<Map<String, Object>> list = this.dataService.getData(vo);

		/**
		 * 데이터를 반환하기
		 */
		if (list != null && list.size() > 0) {
			return list.get(0);
		} else {
			return null;
		}
	}

	/**
	 * 지정 카테고리 코드 트리데이터 조회하기
	 * 
	 * @param category_id
	 *            카테고리 아이디
	 * @param where
	 *            조건 문장
	 * @return 트리 데이터
	 */
	public JSONArray getCodeTreeData(final String category_id, final String where) {

		/**
		 * 카테고리 조회하기
		 */
		final CategoryVO category = this.categoryService.getCategory(category_id);

		/**
		 * 카테고리 아이디가 존재하는지 검사한다.
		 */
		if (category_id == null) {
			return null;
		}

		/**
		 * 카테고리 존재 여부를 검사한다.
		 */
		if (category == null) {
			return null;
		}

		/**
		 * 카테고리 가 코드 형태라는 가정하여 최상위 트리노드를 선택하기 위한 기존 SQL에 where 절을 추가한다
		 */
		final String query = SQLBuilder.getCodeTreeSql(category.getCategory_sql(), where);

		/**
		 * 데이터 VO 설정하기
		 */
		final DataMapVO vo = new DataMapVO();
		vo.setQuery(query);

		/**
		 * 데이터 조회하기
		 */
		final List<Map<String, Object>> list = this.dataService.getData(vo);

		/**
		 * 데이터 재설정하기
		 */
		return TreeDataUtil.toCodeJSONArray(list);
	}

	/**
	 * 지정 하지 않고 카테고리 코드 트리데이터 조회하기
	 * 
	 * @param category_id
	 *            카테고리 아이디
	 * @param where
	 *            조건 문장
	 * @return 트리 데이터
	 */
	public JSONArray getCodeTreeWithNoCDData(final String category_id, final String where) {

		/**
		 * 카테고리 조회하기
		 */
		final CategoryVO category = this.categoryService.getCategory(category_id);

		/**
		 * 카테고리 아이디가 존재하는지 검사한다.
		 */
		if (category_id == null) {
			return null;
		}

		/**
		 * 카테고리 존재 여부를 검사한다.
		 */
		if (category == null) {
			return null;
		}

		/**
		 * 카테고리 가 코드 형태라는 가정하여 최상위 트리노드를 선택하기 위한 기존 SQL에 where 절을 추가한다
		 */
		final String query = SQLBuilder.getCodeTreeSql(category.getCategory_sql(), where);

		/**
		 * 데이터 VO 설정하기
		 */
		final DataMapVO vo = new DataMapVO();
		vo.setQuery(query);

		/**
		 * 데이터 조회하기
		 */
		final List<Map<String, Object>> list = this.dataService.getData(vo);

		/**
		 * 데이터 재설정하기
		 */
		return TreeDataUtil.toCodeWithNoCDJSONArray(list);
	}

	/**
	 * 지정 뷰 트리데이터 조회하기
	 * 
	 * @param view_name
	 *            뷰 이름
	 * @param where
	 *            조건 문장
	 * @return 트리 데이터
	 */
	public JSONArray getCodeTreeDataByView(final String view_name, final String where) {

		/**
		 * 뷰 이름이 존재하는지 검사한다.
		 */
		if (view_name == null) {
			return null;
		}

		/**
		 * 뷰 셀렉터에 트리 조회용 where 절을 추가한다
		 */
		final String query = SQLBuilder.getCustomTreeSql(SQLBuilder.getViewSelector(view_name), where);

		/**
		 * 데이터 VO 설정하기
		 */
		final DataMapVO vo = new DataMapVO();
		vo.setQuery(query);

		/**
		 * 데이터 조회하기
		 */
		final List<Map<String, Object>> list = this.dataService.getData(vo);

		/**
		 * 데이터 재설정하기
		 */
		return TreeDataUtil.toCustomJSONArray(list);
	}

	/**
	 * 지정 카테고리 코드 트리데이터 Options 조회하기
	 * 
	 * @param category_id
	 *            카테고리 아이디
	 * @param where
	 *            조건 문장
	 * @return 트리 데이터
	 */
	public String getCodeTreeDataOptions(final String category_id, final String where, final boolean isLeafOnly,
			final boolean isChooseText) {
		/**
		 * 카테고리 조회하기
		 */
		final CategoryVO category = this.categoryService.getCategory(category_id);

		/**
		 * 카테고리 아이디가 존재하는지 검사한다.
		 */
		if (category_id == null) {
			return null;
		}

		/**
		 * 카테고리 존재 여부를 검사한다.
		 */
		if (category == null) {
			return null;
		}

		/**
		 * 카테고리 가 코드 형태라는 가정하여 최상위 트리노드를 선택하기 위한 기존 SQL에 where 절을 추가한다
		 */
		final String query = SQLBuilder.getCodeTreeSql(category.getCategory_sql(), where);

		/**
		 * 데이터 VO 설정하기
		 */
		final DataMapVO vo = new DataMapVO();
		vo.setQuery(query);

		/**
		 * 데이터 조회하기
		 */
		final List<Map<String, Object>> list = this.dataService.getData(vo);

		/**
		 * 옵션데이터를 생성하기 위한 기본 문자열
		 */
		String options = "<option value='0'>선택하세요</option>";
		if (!isChooseText) {
			options = "";
		}
		String option = "";

		/**
		 * 쿼리로 조회한 데이터를 기반으로 select option 을 구축합니다.
		 */
		for (final Map<String, Object> item : list) {
			option = "<option value='KEY'>VAL</option>";

			/**
			 * 최하 노드만 Option 데이터셋에 추가되도록 처리한다.
			 */
			if (isLeafOnly && item.get("ISLEAF").toString().equals("1")) {

				/**
				 * 옵션태그 작성시 필드명을 가져와서 처리한다.
				 */
				option = option.replace("KEY", HtmlUtils.htmlEscape(item.get("CODE_CD").toString()));
				option = option.replace("VAL", HtmlUtils.htmlEscape(item.get("CODE_VALUE").toString()));

				/**
				 * 최종 옵션 데이터셋을 작성한다.
				 */
				options += option;
			} else if (!isLeafOnly) {

				/**
				 * 옵션태그 작성시 필드명을 가져와서 처리한다.
				 */
				option = option.replace("KEY", HtmlUtils.htmlEscape(item.get("CODE_CD").toString()));
				option = option.replace("VAL", HtmlUtils.htmlEscape(item.get("CODE_VALUE").toString()));

				/**
				 * 최종 옵션 데이터셋을 작성한다.
				 */
				options += option;
			}
		}

		/**
		 * 최종 옵션태그를 반환한다.
		 */
		return options;
	}

	/**
	 * 지정 카테고리 코드 트리계층 데이터 조회하기
	 * 
	 * @param category_id
	 *            카테고리 아이디
	 * @param where
	 *            조건 문장
	 * @return 트리 데이터계층 데이터
	 */
	public List<Map<String, Object>> getCodeHierachyData(final String category_id, final String where) {

		/**
		 * 카테고리 조회하기
		 */
		final CategoryVO category = this.categoryService.getCategory(category_id);

		/**
		 * 카테고리 아이디가 존재하는지 검사한다.
		 */
		if (category_id == null) {
			return null;
		}

		/**
		 * 카테고리 존재 여부를 검사한다.
		 */
		if (category == null) {
			return null;
		}

		/**
		 * 카테고리 가 코드 형태라는 가정하여 최상위 트리노드를 선택하기 위한 기존 SQL에 where 절을 추가한다
		 */
		final String query = SQLBuilder.getCodeTreeSql(category.getCategory_sql(), where);

		/**
		 * 데이터 VO 설정하기
		 */
		final DataMapVO vo = new DataMapVO();
		vo.setQuery(query);

		/**
		 * 데이터 조회하기
		 */
		final List<Map<String, Object>> list = this.dataService.getData(vo);

		/**
		 * 데이터 계층형으로 반환하기
		 */
		return list;

	}

	/**
	 * 지정 카테고리 트리데이터 조회하기
	 * 
	 * @param category_id
	 *            카테고리 아이디
	 * @param where
	 *            조건 문장
	 * @return 트리 데이터
	 */
	public JSONArray getTreeData(final String category_id, final String where, final String valueField,
			final String orderField) {

		/**
		 * 카테고리 조회하기
		 */
		final CategoryVO category = this.categoryService.getCategory(category_id);

		/**
		 * 카테고리 아이디가 존재하는지 검사한다.
		 */
		if (category_id == null) {
			return null;
		}

		/**
		 * 카테고리 존재 여부를 검사한다.
		 */
		if (category == null) {
			return null;
		}

		/**
		 * 기존 SQL에 where 절과 정렬 필드를 추가한 계층 SQL을 만든다
		 */
		final String query = SQLBuilder.getHierachySql(category.getCategory_sql(), where, orderField);

		/**
		 * 데이터 VO 설정하기
		 */
		final DataMapVO vo = new DataMapVO();
		vo.setQuery(query);

		/**
		 * 데이터 조회하기
		 */
		final List<Map<String, Object>> list = this.dataService.getData(vo);

		/**
		 * 데이터를 반환한다.
		 */
		return TreeDataUtil.toJSONArray(list, valueField, orderField);

	}

	/**
	 * 데이터를 조회하여 JSONObject 자료구조로 재설정하기
	 * 
	 * @param list
	 *            데이터 리스트
	 * @param t
	 *            VO 객체
	 * @param parameters
	 *            UI 파라미터
	 * @return JSONObject
	 */
	public <T extends VOCommon> JSONObject getJSONData(final List<T> list, T t, final Map<String, String> parameters) {

		/**
		 * 요청 파라미터 분석하기
		 */
		t = GridDataUtil.getParameters(parameters, t);

		/**
		 * 데이터가 없을 경우 빈 데이터를 반환하기
		 */
		if ((list == null) || (list.size() == 0)) {
			return new JSONObject();
		}

		/**
		 * Json 데이터를 구축하여 반환하기
		 */
		final JSONObject json = GridDataUtil.toJSONObject(t, list);

		/**
		 * 결과를 반환하기
		 */
		return json;

	}

	/**
	 * 데이터를 조회하여 JSONObject 자료구조로 재설정하기
	 * 
	 * @param parameters
	 *            UI 파라미터
	 * @return JSONObject
	 */
	public JSONObject getJSONData(final Map<String, String> parameters) throws WelrolinEngineException {

		/**
		 * 요청 전달 매개변수를 분석하여 반영한다.
		 */
		final String category_id = StringUtil.getData(parameters.get("category_id"), null);
		final String join = StringUtil.getData(parameters.get("join"), "0");

		/**
		 * VO 를 설정한다.
		 */
		DataMapVO vo = new DataMapVO();
		vo = GridDataUtil.getParameters(parameters, vo);

		/**
		 * 데이터
		 */
		List<DataMapVO> list = null;

		/**
		 * 데이터를 조회한다.
		 */
		if ("0".equals(join)) {

			/**
			 * 카테고리 아이디가 존재하는지 검사한다.
			 */
			if (category_id == null) {
				throw new WelrolinEngineException(this.message.getMessage("ui.common.nocategory"));
			}

			/**
			 * 데이터 조회하기
			 */
			list = getData(category_id, vo);
		} else if ("1".equals(join)) {
			/**
			 * 상단부 뷰 카테고리 아이디 설정하기
			 */
			final String first_category_id = StringUtil.getData(parameters.get("first_category_id"), null);

			/**
			 * 하단부 뷰 카테고리 아이디 설정하기
			 */
			final String second_category_id = StringUtil.getData(parameters.get("second_category_id"), null);

			/**
			 * 첫번째 뷰 참조 필드명 설정하기
			 */
			final String first_field_name = StringUtil.getData(parameters.get("first_field_name"), null);

			/**
			 * 두번째 뷰 참조 필드명 설정하기
			 */
			final String second_field_name = StringUtil.getData(parameters.get("second_field_name"), null);

			/**
			 * 카테고리 아이디가 존재하는지 검사한다.
			 */
			if (StringUtil.isNull(first_category_id, second_category_id, first_field_name, second_field_name)) {
				throw new WelrolinEngineException(this.message.getMessage("ui.common.nocategory"));
			}

			final RefViewVO fview = new RefViewVO();
			final RefViewVO sview = new RefViewVO();

			fview.setCategory_id(first_category_id);
			fview.setField_name(first_field_name);
			sview.setCategory_id(second_category_id);
			sview.setField_name(second_field_name);

			/**
			 * 데이터 조회하기
			 */
			list = getData(fview, sview, vo);
		}

		/**
		 * Json 데이터를 구축하여 반환하기
		 */
		final JSONObject json = GridDataUtil.toJSONObject(vo, list);

		/**
		 * 결과를 반환하기
		 */
		return json;
	}

	/**
	 * 데이터를 조회하여 JSONObject 자료구조로 재설정하기
	 * 
	 * @param parameters
	 *            UI 파라미터
	 * @param vo
	 *            VO 객체
	 * @return JSONObject
	 */
	public JSONObject getJSONData(final Map<String, String> parameters, DataMapVO vo) throws WelrolinEngineException {

		/**
		 * 요청 전달 매개변수를 분석하여 반영한다.
		 */
		final String category_id = StringUtil.getData(parameters.get("category_id"), null);
		final String join = StringUtil.getData(parameters.get("join"), "0");

		/**
		 * VO 를 설정한다.
		 */
		vo = GridDataUtil.getParameters(parameters, vo);

		/**
		 * 데이터
		 */
		List<DataMapVO> list = null;

		/**
		 * 데이터를 조회한다.
		 */
		if ("0".equals(join)) {

			/**
			 * 카테고리 아이디가 존재하는지 검사한다.
			 */
			if (category_id == null) {
				throw new WelrolinEngineException(this.message.getMessage("ui.common.nocategory"));
			}

			/**
			 * 데이터 조회하기
			 */
			list = getData(category_id, vo);
		} else if ("1".equals(join)) {
			/**
			 * 상단부 뷰 카테고리 아이디 설정하기
			 */
			final String first_category_id = StringUtil.getData(parameters.get("first_category_id"), null);

			/**
			 * 하단부 뷰 카테고리 아이디 설정하기
			 */
			final String second_category_id = StringUtil.getData(parameters.get("second_category_id"), null);

			/**
			 * 첫번째 뷰 참조 필드명 설정하기
			 */
			final String first_field_name = StringUtil.getData(parameters.get("first_field_name"), null);

			/**
			 * 두번째 뷰 참조 필드명 설정하기
			 */
			final String second_field_name = StringUtil.getData(parameters.get("second_field_name"), null);

			/**
			 * 카테고리 아이디가 존재하는지 검사한다.
			 */
			if (StringUtil.isNull(first_category_id, second_category_id, first_field_name, second_field_name)) {
				throw new WelrolinEngineException(this.message.getMessage("ui.common.nocategory"));
			}

			final RefViewVO fview = new RefViewVO();
			final RefViewVO sview = new RefViewVO();

			fview.setCategory_id(first_category_id);
			fview.setField_name(first_field_name);
			sview.setCategory_id(second_category_id);
			sview.setField_name(second_field_name);

			/**
			 * 데이터 조회하기
			 */
			list = getData(fview, sview, vo);
		}

		/**
		 * Json 데이터를 구축하여 반환하기
		 */
		final JSONObject json = GridDataUtil.toJSONObject(vo, list);

		/**
		 * 결과를 반환하기
		 */
		return json;
	}

	/**
	 * 데이터 생성 요청하기
	 * 
	 * @param parameters
	 *            파라미터 Map
	 * @throws Exception
	 */
	public void createData(final Map<String, String> parameters) throws Exception {

		/**
		 * 요청 전달 매개변수를 분석하여 반영한다.
		 */
		final String category_id = StringUtil.getData(parameters.get("category_id"), null);
		Integer parent_data_id = StringUtil.toInteger(parameters.get("parent_data_id"));

		/**
		 * 카테고리 변수 Null 여부 검사하기
		 */
		if (category_id == null) {
			throw new NoCategoryIDException(this.message.getMessage("ui.common.nocategory"));
		}

		/**
		 * 최상위 하위 구분용 데이터 처리하기
		 */
		if (parent_data_id == 0) {
			parent_data_id = null;
		}

		/**
		 * 동적 필드 데이터 변수 설정하기
		 */
		final List<CategoryFieldVO> fields = CommonField.getFields(category_id);

		/**
		 * 동적 필드 데이터 값 설정하기
		 */
		for (final CategoryFieldVO field : fields) {
			final String data = StringUtil.getData(parameters.get(field.getField_name()), null);
			field.setField_data(data);
		}

		/**
		 * 생성을 위한 데이터 VO 를 조립하기
		 */
		final DataVO dataVO = new DataVO();
		dataVO.setCategory_id(category_id);
		dataVO.setFields(fields);
		dataVO.setParent_data_id(parent_data_id);

		/**
		 * 결과를 생성합니다.
		 */
		this.dataService.createData(dataVO);
	}

	/**
	 * 데이터 수정 요청하기
	 * 
	 * @param parameters
	 *            파라미터 Map
	 * @throws Exception
	 */
	public void modifyData(final Map<String, String> parameters) throws Exception {

		/**
		 * 요청 전달 매개변수를 분석하여 반영한다.
		 */
		final String category_id = StringUtil.getData(parameters.get("category_id"), null);
		final Integer data_id = StringUtil.toInteger(parameters.get("data_id"));

		/**
		 * 카테고리 변수 Null 여부 검사하기
		 */
		if (category_id == null) {
			throw new NoCategoryIDException(this.message.getMessage("ui.common.nocategory"));
		}

		/**
		 * 동적 필드 데이터 변수 설정하기
		 */
		final List<CategoryFieldVO> fields = CommonField.getFields(category_id);

		/**
		 * 동적 필드 데이터 값 설정하기
		 */
		for (final CategoryFieldVO field : fields) {
			final String data = StringUtil.getData(parameters.get(field.getField_name()), null);
			field.setField_data(data);
		}

		/**
		 * 수정을 위한 데이터 VO 를 조립하기
		 */
		final DataVO dataVO = new DataVO();
		dataVO.setCategory_id(category_id);
		dataVO.setData_id(data_id);
		dataVO.setFields(fields);

		/**
		 * 데이터를 수정합니다.
		 */
		this.dataService.updateData(dataVO);
	}

	/**
	 * 데이터 삭제 요청하기
	 * 
	 * @param parameters
	 *            파라미터 Map
	 * @throws Exception
	 */
	public void deleteData(final Map<String, String> parameters) throws Exception {

		/**
		 * 요청 전달 매개변수를 분석하여 반영한다.
		 */
		final String category_id = StringUtil.getData(parameters.get("category_id"), null);
		final Integer data_id = StringUtil.toInteger(parameters.get("data_id"));

		/**
		 * 카테고리 변수 Null 여부 검사하기
		 */
		if (category_id == null) {
			throw new NoCategoryIDException(this.message.getMessage("ui.common.nocategory"));
		}

		/**
		 * 삭제를 위한 데이터 VO 를 조립하기
		 */
		final DataVO dataVO = new DataVO();
		dataVO.setCategory_id(category_id);
		dataVO.setData_id(data_id);

		/**
		 * 데이터를 삭제합니다.
		 */
		this.dataService.deleteData(dataVO);
	}

	/**
	 * 데이터 복구 요청하기
	 * 
	 * @param parameters
	 *            파라미터 Map
	 * @throws Exception
	 */
	public void reviveData(final Map<String, String> parameters) throws Exception {

		/**
		 * 요청 전달 매개변수를 분석하여 반영한다.
		 */
		final String category_id = StringUtil.getData(parameters.get("category_id"), null);
		final Integer data_id = StringUtil.toInteger(parameters.get("data_id"));

		/**
		 * 카테고리 변수 Null 여부 검사하기
		 */
		if (category_id == null) {
			throw new NoCategoryIDException(this.message.getMessage("ui.common.nocategory"));
		}

		/**
		 * 복구를 위한 데이터 VO 를 조립하기
		 */
		final DataVO dataVO = new DataVO();
		dataVO.setCategory_id(category_id);
		dataVO.setData_id(data_id);

		/**
		 * 데이터를 복구합니다.
		 */
		this.dataService.reviveData(dataVO);
	}

	/**
	 * 데이터 완전 삭제 요청하기
	 * 
	 * @param parameters
	 *            파라미터 Map
	 * @throws Exception
	 */
	public void completeDeleteData(final Map<String, String> parameters) throws Exception {

		/**
		 * 요청 전달 매개변수를 분석하여 반영한다.
		 */
		final String category_id = StringUtil.getData(parameters.get("category_id"), null);
		final Integer data_id = StringUtil.toInteger(parameters.get("data_id"));

		/**
		 * 카테고리 변수 Null 여부 검사하기
		 */
		if (category_id == null) {
			throw new NoCategoryIDException(this.message.getMessage("ui.common.nocategory"));
		}

		/**
		 * 완전 삭제를 위한 데이터 VO 를 조립하기
		 */
		final DataVO dataVO = new DataVO();
		dataVO.setCategory_id(category_id);
		dataVO.setData_id(data_id);

		/**
		 * 데이터를 완전 삭제합니다.
		 */
		this.dataService.completeDeleteData(dataVO);
	}

	/**
	 * 카테고리 코드 생성하기
	 * 
	 * @param parameters
	 *            파라미터 Map
	 */
	public void createCodeData(final Map<String, String> parameters) throws Exception {

		/**
		 * 요청 전달 매개변수를 분석하기
		 */
		final String category_id = StringUtil.getData(parameters.get("category_id"), null);

		/**
		 * 코드 생성하기
		 */
		final String code_cd = this.codeService.getNewCode(category_id);

		/**
		 * 코드 상위 키 설정하기
		 */
		final String code_prnt_cd = StringUtil.getData(parameters.get("code_prnt_cd"), null);

		/**
		 * 코드 기본 설명값 설정하기
		 */
		final String code_value = StringUtil.getData(parameters.get("code_value"), null);

		/**
		 * 카테고리 변수 Null 여부 검사하기
		 */
		if (category_id == null) {
			throw new NoCategoryIDException(this.message.getMessage("ui.common.nocategory"));
		}

		/**
		 * 코드 변수 Null 여부 검사하기
		 */
		if (StringUtil.isNull(code_cd)) {
			throw new Exception(this.message.getMessage("ui.common.check.fail"));
		}

		/**
		 * 동적 필드 데이터 변수 설정하기
		 */
		final List<CategoryFieldVO> fields = CommonField.getFields(category_id);

		/**
		 * 동적 필드 데이터 값 설정하기
		 */
		if (fields != null) {
			for (final CategoryFieldVO field : fields) {
				final String data = StringUtil.getData(parameters.get(field.getField_name()), null);
				field.setField_data(data);
			}
		}

		/**
		 * 생성할 코드 데이터를 조립하기
		 */
		final DataVO dataVO = new DataVO();
		dataVO.setCategory_id(category_id);
		dataVO.setCode_cd(code_cd);
		dataVO.setCode_prnt_cd(code_prnt_cd);
		dataVO.setCode_value(code_value);
		dataVO.setFields(fields);

		/**
		 * 부모의 하위 아이템 조회하기
		 */
		final List<Map<String, Object>> siblings = this.codeService.selectSiblings(dataVO);

		/**
		 * 현재 카테고리에 해당하는 모든 아이템 순서 변경하기
		 */
		for (int i = 0; i < siblings.size(); i++) {
			final Map<String, Object> item = siblings.get(i);

			/**
			 * 이동 처리용 VO 설정하기
			 */
			final DataVO tmpVO = new DataVO();
			tmpVO.setCategory_id(category_id);
			tmpVO.setCode_cd(StringUtil.getData(item.get("CODE_CD")));
			tmpVO.setCode_prnt_cd(StringUtil.getData(item.get("CODE_PRNT_CD")));
			tmpVO.setCode_order(i);

			/**
			 * 이동 처리 요청하기
			 */
			this.codeService.moveData(tmpVO);
		}

		/**
		 * 코드 데이터를 생성하기
		 */
		this.codeService.createData(dataVO);

	}

	/**
	 * 카테고리 코드 수정하기
	 * 
	 * @param parameters
	 *            파라미터 Map
	 */
	public void modifyCodeData(final Map<String, String> parameters) throws Exception {

		/**
		 * 요청 전달 매개변수를 분석하기
		 */
		final String category_id = StringUtil.getData(parameters.get("category_id"), null);
		final String original_code_cd = StringUtil.getData(parameters.get("original_code_cd"), null);
		final String code_cd = StringUtil.getData(parameters.get("CODE_CD"), null);
		final String code_prnt_cd = StringUtil.getData(parameters.get("CODE_PRNT_CD"), null);
		final String code_value = StringUtil.getData(parameters.get("CODE_VALUE"), null);
		final Integer code_order = StringUtil.toInteger(parameters.get("CODE_ORDER"));
		final String code_use = StringUtil.getData(parameters.get("CODE_USE"), "Y");

		/**
		 * 카테고리 변수 Null 여부 검사하기
		 */
		if (category_id == null) {
			throw new NoCategoryIDException(this.message.getMessage("ui.common.nocategory"));
		}

		/**
		 * 코드 변수 Null 여부 검사하기
		 */
		if (StringUtil.isNull(code_cd)) {
			throw new Exception(this.message.getMessage("ui.common.check.fail"));
		}

		/**
		 * 동적 필드 데이터 변수 설정하기
		 */
		final List<CategoryFieldVO> fields = CommonField.getFields(category_id);

		/**
		 * 동적 필드 데이터 값 설정하기
		 */
		if (fields != null) {
			for (final CategoryFieldVO field : fields) {
				final String data = StringUtil.getData(parameters.get(field.getField_name()), null);
				field.setField_data(data);
			}
		}

		/**
		 * 수정할 코드 데이터를 조립하기
		 */
		final DataVO dataVO = new DataVO();

		dataVO.setCategory_id(category_id);
		dataVO.setOriginal_code_cd(original_code_cd);
		dataVO.setCode_cd(code_cd);
		dataVO.setCode_prnt_cd(code_prnt_cd);
		dataVO.setCode_value(code_value);
		dataVO.setCode_order(code_order);
		dataVO.setCode_use(code_use);
		dataVO.setFields(fields);

		/**
		 * 코드 데이터를 수정하기
		 */
		this.codeService.updateData(dataVO);

	}

	/**
	 * 카테고리 코드 삭제하기
	 * 
	 * @param parameters
	 *            파라미터 Map
	 */
	public void deleteCodeData(final Map<String, String> parameters) throws Exception {

		/**
		 * 요청 전달 매개변수를 분석하기
		 */
		final String category_id = StringUtil.getData(parameters.get("category_id"), null);

		/**
		 * 코드 값
		 */
		final String code_cd = StringUtil.getData(parameters.get("code_cd"), null);

		/**
		 * 카테고리 변수 Null 여부 검사하기
		 */
		if (category_id == null) {
			throw new NoCategoryIDException(this.message.getMessage("ui.common.nocategory"));
		}

		/**
		 * 코드 변수 Null 여부 검사하기
		 */
		if (StringUtil.isNull(code_cd)) {
			throw new Exception(this.message.getMessage("ui.common.check.fail"));
		}

		/**
		 * 삭제해야할 코드 데이터를 조립하기
		 */
		final DataVO dataVO = new DataVO();

		dataVO.setCategory_id(category_id);
		dataVO.setCode_cd(code_cd);

		/**
		 * 코드 데이터를 삭제하기
		 */
		this.codeService.deleteData(dataVO);

	}

	/**
	 * 카테고리 코드 이동하기
	 * 
	 * @param parameters
	 *            파라미터 Map
	 */
	public void moveCodeData(final Map<String, String> parameters) throws Exception {

		/**
		 * 요청 전달 매개변수를 분석하기
		 */
		final String category_id = StringUtil.getData(parameters.get("category_id"), null);

		/**
		 * 코드 값
		 */
		final String code_cd = StringUtil.getData(parameters.get("CODE_CD"), null);

		/**
		 * 코드 상위 키 설정하기
		 */
		String code_prnt_cd = StringUtil.getData(parameters.get("CODE_PRNT_CD"), null);

		/**
		 * 코드의 순서
		 */
		final Integer code_order = StringUtil.toInteger(parameters.get("CODE_ORDER"));

		/**
		 * 최상위("#")로 이동하는 경우 상위 키를 비운다
		 */
		if ("#".equals(code_prnt_cd)) {
			code_prnt_cd = null;
		}

		/**
		 * 카테고리 변수 Null 여부 검사하기
		 */
		if (category_id == null) {
			throw new NoCategoryIDException(this.message.getMessage("ui.common.nocategory"));
		}

		/**
		 * 코드 변수 Null 여부 검사하기
		 */
		if (StringUtil.isNull(code_cd)) {
			throw new Exception(this.message.getMessage("ui.common.check.fail"));
		}

		/**
		 * 동적 필드 데이터 변수 설정하기
		 */
		final List<CategoryFieldVO> fields = CommonField.getFields(category_id);

		/**
		 * 동적 필드 데이터 값 설정하기
		 */
		if (fields != null) {
			for (final CategoryFieldVO field : fields) {
				final String data = StringUtil.getData(parameters.get(field.getField_name()), null);
				field.setField_data(data);
			}
		}

		/**
		 * 이동할 코드 데이터를 조립하기
		 */
		final DataVO dataVO = new DataVO();
		dataVO.setCategory_id(category_id);
		dataVO.setCode_cd(code_cd);
		dataVO.setCode_prnt_cd(code_prnt_cd);
		dataVO.setCode_order(code_order);
		dataVO.setFields(fields);

		/**
		 * 부모의 하위 아이템 조회하기
		 */
		final List<Map<String, Object>> siblings = this.codeService.selectSiblings(dataVO);

		/**
		 * 현재 카테고리에 해당하는 모든 아이템 순서 변경하기
		 */
		for (int i = 0; i < siblings.size(); i++) {
			final Map<String, Object> item = siblings.get(i);

			/**
			 * 이동 처리용 VO 설정하기
			 */
			final DataVO tmpVO = new DataVO();
			tmpVO.setCategory_id(category_id);
			tmpVO.setCode_cd(StringUtil.getData(item.get("CODE_CD")));
			tmpVO.setCode_prnt_cd(StringUtil.getData(item.get("CODE_PRNT_CD")));

			int new_order = i;
			if (code_order <= i) {
				new_order++;
			}
			tmpVO.setCode_order(new_order);

			/**
			 * 이동 처리 요청하기
			 */
			this.codeService.moveData(tmpVO);
		}

		/**
		 * 이동할 아이템을 이동하기
		 */
		this.codeService.moveData(dataVO);

	}

	/**
	 * 지정 카테고리 작업 트리데이터 조회하기
	 * 
	 * @param category_id
	 *            카테고리 아이디
	 * @param where
	 *            조건 문장
	 * @return 트리 데이터
	 */
	public JSONArray getCustomWorkData(final String category_id, final String where) {

		/**
		 * 카테고리 조회하기
		 */
		final CategoryVO category = this.categoryService.getCategory(category_id);

		/**
		 * 카테고리 아이디가 존재하는지 검사한다.
		 */
		if (category_id == null) {
			return null;
		}

		/**
		 * 카테고리 존재 여부를 검사한다.
		 */
		if (category == null) {
			return null;
		}

		/**
		 * 기존 SQL에 where 절 추가
		 */
		final String query = SQLBuilder.getCustomWorkData(category.getCategory_sql(), where);

		/**
		 * 데이터 VO 설정하기
		 */
		final DataMapVO vo = new DataMapVO();
		vo.setQuery(query);

		/**
		 * 데이터 조회하기
		 */
		final List<Map<String, Object>> list = this.dataService.getData(vo);

		/**
		 * 데이터 재설정하기
		 */
		return TreeDataUtil.toCustomWorkJSONArray(list);
	}

	/**
	 * 단순 데이터 조회하기
	 * 
	 * @param category_id
	 *            카테고리 아이디
	 * @param where
	 *            조건문자열
	 * @return 데이터 리스트
	 */
	public List<Map<String, Object>> getSimpleData(final String category_id, final String where) {

		/**
		 * 카테고리 조회하기
		 */
		final CategoryVO category = this.categoryService.getCategory(category_id);

		/**
		 * 카테고리 아이디가 존재하는지 검사한다.
		 */
		if (category_id == null) {
			return null;
		}

		/**
		 * 카테고리 존재 여부를 검사한다.
		 */
		if (category == null) {
			return null;
		}

		/**
		 * 기존 SQL에 where 절 추가
		 */
		final String query = SQLBuilder.getDefaultSelector(category.getCategory_sql(), where);

		/**
		 * 데이터 VO 설정하기
		 */
		final DataMapVO vo = new DataMapVO();
		vo.setQuery(query);

		/**
		 * 데이터 조회하기
		 */
		final List<Map<String, Object>> list = this.dataService.getData(vo);

		/**
		 * 데이터 반환하기
		 */
		return list;
	}

	/**
	 * 지정 카테고리 SMSI 트리데이터 조회하기
	 * 
	 * @param category_id
	 *            카테고리 아이디
	 * @param where
	 *            조건 문장
	 * @return 트리 데이터
	 */
	public JSONArray getCustomSMSITreeData(final String category_id, final String where) {

		/**
		 * 카테고리 조회하기
		 */
		final CategoryVO category = this.categoryService.getCategory(category_id);

		/**
		 * 카테고리 아이디가 존재하는지 검사한다.
		 */
		if (category_id == null) {
			return null;
		}

		/**
		 * 카테고리 존재 여부를 검사한다.
		 */
		if (category == null) {
			return null;
		}

		/**
		 * 기존 SQL에 where 절 추가
		 */
		final String query = SQLBuilder.getCustomSMSITreeData(category.getCategory_sql(), where);

		/**
		 * 데이터 VO 설정하기
		 */
		final DataMapVO vo = new DataMapVO();
		vo.setQuery(query);

		/**
		 * 데이터 조회하기
		 */
		final List<Map<String, Object>> list = this.dataService.getData(vo);

		/**
		 * 데이터 재설정하기
		 */
		return TreeDataUtil.toCustomSMSITreeJSONArray(list);
	}

	/**
	 * 휴일 데이터 조회하기
	 * 
	 * @param category_id
	 *            카테고리 아이디
	 * @return 데이터 리스트
	 */
	public List<Map<String, Object>> getCustomHolidayData(final String category_id) {

		/**
		 * 카테고리 조회하기
		 */
		final CategoryVO category = this.categoryService.getCategory(category_id);

		/**
		 * 카테고리 아이디가 존재하는지 검사한다.
		 */
		if (category_id == null) {
			return null;
		}

		/**
		 * 카테고리 존재 여부를 검사한다.
		 */
		if (category == null) {
			return null;
		}

		/**
		 * 기존 SQL로 휴일 조회 SQL 만들기
		 */
		final String query = SQLBuilder.getCustomHolidayData(category.getCategory_sql());

		/**
		 * 데이터 VO 설정하기
		 */
		final DataMapVO vo = new DataMapVO();
		vo.setQuery(query);

		/**
		 * 데이터 조회하기
		 */
		final List<Map<String, Object>> list = this.dataService.getData(vo);

		/**
		 * 데이터 반환하기
		 */
		return list;
	}

	/**
	 * CALENDAR 데이터
	 * 
	 * @param category_id
	 *            카테고리 아이디
	 * @param vo
	 *            데이터 VO
	 * @return 데이터 JSONArray
	 */
	public JSONArray getCalendarData(final String category_id, final DataMapVO vo) {

		/**
		 * 카테고리 조회하기
		 */
		final CategoryVO category = this.categoryService.getCategory(category_id);

		/**
		 * 카테고리 아이디가 존재하는지 검사한다.
		 */
		if (category_id == null) {
			return null;
		}

		/**
		 * 카테고리 존재 여부를 검사한다.
		 */
		if (category == null) {
			return null;
		}

		/**
		 * 기존 SQL에 where 절 추가
		 */
		final String query = SQLBuilder.getCalendarData(category.getCategory_sql(), vo.getWhere());

		/**
		 * 데이터 VO 설정하기
		 */
		vo.setQuery(query);

		/**
		 * 데이터 조회하기
		 */
		final List<Map<String, Object>> list = this.dataService.getData(vo);

		/**
		 * JSON 데이터 재설정하기
		 */
		final JSONArray row = new JSONArray();

		/**
		 * 데이터 삽입하기 (키는 대문자로 변환)
		 */
		for (final Map<String, Object> data : list) {
			final JSONObject column = new JSONObject();
			final Iterator<String> keys = data.keySet().iterator();
			while (keys.hasNext()) {
				final String key = keys.next();
				final Object value = data.get(key);
				column.put(key.toUpperCase(), value);
			}
			row.put(column);
		}

		return row;
	}
}
