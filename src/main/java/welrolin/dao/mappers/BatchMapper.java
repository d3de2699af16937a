/*
 * Declares batch-record operations: a filtered list read from a parameter map, an insert that may
 * throw SQLException, and a total row count.
 */
package welrolin.dao.mappers;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import welrolin.dao.vos.BatchVO;

public interface BatchMapper {
	List<BatchVO> selectBatchList(Map<String, Object> paramMap);
	void insertBatch(BatchVO vo) throws SQLException;
	Integer getTotalCount();
}
