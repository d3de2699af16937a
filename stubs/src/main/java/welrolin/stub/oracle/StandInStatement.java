/*
 * Stand-in for an Oracle server, for tests and development only: it runs the application's Oracle
 * SQL on an embedded H2 database in Oracle mode. It is not a real Oracle driver.
 */
package welrolin.stub.oracle;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Wraps an H2 Statement or PreparedStatement. SQL passes through unchanged except: Oracle's RENAME,
 * which becomes ALTER TABLE ... RENAME TO (H2 renames views that way too); a WITH query whose
 * parameters H2 would lose (see inlineWith); and the hierarchical queries that Hierarchy evaluates.
 * A hierarchical PreparedStatement wraps the H2 statement prepared from the inner query, so
 * parameters bound through it reach H2 directly.
 */
class StandInStatement implements InvocationHandler {
	private static final String NAME = "(\"[^\"]+\"|[A-Za-z][\\w$#]*)";
	private static final Pattern RENAME = Pattern.compile(
			"\\s*RENAME\\s+" + NAME + "\\s+TO\\s+" + NAME + "\\s*;?\\s*", Pattern.CASE_INSENSITIVE);
	private static final Pattern WITH = Pattern.compile("\\s*WITH\\s+" + NAME + "\\s+AS\\s*\\(", Pattern.CASE_INSENSITIVE);

	private final Statement target;
	private final Connection connection;
	private final Hierarchy prepared;
	/** True while the last execution was hierarchical; its rows are in result until getMoreResults. */
	private boolean hierarchical;
	private ResultSet result;

	private StandInStatement(Statement target, Connection connection, Hierarchy prepared) {
		this.target = target;
		this.connection = connection;
		this.prepared = prepared;
	}

	static Statement wrap(Statement target, Connection connection, Hierarchy prepared) {
		Class<?> type = target instanceof PreparedStatement ? PreparedStatement.class : Statement.class;
		return (Statement) Proxy.newProxyInstance(StandInStatement.class.getClassLoader(),
				new Class<?>[] { type }, new StandInStatement(target, connection, prepared));
	}

	/** Rewrites the statements H2 cannot run as they are; returns any other SQL unchanged. */
	static String translate(String sql) {
		Matcher m = RENAME.matcher(sql);
		if (m.matches()) return "ALTER TABLE " + m.group(1) + " RENAME TO " + m.group(2);
		return inlineWith(sql);
	}

	/**
	 * H2 2.2 reads a WITH query's parameters as null when the query is used inside a derived table
	 * (h2database issues #3592, #3921), which breaks SQLBuilder.getSql's count once its WHERE binds a
	 * parameter. So a single WITH query holding parameters is moved to its only reference,
	 * "FROM name" becoming "FROM (query) name", when no parameter precedes that reference: the
	 * parameters then keep their order.
	 */
	private static String inlineWith(String sql) {
		Matcher m = WITH.matcher(sql);
		if (!m.lookingAt()) return sql;
		int end = closing(sql, m.end() - 1);
		if (end < 0) return sql;
		String body = sql.substring(m.end(), end);
		String rest = sql.substring(end + 1);
		if (body.indexOf('?') < 0 || rest.trim().startsWith(",")) return sql;
		Matcher from = Pattern.compile("\\bFROM\\s+" + Pattern.quote(m.group(1)) + "(?![\\w$#])",
				Pattern.CASE_INSENSITIVE).matcher(rest);
		if (!from.find() || rest.substring(0, from.start()).indexOf('?') >= 0) return sql;
		String inlined = rest.substring(0, from.start()) + "FROM (" + body + ") " + m.group(1) + rest.substring(from.end());
		return from.find() ? sql : inlined;
	}

	/** Index of the parenthesis closing the one at open, skipping quoted text; -1 if none. */
	private static int closing(String sql, int open) {
		int depth = 0;
		char quote = 0;
		for (int i = open; i < sql.length(); i++) {
			char c = sql.charAt(i);
			if (quote != 0) {
				if (c == quote) quote = 0;
			} else if (c == '\'' || c == '"') {
				quote = c;
			} else if (c == '(') {
				depth++;
			} else if (c == ')' && --depth == 0) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		String name = method.getName();
		boolean query = name.equals("executeQuery") || name.equals("execute");
		if (name.startsWith("execute") || name.equals("addBatch")) {
			closeResult();
			hierarchical = false;
			Hierarchy hierarchy = prepared;
			if (args != null && args.length > 0 && args[0] instanceof String) {
				String sql = (String) args[0];
				hierarchy = Hierarchy.parse(sql);
				if (hierarchy == null) args[0] = translate(sql);
			}
			if (hierarchy != null && query) {
				ResultSet rows = args == null || args.length == 0
						? ((PreparedStatement) target).executeQuery()
						: target.executeQuery(hierarchy.innerQuery());
				result = hierarchy.evaluate(rows);
				hierarchical = true;
				return name.equals("execute") ? Boolean.TRUE : result;
			}
		} else if (hierarchical) {
			switch (name) {
			case "getResultSet":
				return result;
			case "getUpdateCount":
				return -1;
			case "getLargeUpdateCount":
				return -1L;
			case "getMoreResults":
				closeResult();
				return false;
			case "close":
				closeResult();
				break;
			default:
				break;
			}
		}
		if (name.equals("getConnection")) return connection;
		return OracleStandInDriver.call(target, method, args);
	}

	private void closeResult() throws Exception {
		if (result != null) result.close();
		result = null;
	}
}
