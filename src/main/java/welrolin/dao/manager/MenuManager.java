/*
 * Builds the navigation menu for a request from the hierarchical code category MNU00001 and the
 * logged-in user's personal pages. getList produces a flat list of CommonMenuVO entries carrying
 * levels and parent codes. getMenuHTML renders the level-1 entries, and the recursive getMenuChild
 * fills each entry's CHILD placeholder with the HTML of its children. getMenuData and
 * getMenuDataForAdmin return the same flat list.
 */
package welrolin.dao.manager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import welrolin.dao.vos.CommonMenuVO;
import welrolin.dao.vos.DataMapVO;
import welrolin.dao.vos.LoginUserVO;
import welrolin.sso.SSO;
import welrolin.utils.StringUtil;

@Repository
public class MenuManager {
	@Autowired
	private DataManager dataManager;
	
	@Autowired
	private NamedDataManager namedDataManager;
	
	private List<CommonMenuVO> getList(HttpServletRequest request) {
		// Returns null when the code data is null, before any user lookup.
		List<Map<String, Object>> menus = dataManager.getCodeHierachyData("MNU00001", null);
		List<CommonMenuVO> list;
		
		if(menus == null)
			return null;
		
		list = new ArrayList<CommonMenuVO>();
		for(Map<String, Object> menu : menus) {
			String code_use = StringUtil.getData(menu.get("CODE_USE"));
			
			// Only entries whose CODE_USE is "1" become menu items.
			if("1".equals(code_use)) {
				CommonMenuVO menuVO = new CommonMenuVO();
				menuVO.setCategory_id("MNU00001");
				menuVO.setCode_cd(StringUtil.getData(menu.get("CODE_CD")));
				menuVO.setCode_prnt_cd(StringUtil.getData(menu.get("CODE_PRNT_CD")));
				menuVO.setCode_order(StringUtil.toInteger(menu.get("CODE_ORDER")));
				menuVO.setCode_use(StringUtil.getData(menu.get("CODE_USE")));
				menuVO.setCode_value(StringUtil.getData(menu.get("CODE_VALUE")));
				menuVO.setIsleaf(StringUtil.toInteger(menu.get("ISLEAF")));
				menuVO.setLevel(StringUtil.toInteger(menu.get("LEVEL")));
				menuVO.setMenu_auth(StringUtil.getData(menu.get("MENU_AUTH")));
				menuVO.setMenu_class(StringUtil.getData(menu.get("MENU_CLASS")));
				menuVO.setMenu_url(StringUtil.getData(menu.get("MENU_URL")));
				
				list.add(menuVO);
			}
		}
		
		// The user comes from SSO.check, and the user id is bound as a named parameter in the
		// where clause rather than joined into the SQL text.
		LoginUserVO userVO = SSO.check(request);
		
		DataMapVO dataMapVO = new DataMapVO();
		dataMapVO.setParams("user_id", userVO.getUser_id());
		
		String where ="USER_ID = #{params.user_id}";
		dataMapVO.setWhere(where);
		
		List<DataMapVO> prvPages = namedDataManager.getDefaultData("WELROLIN_PAGE", dataMapVO);
		
		// The user's personal pages are appended under a separate top-level menu
		if(!prvPages.isEmpty() && prvPages.size() > 0) {
			CommonMenuVO menuVO = new CommonMenuVO();
			menuVO.setCategory_id("MNU00001");
			menuVO.setCode_cd("PT_0");
			menuVO.setCode_prnt_cd(null);
			menuVO.setCode_order(9999);
			menuVO.setCode_use("1");
			menuVO.setCode_value("개인메뉴");
			menuVO.setIsleaf(0);
			menuVO.setLevel(1);
			menuVO.setMenu_class("fa-user");
			menuVO.setMenu_url("#");
			
			list.add(menuVO);
			
			for(int i = 0; i < prvPages.size(); i++) {
				DataMapVO vo = prvPages.get(i);
				CommonMenuVO mvo = new CommonMenuVO();
				mvo.setCategory_id("MNU00001");
				mvo.setCode_cd("PT_" + vo.getStringData("PAGE_ID"));
				mvo.setCode_prnt_cd("PT_0");
				mvo.setCode_order(i);
				mvo.setCode_use("1");
				mvo.setCode_value(vo.getStringData("PAGE_TITLE"));
				mvo.setIsleaf(1);
				mvo.setLevel(2);
				mvo.setMenu_class("PT_" + vo.getStringData("PAGE_ID"));
				mvo.setMenu_url("page/prv/page");
				
				list.add(mvo);
			}
		}
		
		return list;
	}
	
	/**
	 * Collects, in list order, the entries at the given level whose parent code is code_cd. For a
	 * non-leaf entry, the CHILD marker in the accumulated HTML is replaced by that entry's
	 * children one level down, so recursion depth follows the menu levels.
	 */
	private String getMenuChild(int level, String code_cd, List<CommonMenuVO> menus, String contextPath) {
		String html = "";
		
		for(CommonMenuVO menu : menus) {
			if(menu.getLevel() == level && code_cd.equals(menu.getCode_prnt_cd())) {
				html += menu.toHTML(contextPath);
				
				if(menu.getIsleaf() == 0)
					html = html.replace("CHILD", getMenuChild(level + 1, menu.getCode_cd(), menus, contextPath));
			}
		}
		
		return html;
	}
	
	public List<CommonMenuVO> getMenuData(HttpServletRequest request) {
		return getList(request);
	}
	
	public List<CommonMenuVO> getMenuDataForAdmin(HttpServletRequest request) {
		return getList(request);
	}
	
	/**
	 * Returns an empty string when getList returns null; otherwise it concatenates each level-1
	 * entry with its level-2 subtree inserted at CHILD.
	 */
	public String getMenuHTML(HttpServletRequest request) {
		List<CommonMenuVO> menus = getList(request);
		
		if(menus == null)
			return "";
		else {
			String html = "";
			
			for(CommonMenuVO menu : menus) {
				if(menu.getLevel() == 1) {
					html += menu.toHTML(request.getContextPath()).replace("CHILD", getMenuChild(2, menu.getCode_cd(), menus, request.getContextPath()));
				}
			}
			
			return html;
		}
	}
}
