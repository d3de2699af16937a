/*
 * Declares user-account operations. It covers lookup by user id or by example VO, listing, insert,
 * delete, and separate updates for the last-login time, the profile and the password.
 */
package welrolin.dao.mappers;

import java.sql.SQLException;
import java.util.List;

import welrolin.dao.vos.LoginUserVO;

public interface LoginUserMapper {
	LoginUserVO getUserInfo(String user_id);
	LoginUserVO getUser(LoginUserVO vo);
	List<LoginUserVO> selectUsers(LoginUserVO vo);
	void insertUser(LoginUserVO vo) throws SQLException;
	void deleteUser(String user_id) throws SQLException;
	void updateLastLogin(String user_id) throws SQLException;
	void updateUser(LoginUserVO vo) throws SQLException;
	void updatePWD(LoginUserVO vo) throws SQLException;

}
