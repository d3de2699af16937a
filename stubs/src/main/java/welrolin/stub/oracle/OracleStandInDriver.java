/*
 * Stand-in for an Oracle server, for tests and development only: it runs the application's Oracle
 * SQL on an embedded H2 database in Oracle mode. It is not a real Oracle driver.
 */
package welrolin.stub.oracle;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * JDBC driver for URLs "jdbc:oraclestub:REST", which opens the H2 database
 * "jdbc:h2:REST;MODE=Oracle;DB_CLOSE_DELAY=-1;NON_KEYWORDS=VALUE", e.g. jdbc:oraclestub:mem:welrolin.
 * NON_KEYWORDS=VALUE lets VALUE name a column, as Oracle allows and the custom tree views need. The
 * connection hands every statement to H2 except the few Oracle forms H2 lacks (see StandInStatement).
 */
public class OracleStandInDriver implements Driver {
	public static final String PREFIX = "jdbc:oraclestub:";

	private final org.h2.Driver h2 = new org.h2.Driver();

	static {
		try {
			DriverManager.registerDriver(new OracleStandInDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	private static String h2Url(String url) {
		return "jdbc:h2:" + url.substring(PREFIX.length()) + ";MODE=Oracle;DB_CLOSE_DELAY=-1;NON_KEYWORDS=VALUE";
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) return null;
		Connection target = h2.connect(h2Url(url), info == null ? new Properties() : info);
		return (Connection) Proxy.newProxyInstance(OracleStandInDriver.class.getClassLoader(),
				new Class<?>[] { Connection.class }, new ConnectionHandler(target));
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException {
		return h2.getPropertyInfo(h2Url(url), info);
	}

	@Override
	public int getMajorVersion() {
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}

	/** Wraps the statements a connection creates; every other call goes straight to H2. */
	private static class ConnectionHandler implements InvocationHandler {
		private final Connection target;

		ConnectionHandler(Connection target) {
			this.target = target;
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			String name = method.getName();
			Hierarchy hierarchy = null;
			if (name.equals("prepareStatement")) {
				String sql = (String) args[0];
				hierarchy = Hierarchy.parse(sql);
				// A hierarchical query is prepared as its inner query, which holds all its parameters.
				args[0] = hierarchy != null ? hierarchy.innerQuery() : StandInStatement.translate(sql);
			}
			Object result = call(target, method, args);
			if (name.equals("createStatement") || name.equals("prepareStatement"))
				return StandInStatement.wrap((Statement) result, (Connection) proxy, hierarchy);
			return result;
		}
	}

	static Object call(Object target, Method method, Object[] args) throws Throwable {
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}
}
