/*
 * Forwards data-table reads and writes to the DataMapper of the injected SqlSession. getData runs
 * with a VOCommon and returns a list of column-to-value maps. getSeqData returns one string looked
 * up from a string map. Column changes take a CategoryFieldVO and row changes take a DataVO, each
 * as one mapper statement.
 */
package welrolin.dao.services;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.session.SqlSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import welrolin.dao.mappers.DataMapper;
import welrolin.dao.vos.CategoryFieldVO;
import welrolin.dao.vos.DataVO;
import welrolin.dao.vos.VOCommon;

/**
 * One mapper call per method on the injected session. Writes wrap their failures; reads do not.
 */
@Repository
public class DataService implements DataMapper {
	@Autowired
	private SqlSession sqlSession;

	private DataMapper getMapper() {
		return sqlSession.getMapper(DataMapper.class);
	}

	@Override
	public List<Map<String, Object>> getData(VOCommon vo) {
		// Takes any VOCommon subclass. The whole object reaches the mapper, including its paging
		// and sort fields as well as the query text.
		return getMapper().getData(vo);
	}

	@Override
	public String getSeqData(Map<String, String> map) {
		return getMapper().getSeqData(map);
	}

	@Override
	public void addColumn(CategoryFieldVO vo) throws SQLException {
		try {
			getMapper().addColumn(vo);
		} catch (Exception e) {
			// Wrapped with the original as cause, like every write here, so a column change
			// failure arrives as a SQLException.
			throw new SQLException(e);
		}
	}

	@Override
	public void deleteColumnData(CategoryFieldVO vo) throws SQLException {
		try {
			getMapper().deleteColumnData(vo);
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	@Override
	public void deleteCodeColumnData(CategoryFieldVO vo) throws SQLException {
		try {
			// A separate mapper statement from deleteColumnData with the same argument type. The
			// caller chooses which one applies.
			getMapper().deleteCodeColumnData(vo);
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	@Override
	public void createData(DataVO vo) throws SQLException {
		try {
			getMapper().createData(vo);
		} catch (Exception e) {
			// Any exception from the insert, including runtime ones, becomes a SQLException
			// carrying the original.
			throw new SQLException(e);
		}
	}

	@Override
	public void updateData(DataVO vo) throws SQLException {
		try {
			getMapper().updateData(vo);
		} catch (Exception e) {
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
	public void reviveData(DataVO vo) throws SQLException {
		try {
			// Runs one mapper statement with the given DataVO. Failures surface wrapped in
			// SQLException, like the other row writes.
			getMapper().reviveData(vo);
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	@Override
	public void completeDeleteData(DataVO vo) throws SQLException {
		try {
			getMapper().completeDeleteData(vo);
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

}
