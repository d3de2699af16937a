package welrolin;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/** Helpers shared by the category and field tests. */
public abstract class ManageTestBase extends WelrolinTestBase {
	protected JSONObject json(String url, String... params) throws Exception {
		return new JSONObject(data(url, params));
	}

	/** a ReturnMessage answer as "result:message" */
	protected String message(String url, String... params) throws Exception {
		JSONObject answer = json(url, params);
		return answer.getBoolean("result") + ":" + answer.getString("message");
	}

	protected String msg(String code, Object... args) {
		return wac.getMessage(code, args, null);
	}

	/** the column names of a view, in order */
	protected List<String> columns(String view) {
		return jdbc.query("SELECT * FROM " + view + " WHERE 1 = 0", rs -> {
			String[] names = new String[rs.getMetaData().getColumnCount()];
			for (int i = 0; i < names.length; i++) names[i] = rs.getMetaData().getColumnName(i + 1);
			return Arrays.asList(names);
		});
	}

	protected int count(String sql, Object... args) {
		return jdbc.queryForObject(sql, Integer.class, args);
	}
}
