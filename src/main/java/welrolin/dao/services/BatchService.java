/*
 * Passes batch list, insert and count calls straight to the BatchMapper that the injected
 * SqlSession supplies. The mapper is fetched again on every call instead of being kept in a field.
 */
package welrolin.dao.services;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.session.SqlSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import welrolin.dao.mappers.BatchMapper;
import welrolin.dao.vos.BatchVO;

/**
 * One mapper call per method on the injected session. Writes wrap their failures; reads do not.
 */
@Repository
public class BatchService implements BatchMapper {
	@Autowired
	private SqlSession sqlSession;

	private BatchMapper getMapper() {
		return sqlSession.getMapper(BatchMapper.class);
	}

	@Override
	public List<BatchVO> selectBatchList(Map<String, Object> paramMap) {
		return getMapper().selectBatchList(paramMap);
	}

	@Override
	public void insertBatch(BatchVO vo) throws SQLException {
		try {
			getMapper().insertBatch(vo);
		} catch (Exception e) {
			// Any failure, checked or runtime, leaves as a SQLException with the original as its
			// cause. Callers of insertBatch therefore catch one type and can still reach the
			// underlying error through getCause().
			throw new SQLException(e);
		}
	}

	@Override
	public Integer getTotalCount() {
		return getMapper().getTotalCount();
	}

}
