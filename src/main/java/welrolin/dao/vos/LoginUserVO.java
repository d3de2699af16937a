/*
 * Holds a logged-in user's identity, department and permission strings and carries them between
 * requests as a token: toEncodeString writes them as JSON and passes the text to
 * SecureUtil.encode64, and setEncodeString reverses this through SecureUtil.decode64. setAuthInfo
 * splits the comma-separated depts and auth strings into deptsMap and authMap, which getUserDept
 * and getUserAuth look up, so those checks answer true only after it has run. Neither the token
 * nor toJSONObject includes user_pwd, searchOption or searchStr.
 */
package welrolin.dao.vos;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import org.apache.tomcat.util.codec.EncoderException;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import welrolin.utils.CalendarUtil;
import welrolin.utils.SecureUtil;
import welrolin.utils.StringUtil;

public class LoginUserVO extends VOCommon{
	private String 		user_id;
	private String 		user_pwd;
	private String 		user_name;
	private String 		user_type;
	private String 		depts;
	private String 		auth;
	private Timestamp 	lastlogin;
	private String		isadmin;
	private String 		user_depts;
	private String 		user_dept_cds;//사용자의 부서 코드
	
	/**
	 * Filled only by setAuthInfo, which adds keys and never removes any, so stale entries survive
	 * a later change to auth or depts.
	 */
	private Map<String, String> authMap = new HashMap<String, String>();
	private Map<String, String> deptsMap = new HashMap<String, String>();
	
	private String searchOption;
	private String searchStr;
	
	private static final Logger logger = LoggerFactory.getLogger(LoginUserVO.class);
	
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getUser_pwd() {
		return user_pwd;
	}
	public void setUser_pwd(String user_pwd) {
		this.user_pwd = user_pwd;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public String getDepts() {
		return depts;
	}
	public void setDepts(String depts) {
		this.depts = depts;
	}
	public String getAuth() {
		return auth;
	}
	public void setAuth(String auth) {
		this.auth = auth;
	}
	public Timestamp getLastlogin() {
		return lastlogin;
	}
	public void setLastlogin(Timestamp lastlogin) {
		this.lastlogin = lastlogin;
	}
	public String getIsadmin() {
		return isadmin;
	}
	public void setIsadmin(String isadmin) {
		this.isadmin = isadmin;
	}
	
	public Map<String, String> getAuthMap() {
		return authMap;
	}
	public void setAuthMap(Map<String, String> authMap) {
		this.authMap = authMap;
	}
	public Map<String, String> getDeptsMap() {
		return deptsMap;
	}
	public void setDeptsMap(Map<String, String> deptsMap) {
		this.deptsMap = deptsMap;
	}
	/**
	 * Splits on bare commas without trimming, so "A, B" stores "A" and " B"; each piece is both
	 * key and value, duplicates collapse into one entry, and an empty string splits into a single
	 * empty key.
	 */
	public void setAuthInfo() {
		for (String dept : StringUtil.getData(depts).split(",")) {
			deptsMap.put(dept, dept);
		}
		
		// The getData(auth) argument is the field, because the loop variable's scope covers only
		// the loop body.
		for (String auth : StringUtil.getData(auth).split(",")) {
			authMap.put(auth, auth);
		}
	}

	/**
	 * Since each key is stored as its own value, a non-null get means membership: after auth
	 * "A,B", "B" gives true and "C" false.
	 */
	public boolean getUserAuth(String code) {
		if (authMap.get(code) == null) {
			return false;
		} else {
			return true;
		}
	}

	public boolean getUserDept(String code) {
		if (deptsMap.get(code) == null) {
			return false;
		} else {
			return true;
		}
	}
	public String getUser_depts() {
		return user_depts;
	}
	public void setUser_depts(String user_depts) {
		this.user_depts = user_depts;
	}
	public String getUser_dept_cds() {
		return user_dept_cds;
	}
	public void setUser_dept_cds(String user_dept_cds) {
		this.user_dept_cds = user_dept_cds;
	}
	public String getUser_type() {
		return user_type;
	}
	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}
	public String getSearchOption() {
		return searchOption;
	}
	public void setSearchOption(String searchOption) {
		this.searchOption = searchOption;
	}
	public String getSearchStr() {
		return searchStr;
	}
	public void setSearchStr(String searchStr) {
		this.searchStr = searchStr;
	}

    /**
     * lastlogin becomes epoch milliseconds, or the string "0" when null, and user_name is
     * URL-encoded in UTF-8 before going into the JSON. Returns null after printing the stack trace
     * when either encoding step throws.
     */
    public String toEncodeString(){
    	JSONObject json = new JSONObject();
    	setAuthInfo();
    	
    	try {
    		json.put("user_id", 	StringUtil.getData(user_id	));
    		json.put("user_name", 	URLEncoder.encode(StringUtil.getData(user_name), "utf-8"));
    		json.put("user_type", 	StringUtil.getData(user_type));
    		json.put("depts", 		StringUtil.getData(depts	));
    		json.put("auth", 		StringUtil.getData(auth		));
    		json.put("lastlogin", 	lastlogin == null ? "0" : lastlogin.getTime());
    		json.put("isadmin", 	StringUtil.getData(isadmin	));
    		json.put("user_depts", 	StringUtil.getData(user_depts));
    		json.put("user_dept_cds",StringUtil.getData(user_dept_cds));
    		
    		return SecureUtil.encode64(json.toString());
    	} catch (EncoderException e) {
    		e.printStackTrace();
    	} catch (UnsupportedEncodingException e) {
    		e.printStackTrace();
    	}
    	
    	return null;
    }
    
    /**
     * Unlike the token, user_name stays unencoded and lastlogin is a "yyyy-MM-dd HH:mm:ss" string,
     * so this output cannot be fed back into setEncodeString.
     */
    @Override
    public JSONObject toJSONObject() {
    	JSONObject json = new JSONObject();
    	json.put("user_id", 	StringUtil.getData(user_id	));
    	json.put("user_name", 	StringUtil.getData(user_name));
    	json.put("depts", 		StringUtil.getData(depts	));
    	json.put("auth", 		StringUtil.getData(auth		));
    	json.put("lastlogin", 	lastlogin == null ? "0" : CalendarUtil.getString(lastlogin.getTime(), "yyyy-MM-dd HH:mm:ss"));
    	json.put("isadmin", 	StringUtil.getData(isadmin	));
    	json.put("user_type", 	StringUtil.getData(user_type));
    	json.put("user_depts", 	StringUtil.getData(user_depts));
    	json.put("user_dept_cds",StringUtil.getData(user_dept_cds));
    	
    	return json;
    }
    
    /**
     * Throws when decode64 returns null. A parse error or missing key is only logged: keys are
     * read in order, so fields read before the failure take new values and the rest keep old ones.
     * The closing check throws only when user_id or user_name is still null.
     */
    public void setEncodeString(String token) throws JSONException{
    	String userString = SecureUtil.decode64(token);
		if(userString == null) {
			throw new JSONException("token is fault");
		}
		
		JSONObject json;
		try {
			json = new JSONObject(userString);
			user_id				= json.getString("user_id");
			user_name			= URLDecoder.decode(json.getString("user_name"), "utf-8");
			depts				= json.getString("depts");
			auth				= json.getString("auth");
			lastlogin			= CalendarUtil.long2Timestamp(json.getLong("lastlogin"));
			user_type			= json.getString("user_type");
			user_depts			= json.getString("user_depts");
			user_dept_cds		= json.getString("user_dept_cds");
			isadmin				= json.getString("isadmin");
			
			// Rebuilds the lookup maps from the decoded strings so getUserAuth and getUserDept
			// reflect the token.
			setAuthInfo();
		} catch (UnsupportedEncodingException e) {
			logger.error("UnbsupportedEncodingException occured");
			e.printStackTrace();
		} catch (JSONException e) {
			logger.error("JSON string is not valid ["+userString+"]");
		}
		
		if(user_id == null || user_name == null) {
			throw new JSONException("token is null");
		}
    }
}
