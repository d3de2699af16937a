/*
 * Wraps a JSON options object and renders its "fields" array as a comma-separated column list.
 */
package welrolin.common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonCategoryOptions {
	private JSONObject options = null;

	public CommonCategoryOptions(JSONObject options) {
		this.options = options;
	}

	public void setOptions(JSONObject options) {
		this.options = options;
	}

	/**
	 * Throws rather than returning null, so callers never receive a null object.
	 */
	public JSONObject getOptions() throws JSONException {
		if (this.options == null) {
			throw new JSONException("JSONObject is null");
		}
		return this.options;
	}

	public String getFieldString() throws JSONException {
		JSONObject opts = getOptions();
		// The org.json getJSONArray throws when "fields" is absent or not an array.
		JSONArray fields = opts.getJSONArray("fields");
		if (fields == null || fields.length() == 0) {
			throw new JSONException("fields size is 0");
		}

		// For fields ["A","B"] the result is "A, B"; an empty array throws instead.
		StringBuffer sb = new StringBuffer();
		for(int i=0; i<fields.length(); i++) {
			if (i>0) {
				sb.append(", ");
			}
			sb.append(fields.getString(i));
		}
        return sb.toString();
	}
}
