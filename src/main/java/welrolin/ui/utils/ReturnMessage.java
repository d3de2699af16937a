/*
 * Holds a success flag and a message text for a request and writes them out as a JSON object with
 * two keys.
 */
package welrolin.ui.utils;

import org.json.JSONObject;

/**
 * Result of a data request: success flag and message, sent as {"result": .., "message": ..}.
 */
public class ReturnMessage {
	private boolean result;
	private String message;

	public ReturnMessage(boolean result, String message) {
		set(result, message);
	}

	public void set(boolean result, String message) {
		this.result = result;
		this.message = message;
	}

	/**
	 * Sets result to false and returns this, so a caller can mark a failure and serialize it in
	 * one chain.
	 */
	public ReturnMessage setError(String message) {
		set(false, message);
		return this;
	}

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String toJSONString() {
		JSONObject json = new JSONObject();
		json.put("result", result);
		// A null message is written as an empty string, so the message key is always present in
		// the output.
		json.put("message", message == null ? "" : message);
		return json.toString();
	}
}
