/*
 * Forwards user reads and writes to the LoginUserMapper of the injected SqlSession and adds a
 * login check on top. The two-argument getUser hashes the given password with
 * SecureUtil.shaEncrypt, puts it with the id into a new LoginUserVO and reuses the VO-based
 * getUser. The match against the stored user therefore happens in the mapper query.
 */
package welrolin.dao.services;

import java.sql.SQLException;
import java.util.List;

import org.apache.ibatis.session.SqlSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import welrolin.dao.mappers.LoginUserMapper;
import welrolin.dao.vos.LoginUserVO;
import welrolin.utils.SecureUtil;
import welrolin.utils.StringUtil;

/**
 * One mapper call per method on the injected session. Writes wrap their failures; reads do not.
 */
@Repository
public class LoginUserService implements LoginUserMapper {
	@Autowired
	private SqlSession sqlSession;

	private LoginUserMapper getMapper() {
		return sqlSession.getMapper(LoginUserMapper.class);
	}

	@Override
	public LoginUserVO getUserInfo(String user_id) {
		return getMapper().getUserInfo(user_id);
	}

	@Override
	public LoginUserVO getUser(LoginUserVO vo) {
		return getMapper().getUser(vo);
	}

	@Override
	public List<LoginUserVO> selectUsers(LoginUserVO vo) {
		return getMapper().selectUsers(vo);
	}

	@Override
	public void insertUser(LoginUserVO vo) throws SQLException {
		try {
			getMapper().insertUser(vo);
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	@Override
	public void deleteUser(String user_id) throws SQLException {
		try {
			getMapper().deleteUser(user_id);
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	@Override
	public void updateLastLogin(String user_id) throws SQLException {
		try {
			getMapper().updateLastLogin(user_id);
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	@Override
	public void updateUser(LoginUserVO vo) throws SQLException {
		try {
			getMapper().updateUser(vo);
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	@Override
	public void updatePWD(LoginUserVO vo) throws SQLException {
		try {
			getMapper().updatePWD(vo);
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	/**
	 * The user whose id and password match, the password compared in the form
	 * SecureUtil.shaEncrypt stores it; null when either is missing or they do not match.
	 */
	public LoginUserVO getUser(String user_id, String user_pwd) {
		// Returning early means neither hashing nor a query runs when StringUtil.isNull reports
		// either value missing.
		if (StringUtil.isNull(user_id, user_pwd)) {
			return null;
		}
		LoginUserVO vo = new LoginUserVO();
		vo.setUser_id(user_id);
		// Only the hashed form goes into the VO, so a match requires the stored password to have
		// been written in this same form. insertUser and updatePWD pass their VO to the mapper
		// unchanged, so any hashing for them must happen before they are called.
		vo.setUser_pwd(SecureUtil.shaEncrypt(user_pwd));
		return getUser(vo);
	}

}
