/*
 * Implements FileMapper as a Spring repository bean that delegates each call to the MyBatis proxy
 * obtained from the injected SqlSession. Selects return the proxy's result as is. The three writes
 * wrap any exception, including MyBatis's unchecked ones, in SQLException with the original as
 * cause.
 */
package welrolin.dao.services;

import java.sql.SQLException;
import java.util.List;

import org.apache.ibatis.session.SqlSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import welrolin.dao.mappers.FileMapper;
import welrolin.dao.vos.FileVO;

@Repository
public class FileService implements FileMapper {
	@Autowired
	private SqlSession sqlSession;
	
	/**
	 * Looks up the proxy on every call; nothing is cached beyond the injected session.
	 */
	private FileMapper getMapper() {
		return sqlSession.getMapper(FileMapper.class);
	}

	@Override
	public void insertFile(FileVO vo) throws SQLException {
		try {
			getMapper().insertFile(vo);
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	@Override
	public void deleteFile(FileVO vo) throws SQLException {
		try {
			getMapper().deleteFile(vo);
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	/**
	 * Which rows deleteFile and deleteFiles remove is decided only by the fields set on the VO and
	 * the mapped statements. This method adds no filtering.
	 */
	@Override
	public void deleteFiles(FileVO vo) throws SQLException {
		try {
			getMapper().deleteFiles(vo);
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	@Override
	public List<FileVO> selectFiles(FileVO vo) {
		return getMapper().selectFiles(vo);
	}
	
	/**
	 * Returns null when no file row matches. More than one match raises a MyBatis exception that
	 * is not wrapped here.
	 */
	@Override
	public FileVO selectFile(FileVO vo) {
		return getMapper().selectFile(vo);
	}
}
