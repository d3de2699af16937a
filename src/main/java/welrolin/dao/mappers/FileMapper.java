/*
 * Declares file-record storage: insert, single and bulk delete, and single or list selection, each
 * matched through a FileVO.
 */
package welrolin.dao.mappers;

import java.sql.SQLException;
import java.util.List;

import welrolin.dao.vos.FileVO;

public interface FileMapper {
	void insertFile(FileVO vo) throws SQLException;
	void deleteFile(FileVO vo) throws SQLException;
	void deleteFiles(FileVO vo) throws SQLException;
	List<FileVO> selectFiles(FileVO vo);
	FileVO selectFile(FileVO vo);
}
