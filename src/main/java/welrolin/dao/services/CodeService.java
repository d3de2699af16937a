/*
 * Forwards code-table operations to the CodeMapper of the injected SqlSession. getNewCode takes a
 * category id and returns a string. The other five methods take a DataVO: selectSiblings returns
 * rows as maps, while create, update, delete and move each run one mapper statement.
 */
package welrolin.dao.services;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.session.SqlSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import welrolin.dao.mappers.CodeMapper;
import welrolin.dao.vos.DataVO;

/**
 * One mapper call per method on the injected session. Writes wrap their failures; reads do not.
 */
@Repository
public class CodeService implements CodeMapper {
	@Autowired
	private SqlSession sqlSession;

	/**
	 * The mapper is taken from the session on each call rather than cached, so no mapper state is
	 * kept between calls.
	 */
	private CodeMapper getMapper() {
		return sqlSession.getMapper(CodeMapper.class);
	}

	@Override
	public String getNewCode(String category_id) {
		return getMapper().getNewCode(category_id);
	}

	@Override
	public List<Map<String,Object>> selectSiblings(DataVO vo) {
		return getMapper().selectSiblings(vo);
	}

	@Override
	public void createData(DataVO vo) throws SQLException {
		try {
			getMapper().createData(vo);
		} catch (Exception e) {
			// The original exception stays as the cause, so its message and stack trace remain
			// reachable from the SQLException that callers receive.
			throw new SQLException(e);
		}
	}

	@Override
	public void updateData(DataVO vo) throws SQLException {
		try {
			getMapper().updateData(vo);
		} catch (Exception e) {
			// Same wrapping as createData. A caller cannot tell from the exception type alone
			// which of the four writes failed.
			throw new SQLException(e);
		}
	}

	@Override
	public void deleteData(DataVO vo) throws SQLException {
		try {
			getMapper().deleteData(vo);
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	@Override
	public void moveData(DataVO vo) throws SQLException {
		try {
			getMapper().moveData(vo);
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

}
