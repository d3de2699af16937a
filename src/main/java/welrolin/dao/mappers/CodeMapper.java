/*
 * Declares code-data operations. These are fetching a new code for a category id, listing a
 * record's siblings as column maps, and create, update, delete and move writes that take a DataVO.
 */
package welrolin.dao.mappers;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import welrolin.dao.vos.DataVO;

public interface CodeMapper {
	String getNewCode(String category_id);
	List<Map<String,Object>> selectSiblings(DataVO vo);
	void createData(DataVO vo) throws SQLException;
	void updateData(DataVO vo) throws SQLException;
	void deleteData(DataVO vo) throws SQLException;
	void moveData(DataVO vo) throws SQLException;
}
