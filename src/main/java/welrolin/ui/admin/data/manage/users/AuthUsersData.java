/*
 * Lists login users for an admin grid, filtered by an optional search option and search string.
 * The search values go onto a LoginUserVO, grid parameters are merged in,
 * LoginUserService.selectUsers runs with that object, and the rows return as grid JSON.
 */
package welrolin.ui.admin.data.manage.users;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.ModelAndView;

import welrolin.dao.services.LoginUserService;
import welrolin.dao.vos.LoginUserVO;
import welrolin.ui.data.IData;
import welrolin.ui.utils.GridDataUtil;
import welrolin.utils.StringUtil;

@Component("admin.data.manage.users.authusers")
public class AuthUsersData implements IData {

    @Autowired
    private LoginUserService userService;

    @Override
    public String invoke(
            Map<String, String> parameters,
            HttpServletRequest request,
            HttpServletResponse response,
            ModelAndView result) {

        // searchOption defaults to null, while searchStr uses the one-argument getData, so the two
        // may carry different defaults when missing.
        String searchOption = StringUtil.getData(parameters.get("searchOption"), null);
        String searchStr = StringUtil.getData(parameters.get("searchStr"));

        LoginUserVO vo = new LoginUserVO();
        vo.setSearchOption(searchOption);
        vo.setSearchStr(searchStr);
        // The search fields are set before this call and vo is reassigned from its result, so the
        // query relies on getParameters returning the object with those fields kept.
        vo = GridDataUtil.getParameters(parameters, vo);
        List<LoginUserVO> users = userService.selectUsers(vo);

        // The same vo goes in beside the rows, so the query settings it carries are combined with
        // the user list in the JSON.
        JSONObject json = GridDataUtil.toJSONObject(vo, users);
        return json.toString();
    }
}
