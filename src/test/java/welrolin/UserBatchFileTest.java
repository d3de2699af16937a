package welrolin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.servlet.http.Cookie;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.impl.matchers.KeyMatcher;
import org.quartz.listeners.JobListenerSupport;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockMultipartHttpServletRequestBuilder;

import welrolin.dao.services.BatchService;
import welrolin.dao.services.FileService;
import welrolin.dao.services.LoginUserService;
import welrolin.dao.vos.FileVO;
import welrolin.dao.vos.LoginUserVO;
import welrolin.utils.CalendarUtil;
import welrolin.utils.CronUtil;
import welrolin.utils.SecureUtil;

/** Users (authority screen, list, password), batches (screen, run, schedule) and files. */
public class UserBatchFileTest extends WelrolinTestBase {
	private static final AtomicInteger runs = new AtomicInteger();

	@Autowired
	private LoginUserService userService;
	@Autowired
	private BatchService batchService;
	@Autowired
	private FileService fileService;
	@Autowired
	private Scheduler scheduler;
	@Value("${welrolin.upload.path}")
	private String uploadPath;

	// ---- users

	@Test
	public void usersSettingOpensTheAuthorityScreenWithThatUser() throws Exception {
		Cookie token = login();
		String users = (String) mvc.perform(get("/admin/page/manage/data/menu.rts").cookie(token)).andReturn()
				.getModelAndView().getModel().get("pageManageUser");
		assertEquals("/admin/page/manage/users/manageAuth.rts", users);

		MvcResult result = mvc.perform(get(users).param("user_id", USER_ID).cookie(token)).andReturn();
		assertEquals("admin/page/manage/users/manageAuth", result.getModelAndView().getViewName());
		assertTrue(new File("src/main/webapp" + result.getResponse().getForwardedUrl()).isFile());
		LoginUserVO user = (LoginUserVO) result.getModelAndView().getModel().get("userInfo");
		assertEquals(USER_ID, user.getUser_id());
		assertEquals("관리자", user.getUser_name());
	}

	@Test
	public void usersListIsAGridOfAllUsers() throws Exception {
		JSONObject grid = new JSONObject(data("/admin/data/manage/users/authusers.rts"));
		int count = jdbc.queryForObject("SELECT COUNT(*) FROM WELROLIN_USER", Integer.class);
		assertEquals(count, grid.getInt("records"));
		assertTrue(grid.getJSONArray("rows").toString().contains("\"user_id\":\"" + USER_ID + "\""));
	}

	@Test
	public void usersListFiltersByTheChosenColumnAndPages() throws Exception {
		userService.insertUser(user("ubf_user1", "검색가"));
		userService.insertUser(user("ubf_user2", "검색나"));
		try {
			JSONObject byName = new JSONObject(data("/admin/data/manage/users/authusers.rts",
					"searchOption", "USER_NAME", "searchStr", "검색나"));
			assertEquals(1, byName.getInt("records"));
			assertEquals("ubf_user2", byName.getJSONArray("rows").getJSONObject(0).getString("user_id"));

			JSONObject byId = new JSONObject(data("/admin/data/manage/users/authusers.rts",
					"searchOption", "USER_ID", "searchStr", "ubf_user", "rows", "1", "page", "2"));
			assertEquals(2, byId.getInt("records"));
			assertEquals(2, byId.getInt("total"));
			assertEquals("ubf_user2", byId.getJSONArray("rows").getJSONObject(0).getString("user_id"));
		} finally {
			userService.deleteUser("ubf_user1");
			userService.deleteUser("ubf_user2");
		}
	}

	@Test
	public void changedPasswordIsStoredHashedAndLoginTakesIt() throws Exception {
		String seeded = jdbc.queryForObject("SELECT USER_PWD FROM WELROLIN_USER WHERE USER_ID = ?", String.class, USER_ID);
		Cookie token = login();
		try {
			JSONObject answer = new JSONObject(body(mvc.perform(
					post("/admin/data/manage/users/authchangepwd.rts").param("p", "ubf-new-pwd").cookie(token)).andReturn()));
			assertTrue(answer.getBoolean("result"));
			assertEquals(SecureUtil.shaEncrypt("ubf-new-pwd"),
					jdbc.queryForObject("SELECT USER_PWD FROM WELROLIN_USER WHERE USER_ID = ?", String.class, USER_ID));
			assertTrue(loginToken("ubf-new-pwd").length() > 0);
			assertEquals("", loginToken(USER_PWD));

			JSONObject none = new JSONObject(body(mvc.perform(
					post("/admin/data/manage/users/authchangepwd.rts").cookie(token)).andReturn()));
			assertEquals("비밀번호가 없습니다.", none.getString("message"));
		} finally {
			jdbc.update("UPDATE WELROLIN_USER SET USER_PWD = ? WHERE USER_ID = ?", seeded, USER_ID);
		}
		assertTrue(loginToken(USER_PWD).length() > 0);
	}

	@Test
	public void checkPasswordGivesATokenOnlyForTheUsersOwnPassword() throws Exception {
		String token = new JSONObject(data("/data/sso/checkpwd.rts", "p", USER_PWD)).getString("token");
		LoginUserVO user = new LoginUserVO();
		user.setEncodeString(token);
		assertEquals(USER_ID, user.getUser_id());

		assertEquals("", new JSONObject(data("/data/sso/checkpwd.rts", "p", "wrong")).getString("token"));
		assertEquals("", new JSONObject(data("/data/sso/checkpwd.rts")).getString("token"));
	}

	// ---- batches

	@Test
	public void batchScreenOpensWithoutClients() throws Exception {
		MvcResult result = call("/admin/page/manage/batch/batch.rts");
		assertEquals("admin/page/manage/batch/batch", result.getModelAndView().getViewName());
		assertTrue(new File("src/main/webapp" + result.getResponse().getForwardedUrl()).isFile());
		Object options = result.getModelAndView().getModel().get("batchOptions");
		assertTrue(options == null || "".equals(options));
	}

	@Test
	public void batchRunsTheNamedBeanAndRecordsIt() throws Exception {
		register();
		int before = runs.get();
		JSONObject answer = new JSONObject(data("/data/batch.rts", "name", "ubfCountBatch"));
		assertTrue(answer.getBoolean("result"));
		assertEquals(before + 1, runs.get());

		Map<String, Object> row = lastRow("ubfCountBatch", "성공");
		assertEquals("수동", row.get("BATCH_CYCLE"));
		assertEquals("배치가 성공적으로 실행되었습니다.[127.0.0.1]", row.get("BATCH_REASON"));
		assertTrue(row.get("BATCH_START") != null && row.get("BATCH_END") != null);
	}

	@Test
	public void batchFailuresAreRecordedWithTheirMessage() throws Exception {
		register();
		JSONObject unknown = new JSONObject(data("/data/batch.rts", "name", "ubfNoSuchBatch"));
		assertEquals("[ubfNoSuchBatch] 이름의 배치가 없습니다.", unknown.getString("message"));
		assertEquals("[ubfNoSuchBatch] 이름의 배치가 없습니다.[127.0.0.1]", lastRow("ubfNoSuchBatch", "실패").get("BATCH_REASON"));

		JSONObject failing = new JSONObject(data("/data/batch.rts", "name", "ubfFailBatch"));
		assertEquals("ubf 실패", failing.getString("message"));
		assertEquals("ubf 실패[127.0.0.1]", lastRow("ubfFailBatch", "실패").get("BATCH_REASON"));

		int count = batchService.getTotalCount();
		JSONObject noName = new JSONObject(data("/data/batch.rts"));
		assertEquals("배치 이름이 없습니다.", noName.getString("message"));
		assertEquals(count, (int) batchService.getTotalCount());
	}

	@Test
	public void batchWithoutTheCookieIsRecordedAndRefused() throws Exception {
		register();
		int before = runs.get();
		int refused = jdbc.queryForObject("SELECT COUNT(*) FROM WELROLIN_BATCH WHERE BATCH_NAME = 'ubfCountBatch' AND BATCH_RESULT = '실패'", Integer.class);
		JSONObject answer = new JSONObject(body(mvc.perform(post("/data/batch.rts").param("name", "ubfCountBatch")).andReturn()));
		assertEquals("허가되지 않은 사용자입니다.", answer.getString("message"));
		assertEquals(before, runs.get());
		assertEquals(refused + 1, (int) jdbc.queryForObject("SELECT COUNT(*) FROM WELROLIN_BATCH WHERE BATCH_NAME = 'ubfCountBatch' AND BATCH_RESULT = '실패'", Integer.class));
		assertEquals("인증받지 않은 사용자[127.0.0.1]가 배치를 수행하였습니다.", lastRow("ubfCountBatch", "실패").get("BATCH_REASON"));
	}

	@Test
	public void scheduledBatchRunsAndRecordsNothingWithoutClients() throws Exception {
		int before = batchService.getTotalCount();
		JobKey key = JobKey.jobKey("defaultBatchJob");
		CountDownLatch done = new CountDownLatch(1);
		AtomicReference<JobExecutionException> error = new AtomicReference<JobExecutionException>();
		scheduler.getListenerManager().addJobListener(new JobListenerSupport() {
			public String getName() {
				return "ubfListener";
			}

			public void jobWasExecuted(JobExecutionContext context, JobExecutionException e) {
				error.set(e);
				done.countDown();
			}
		}, KeyMatcher.keyEquals(key));
		try {
			scheduler.triggerJob(key);
			assertTrue(done.await(10, TimeUnit.SECONDS));
		} finally {
			scheduler.getListenerManager().removeJobListener("ubfListener");
		}
		assertNull(error.get());
		assertEquals(before, (int) batchService.getTotalCount());
	}

	@Test
	public void cycleWithOnlyAMonthRunsInThatMonthAlone() {
		TimeZone zone = TimeZone.getDefault();
		// a zone in which it is now two minutes past the hour
		TimeZone.setDefault(new SimpleTimeZone((int) (120000 - System.currentTimeMillis() % 3600000), "UBF"));
		try {
			Calendar now = Calendar.getInstance();
			String hour = now.get(Calendar.HOUR_OF_DAY) + " * * ";
			assertTrue(CronUtil.isRideOnTime(hour + (now.get(Calendar.MONTH) + 1)));
			assertFalse(CronUtil.isRideOnTime(hour + ((now.get(Calendar.MONTH) + 1) % 12 + 1)));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void leapMonthDayIsNoLunarHoliday() {
		assertTrue(CalendarUtil.isHoliday("20200430"));
		// lunar day 8 of the leap fourth month that follows
		assertFalse(CalendarUtil.isHoliday("20200530"));
	}

	@Test
	public void timeOfDayShowsTheHour() {
		assertEquals("02:05:09 PM", CalendarUtil.getTime(Timestamp.valueOf("2024-03-01 14:05:09"), Locale.US));
	}

	// ---- files

	@Test
	public void uploadSavesFilesByMonthWithARowEach() throws Exception {
		JSONObject answer = new JSONObject(upload("1", "a.txt", "b.png"));
		assertTrue(answer.getBoolean("result"));
		String[] ids = answer.getString("message").replaceAll("[\\[\\] ]", "").split(",");
		assertEquals(2, ids.length);

		FileVO where = new FileVO();
		where.setCategory_id("UBF00001");
		where.setData_id(1);
		List<FileVO> files = fileService.selectFiles(where);
		assertEquals(2, files.size());
		String folder = uploadPath + CalendarUtil.getToday("yyyy") + File.separator + CalendarUtil.getToday("MM") + File.separator;
		for (FileVO file : files) {
			assertTrue(ids[0].equals(file.getFile_id()) || ids[1].equals(file.getFile_id()));
			assertEquals(folder, file.getFile_path());
			assertEquals(file.getFile_name(), FileUtils.readFileToString(new File(folder + file.getFile_id()), StandardCharsets.UTF_8));
		}
		assertEquals("text", files.get(0).getFile_type());
		assertEquals("image", files.get(1).getFile_type());
	}

	@Test
	public void sixFilesAreRefused() throws Exception {
		JSONObject answer = new JSONObject(upload("2", "1.txt", "2.txt", "3.txt", "4.txt", "5.txt", "6.txt"));
		assertEquals("업로드를 실패하였습니다.\n- 최대 동시 업로드 개수(5개)를 초과하였습니다.", answer.getString("message"));
		assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM WELROLIN_FILE WHERE CATEGORY_ID = 'UBF00001' AND DATA_ID = 2", Integer.class));
	}

	@Test
	public void downloadServesTheBytesUnderTheOriginalName() throws Exception {
		String id = new JSONObject(upload("3", "보고서 1.txt")).getString("message").replaceAll("[\\[\\]]", "");
		MvcResult result = call("/data/file_download.rts", "category_id", "UBF00001", "data_id", "3", "file_id", id);
		assertEquals("보고서 1.txt", result.getResponse().getContentAsString(StandardCharsets.UTF_8));
		assertEquals("attachment; fileName=\"" + URLEncoder.encode("보고서 1.txt", "UTF-8").replace("+", "%20") + "\";",
				result.getResponse().getHeader("Content-Disposition"));
	}

	@Test
	public void defaultCategoryServesOnlyItsOwnFolder() throws Exception {
		byte[] image = { 1, 2, 3 };
		FileUtils.writeByteArrayToFile(new File(uploadPath + "default/ubf-logo.jpg"), image);
		FileUtils.writeByteArrayToFile(new File(uploadPath + "ubf-secret.jpg"), image);
		assertArrayEquals(image, call("/data/file_download.rts", "category_id", "default", "file_id", "ubf-logo")
				.getResponse().getContentAsByteArray());

		MvcResult escape = call("/data/file_download.rts", "category_id", "default", "file_id", "../ubf-secret");
		assertEquals(0, escape.getResponse().getContentAsByteArray().length);
		assertNull(escape.getResponse().getHeader("Content-Disposition"));
	}

	// ---- helpers

	private static LoginUserVO user(String id, String name) {
		LoginUserVO vo = new LoginUserVO();
		vo.setUser_id(id);
		vo.setUser_pwd(SecureUtil.shaEncrypt(id));
		vo.setUser_name(name);
		return vo;
	}

	private static String body(MvcResult result) throws Exception {
		return result.getResponse().getContentAsString(StandardCharsets.UTF_8);
	}

	private String loginToken(String pwd) throws Exception {
		return new JSONObject(body(mvc.perform(post("/data/sso/login.rts").param("user_id", USER_ID).param("user_pwd", pwd))
				.andReturn())).getString("token");
	}

	/** the Runnable beans batches run by name: defined only here, in the root context */
	private void register() {
		ConfigurableListableBeanFactory beans = ((ConfigurableApplicationContext) wac.getParent()).getBeanFactory();
		synchronized (runs) {
			if (!beans.containsSingleton("ubfCountBatch")) {
				beans.registerSingleton("ubfCountBatch", (Runnable) runs::incrementAndGet);
				beans.registerSingleton("ubfFailBatch", (Runnable) () -> {
					throw new IllegalStateException("ubf 실패");
				});
			}
		}
	}

	private Map<String, Object> lastRow(String name, String result) {
		return jdbc.queryForList("SELECT * FROM WELROLIN_BATCH WHERE BATCH_NAME = ? AND BATCH_RESULT = ? ORDER BY BATCH_START DESC",
				name, result).get(0);
	}

	/** uploads files (each holding its own name) to category UBF00001 and the data id */
	private String upload(String dataId, String... names) throws Exception {
		MockMultipartHttpServletRequestBuilder request = multipart("/data/file_upload.rts");
		for (String name : names) {
			request.file(new MockMultipartFile("filename", name, "text/plain", name.getBytes(StandardCharsets.UTF_8)));
		}
		request.param("category_id", "UBF00001").param("data_id", dataId).cookie(login());
		return body(mvc.perform(request).andReturn());
	}
}
