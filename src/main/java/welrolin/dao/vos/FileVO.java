/*
 * Carries one uploaded file's metadata between layers: the owning category and data row, file id,
 * name, type, size and path. It has only accessors and, unlike the VOCommon subclasses, no paging
 * state and no JSON form.
 */
package welrolin.dao.vos;

/**
 * Entity : uploaded file
 */
public class FileVO {
	private String category_id;
	private Integer data_id;
	private String file_id;
	private String file_name;
	private String file_type;
	/**
	 * A primitive long, so an unset size reads as 0, while the boxed data_id reads as null until
	 * set.
	 */
	private long file_size;
	private String file_path;

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public Integer getData_id() {
		return data_id;
	}

	public void setData_id(Integer data_id) {
		this.data_id = data_id;
	}

	public String getFile_id() {
		return file_id;
	}

	public void setFile_id(String file_id) {
		this.file_id = file_id;
	}

	public String getFile_name() {
		return file_name;
	}

	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}

	public String getFile_type() {
		return file_type;
	}

	public void setFile_type(String file_type) {
		this.file_type = file_type;
	}

	public long getFile_size() {
		return file_size;
	}

	public void setFile_size(long file_size) {
		this.file_size = file_size;
	}

	public String getFile_path() {
		return file_path;
	}

	public void setFile_path(String file_path) {
		this.file_path = file_path;
	}
}
