/*
 * Quartz job that scans the welrolin.batch.client package directory on the classpath for classes
 * annotated with WelrolinBatch and runs each one whose cron cycle CronUtil reports as due right
 * now. A due batch is fetched from the Spring context by its annotation name, cast to Runnable and
 * run. Its outcome is recorded in a BatchVO and stored through BatchService. The Spring context
 * comes from the job data map, so the scheduler must put it there. Hosts whose address starts with
 * "10." skip the job entirely.
 */
package welrolin.batch;

import java.io.File;
import java.net.InetAddress;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.UnknownHostException;
import java.sql.SQLException;

import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.scheduling.quartz.QuartzJobBean;

import welrolin.dao.services.BatchService;
import welrolin.dao.vos.BatchVO;
import welrolin.ui.utils.ReturnMessage;
import welrolin.utils.CronUtil;
import welrolin.utils.LogUtil;

public class WelrolinDefaultBatch extends QuartzJobBean {
	/**
	 * Overwritten from the job data map on every execution.
	 */
	ApplicationContext ctx;
	/**
	 * Looked up on the first execution of this instance and reused afterwards.
	 */
	BatchService batchService = null;
	private static final Logger logger = LoggerFactory.getLogger(WelrolinDefaultBatch.class);

    @Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
    	// 10.으로 시작하는 아이피에서는 배치가 돌아가지 않도록 한다.
		try {
			// If the local address cannot be resolved, the error is logged and the job continues
			// as if the check passed.
			InetAddress local = InetAddress.getLocalHost();
		    String ipAddress= local.getHostAddress();
		    if (ipAddress.startsWith("10.")) {
		    	return;
		    }
		} catch (UnknownHostException e) {
			e.printStackTrace();
			LogUtil.printErrorBanner(logger, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.printErrorBanner(logger, e.getMessage());
		}

        LogUtil.printInfoBanner(logger, "start default batch process");

        // The context must be stored under "applicationContext"; without it ctx is null and the
        // bean lookup below throws.
        JobDataMap dataMap = context.getJobDetail().getJobDataMap();
        ctx = (ApplicationContext)dataMap.get("applicationContext");
        if (this.batchService == null) {
        	this.batchService = ctx.getBean(BatchService.class);
		}

        String packageName = "welrolin.batch.client";
		// Turns "welrolin.batch.client" into "./welrolin/batch/client" for a class loader resource
		// lookup.
		String packageNameSlashed = "./" + packageName.replaceAll("\\.", "\\/");
		// A null URL skips the scan, so only the start and end banners are logged.
		URL packageDirURL = Thread.currentThread().getContextClassLoader().getResource(packageNameSlashed);

		if (packageDirURL != null) {
			File directory = null;
			try {
				// If the URL cannot become a URI, falls back to its raw path string.
				directory = new File(packageDirURL.toURI());
			} catch (URISyntaxException e){
				LogUtil.printErrorBanner(logger, e.getMessage());
				directory = new File(packageDirURL.getFile());
			} catch (Exception e){
				LogUtil.printErrorBanner(logger, e.getMessage());
				directory = new File(packageDirURL.getFile());
			}

			if(directory.exists()){
				// Only direct entries of the directory are examined.
				String[] files = directory.list();
				for (String file : files) {
					try {
						// For example "FooBatch.class" becomes class name
						// "welrolin.batch.client.FooBatch".
						if (file.indexOf(".class") > -1) {
							// For example "Foo$Bar.class" becomes "welrolin.batch.client.Foo$Bar";
							// Class.forName initializes every such class, even ones without the
							// annotation.
							file = file.replace(".class", "");
							Class<?> c = Class.forName(packageName+ "." + file);
							WelrolinBatch welrolinBatch = c.getAnnotation(WelrolinBatch.class);
							// Only classes carrying @WelrolinBatch are considered.
							if (welrolinBatch != null) {
								ReturnMessage rm = new ReturnMessage(true, "배치가 성공적으로 호출되었습니다.");
								String batchName = welrolinBatch.name();
								String batchCycle = welrolinBatch.cycle();

								LogUtil.printInfoArrow(logger, batchName, batchCycle);

								// Batches that are not due at this moment are skipped and get no
								// record.
								if (CronUtil.isRideOnTime(batchCycle)) {
									// The start is stamped before the bean lookup; rm begins as
									// success and flips to failure only if run throws.
									BatchVO batchVO = new BatchVO();
									batchVO.setStart(batchName);

									LogUtil.printInfoArrow(logger, welrolinBatch.name() + ", cycle=" + welrolinBatch.cycle() + " batch started by scheduler.");
									// 1. batchName에 해당하는 빈을 가져온다.
									Runnable classObject = (Runnable)ctx.getBean(batchName);
									// The bean name must equal the annotation name and the bean
									// must be Runnable; a lookup or cast failure reaches the
									// per-file handler below, and no record is inserted.
									try {
										// 2. 해당 빈의 run() 메서드를 실행한다.
										classObject.run();
										batchVO.setEnd(rm, batchCycle);
									} catch (Exception e) {
										e.printStackTrace();
										rm.set(false, e.getMessage());
										batchVO.setEnd(rm, batchCycle);
									} finally {
										try {
											// Runs after both success and failure, so every batch
											// that ran gets a row; insert errors are only printed.
											this.batchService.insertBatch(batchVO);
										} catch (SQLException e) {
											e.printStackTrace();
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
									LogUtil.printInfoArrow(logger, batchName + " batch end.");
								}
							}
						}
					} catch (NullPointerException e){
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

        LogUtil.printInfoBanner(logger, "end default batch process");
    }
}
