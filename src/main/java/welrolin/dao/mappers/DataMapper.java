/*
 * Declares data-row operations. Rows are read as column-name maps, and a sequence value is looked
 * up from a string map. Columns are added and column data removed by CategoryFieldVO, and rows are
 * written by DataVO, with revive and complete delete beside plain delete.
 */
package welrolin.dao.mappers;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import welrolin.dao.vos.CategoryFieldVO;
import welrolin.dao.vos.DataVO;
import welrolin.dao.vos.VOCommon;

public interface DataMapper {
	List<Map<String, Object>> getData(VOCommon vo);
	String getSeqData(Map<String,String> map);
	void addColumn(CategoryFieldVO vo) throws SQLException;
	void deleteColumnData(CategoryFieldVO vo) throws SQLException;
	void deleteCodeColumnData(CategoryFieldVO vo) throws SQLException;
	void createData(DataVO vo) throws SQLException;
	void updateData(DataVO vo) throws SQLException;
	void deleteData(DataVO vo) throws SQLException;
	void reviveData(DataVO vo) throws SQLException;
	void completeDeleteData(DataVO vo) throws SQLException;
}
