/*
 * Fetches the rendered HTML of several portlets at once. getHTML builds one task per portlet, and
 * each task POSTs to this server's own .rts URL through a GetHttp instance carrying the caller's
 * cookie header and form parameters. call reads the body, swaps the _PTID_ placeholder for the
 * portlet's id, and the text is stored on the portlet object. Results come back in the order of
 * the input list.
 */
package welrolin.ui.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import welrolin.dao.vos.SetPortletVO;
import welrolin.utils.LogUtil;

public class GetHttp {
	
	/**
	 * Used only in call, where "_PTID_" is replaced by "PT_" plus this id; for example, id 7 gives
	 * PT_7.
	 */
	private Integer ptid;
	
	private String url;
	private String cookieString;
	/**
	 * The constructor replaces this map with the caller's, which may be null; getPostMethod adds
	 * form fields only when it is non-null and non-empty.
	 */
	private Map<String, String> params = new HashMap<String, String>();

	private static final Logger logger = LoggerFactory.getLogger(GetHttp.class);
	
	public GetHttp(Integer ptid, String url, String cookieString, Map<String, String> params) {
		this.ptid = ptid;
		this.url = url;
		this.cookieString = cookieString;
		
		this.params = params;
	}
	
	/**
	 * Builds a form-encoded POST that forwards the caller's raw cookie string, so the portlet
	 * request runs with the same cookies as the page request. Each parameter becomes one form
	 * field.
	 */
	private PostMethod getPostMethod() {
		PostMethod method = new PostMethod(url);
		
		method.addRequestHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		method.addRequestHeader("Cookie", cookieString);
		
		LogUtil.printErrorBanner(logger, url);
		
		if(params != null && !params.isEmpty()) {
			Iterator<String> keys = params.keySet().iterator();
			while(keys.hasNext()) {
				String key = keys.next();
				method.addParameter(key, params.get(key));
			}
		}
		
		return method;
	}
	
	/**
	 * Runs one task per portlet on a pool sized to the processor count. Every task shares the same
	 * cookie string and parameter map and writes into its own VO, which is the object returned.
	 * Collecting the futures in submission order keeps the results aligned with the input list.
	 */
	public static List<SetPortletVO> getHTML(List<SetPortletVO> list, final HttpServletRequest request, final String cookieString, final Map<String, String> params) throws Exception{
		ExecutorService threadPool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
		
		List<Future<SetPortletVO>> futures = new ArrayList<Future<SetPortletVO>>();
		
		for(final SetPortletVO vo : list) {
			Callable<SetPortletVO> callable = new Callable<SetPortletVO>() {
				@Override
				public SetPortletVO call() throws Exception {
					
					String url = "http://localhost:8080"+request.getContextPath()+"/"+vo.getPortlet_url()+".rts";
					
					GetHttp http = new GetHttp(vo.getPortlet_id(), url, cookieString, params);
					
					String html = http.call();
					
					vo.setHtml_sources(html);
					
					return vo;
				};
			};
			
			futures.add(threadPool.submit(callable));
		}
		
		// shutdown stops new submissions but lets the queued tasks run, so the get calls below
		// still complete.
		threadPool.shutdown();
		
		List<SetPortletVO> results = new ArrayList<SetPortletVO>();
		for(Future<SetPortletVO> future : futures) {
			// get blocks until that task finishes; if a task threw, get throws an
			// ExecutionException wrapping the IOException from call, and the remaining results are
			// dropped.
			results.add(future.get());
		}
		
		return results;
	}
	
	/**
	 * Executes the POST with a 5000 ms connect timeout and a default retry handler, and reads the
	 * body as UTF-8, one line at a time.
	 */
	public String call() throws IOException {
		
		HttpClient client = new HttpClient();
		client.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler());
		client.getHttpConnectionManager().getParams().setConnectionTimeout(5000);
		
		String returnValue = "";
		InputStream is = null;
		BufferedReader br = null;
		PostMethod method = getPostMethod();
		
		try {
			int returnCode = client.executeMethod(method);
			// A non-200 status does not throw; the text "HTTP code : 404", for example, becomes
			// the result and is stored as the portlet's HTML.
			if(returnCode != HttpStatus.SC_OK) {
				LogUtil.printInfoArrow(logger, "failed" + method.getStatusLine());
				returnValue = "HTTP code : " + returnCode;
			}
			else {
				is = method.getResponseBodyAsStream();
				br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
				
				String line = null;
				while((line = br.readLine()) != null) {
					// readLine strips line terminators, so each line gets its newline back.
					returnValue += line + "\n";
				}
			}
			
			// Applied to both branches, so a placeholder anywhere in a successful body is replaced
			// in every occurrence.
			returnValue = returnValue.replaceAll("_PTID_", "PT_"+this.ptid);
			
		} catch (Exception e) {
			returnValue = e.getMessage();
			LogUtil.printErrorBanner(logger, e.getMessage());
			e.printStackTrace();
			// Any failure during execute or read is logged and rethrown as an IOException, so the
			// caller never receives a partial body.
			throw new IOException(e);
		} finally {
			// The connection is released before the reader and stream are closed; failures while
			// closing are only printed, never thrown.
			method.releaseConnection();
			try {
				if(br != null) { br.close(); }
				if(is != null) { is.close(); }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return returnValue;
	}
}
