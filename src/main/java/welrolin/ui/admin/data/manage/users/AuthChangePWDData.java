/*
 * Changes the password of the user who is already logged in and answers with a JSON ReturnMessage.
 * The user comes from SSO.check on the request, not from a parameter, so only the caller's own
 * account is updated. The new password arrives in parameter "p", is hashed with
 * SecureUtil.shaEncrypt, set on that user object and saved through LoginUserService.updatePWD.
 */
package welrolin.ui.admin.data.manage.users;

import java.sql.SQLException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.ModelAndView;

import welrolin.dao.services.LoginUserService;
import welrolin.dao.vos.LoginUserVO;
import welrolin.sso.SSO;
import welrolin.ui.data.IData;
import welrolin.ui.utils.ReturnMessage;
import welrolin.utils.SecureUtil;
import welrolin.utils.StringUtil;

@Component("admin.data.manage.users.authchangepwd")
public class AuthChangePWDData implements IData {

    @Autowired
    private LoginUserService userService;

    @Override
    public String invoke(
            Map<String, String> parameters,
            HttpServletRequest request,
            HttpServletResponse response,
            ModelAndView result) {

        LoginUserVO vo = SSO.check(request);

        // Success carries an empty message; each failure below replaces it with a fixed Korean
        // text and returns.
        ReturnMessage rm = new ReturnMessage(true, "");
        // With no logged-in user there is no account to change, so the method stops before it
        // reads the password.
        if (vo == null) {
            rm.set(false, "사용자 정보가 없습니다.");
            return rm.toJSONString();
        }

        String pwd = StringUtil.getData(parameters.get("p"), null);
        if (pwd == null) {
            rm.set(false, "비밀번호가 없습니다.");
            return rm.toJSONString();
        }

        try {
            // The hash must be set on vo before updatePWD, because updatePWD saves whatever vo
            // holds.
            vo.setUser_pwd(SecureUtil.shaEncrypt(pwd));
            userService.updatePWD(vo);
        } catch (SQLException e) {
            rm.set(false, "비밀번호 변경을 실패하였습니다.");
            return rm.toJSONString();
        }
        return rm.toJSONString();
    }

}
