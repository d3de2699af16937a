package welrolin.controller;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;

import welrolin.common.CommonField;
import welrolin.dao.manager.DataManager;
import welrolin.dao.manager.MessageManager;
import welrolin.dao.services.BatchService;
import welrolin.dao.services.FileService;
import welrolin.dao.vos.BatchVO;
import welrolin.dao.vos.CategoryFieldVO;
import welrolin.dao.vos.DataMapVO;
import welrolin.dao.vos.FileVO;
import welrolin.dao.vos.LoginUserVO;
import welrolin.exception.NoBizIDException;
import welrolin.sso.SSO;
import welrolin.ui.data.DataFactory;
import welrolin.ui.data.IData;
import welrolin.ui.data.excel.ExcelXlsxView;
import welrolin.ui.utils.ReturnMessage;
import welrolin.utils.CalendarUtil;
import welrolin.utils.FileUtil;
import welrolin.utils.LogUtil;
import welrolin.utils.NetUtil;
import welrolin.utils.StringUtil;

@Controller
public class CommonDataController {
	
	@Autowired 
	private BatchService batchService;
	
	@Autowired 
	private FileService fileService;
	
	@Autowired 
	private DataManager dataManager;
	
	@Autowired
    private ApplicationContext applicationContext;
	
	/**
	 * uploadFile uses this to open, commit or roll back the single transaction around all file
	 * inserts of one request.
	 */
	@Autowired
	private PlatformTransactionManager txManager;
	
	@Autowired
	private MessageManager message;
	
	/**
	 * Root folder for stored files. getUploadPath and the default-image download append to it
	 * directly, so the configured value needs a trailing separator.
	 */
	@Value("${welrolin.upload.path}")
	private String uploadPath;
	
	private static final Logger logger = LoggerFactory.getLogger(CommonDataController.class);
	
	/**
	 * Looks up a Spring bean named by the name parameter, casts it to Runnable and runs it
	 * synchronously on the request thread, then records the outcome through BatchService. An
	 * unauthenticated call is recorded with the client IP and returns failure without running
	 * anything. A failed insert of the record is only printed and does not change the JSON
	 * returned.
	 */
	@RequestMapping("/data/batch")
	@ResponseBody
	public String batch(@RequestParam Map<String, String> map,
    					HttpServletRequest request,
    					HttpServletResponse response ) {
		ReturnMessage rm = new ReturnMessage(true, "배치가 성공적으로 실행되었습니다.");
		String batchName = StringUtil.getData(map.get("name"), null);
		// Fixed cycle label handed to setEnd for every record written by this endpoint.
		String batchCycle = "수동";
		String ip = NetUtil.getClientIP(request);
		
		LogUtil.printInfoBanner(logger, batchName + " batch start by user action.");
		BatchVO batchVO = new BatchVO();
		batchVO.setStart(batchName);
		
		LoginUserVO userVO = SSO.check(request);
    	if ( userVO == null ) {
    		rm.set(false, "허가되지 않은 사용자입니다.");
    		
    		batchVO.setEnd(rm, batchCycle);
    		batchVO.setBatch_reason("인증받지 않은 사용자[" + ip + "]가 배치를 수행하였습니다.");
    		try {
				batchService.insertBatch(batchVO);
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return rm.toJSONString();
    	}
		
		if ( batchName != null && !"".equals(batchName) ) {
            try {
                // A bean that exists but is not a Runnable fails this cast with
                // ClassCastException, which lands in the generic catch below and is reported as an
                // error message.
                Runnable classObject = (Runnable)applicationContext.getBean(batchName);
                classObject.run();
                batchVO.setEnd(rm, batchCycle);
            } catch (NoSuchBeanDefinitionException e) {
                // An unknown bean name is reported as a missing batch rather than as a failed run.
                rm.set(false, "[" + batchName + "] 이름의 배치가 없습니다.");
                batchVO.setEnd(rm, batchCycle);
            } catch (Exception e) {
            	// 오류메시지 길이 1000
            	e.printStackTrace();
            	String errorMessage = e.getMessage();
            	// Keeps only the first 1000 characters; a null message from the exception is
            	// passed on unchanged.
            	if ( errorMessage != null && errorMessage.length() > 1000 ) {
            		errorMessage = errorMessage.substring(0, 1000);
            	}
                rm.set(false, errorMessage);
                batchVO.setEnd(rm, batchCycle);
            } finally {
            	try {
            		// Runs after success and after every failure alike, so each attempt with a
            		// name leaves one record tagged with the client IP.
            		batchVO.setBatch_reason(batchVO.getBatch_reason() + "[" + ip + "]");
    				batchService.insertBatch(batchVO);
    			} catch (SQLException e) {
    				e.printStackTrace();
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
            }
		} else {
			// A missing or empty name returns failure, and this path writes no record.
			rm.set(false, "배치 이름이 없습니다.");
			batchVO.setEnd(rm, batchCycle);
		}
		
		LogUtil.printInfoBanner(logger, batchName + " batch end.");
		return rm.toJSONString();
	}
	
	/**
	 * Accepts files from the multipart field filename, checks the count and per-file size limits,
	 * then stores them through uploadFile. On success the message holds the new file ids in
	 * List.toString form, so two files give a message like [id1, id2]. On any failure the result
	 * is false and the message is the exception text.
	 */
	@RequestMapping("/data/file_upload")
	@ResponseBody
	public String fileUpload(@RequestParam Map<String, String> map,
	         				 HttpServletRequest request,
	         				 HttpServletResponse response ) {
		ReturnMessage rm = new ReturnMessage(true, "업로드 하였습니다.");
		MultipartHttpServletRequest mRequest = (MultipartHttpServletRequest)request;
		String category_id = StringUtil.getData(map.get("category_id"), "");
		Integer data_id = StringUtil.toInteger(map.get("data_id"));
		
		LoginUserVO userVO = SSO.check(request);
    	if ( userVO == null ) {
    		rm.set(false, "403, 허가받지 않은 사용자입니다.");
    		return rm.toJSONString();
    	}
    	// 파일 개수 체크
    	try {
	    	List<MultipartFile> files = mRequest.getFiles("filename");
	        if ( files != null && files.size() > 0) {
	        	// Both limits are checked before anything is written, so a rejected request stores
	        	// no file and no row.
	        	if ( files.size() > 5 ) {
	        		throw new IOException("업로드를 실패하였습니다.\n- 최대 동시 업로드 개수(5개)를 초과하였습니다.");
	        	}
	        	// 단일 사이즈 체크
	        	for ( MultipartFile file : files ) {
	        		if ( file.getSize() > 100 * FileUtils.ONE_MB ) {
	        			throw new IOException("업로드를 실패하였습니다.\n- 단일 파일 업로드 최대 용량은 10MB입니다.");
	        		}
	        	}
	        }
	        
	        // uploadFile reads the same filename field again; its failures arrive here as
	        // IOException after it has rolled back.
	        List<String> uploadedFileIds = uploadFile(category_id, data_id, mRequest);
	    	rm.setMessage(uploadedFileIds.toString());
        
    	} catch ( IOException e ) {
    		rm.setResult(false);
    		rm.setMessage(e.getMessage());
    		
    	} catch ( Exception e ) {
    		rm.setResult(false);
    		rm.setMessage(e.getMessage());
    	}
		return rm.toJSONString();
	}
	
	/**
	 * Streams a stored file as an attachment. An unauthenticated request returns with no body and
	 * no status set here. An IOException, including a missing file or a default path outside its
	 * folder, gives 404; any other exception gives 500.
	 */
	@RequestMapping("/data/file_download")
	public void fileDownload(@RequestParam Map<String, String> map,
     					     HttpServletRequest request,
     					     HttpServletResponse response ) {
		String category_id  = StringUtil.getData(map.get("category_id"), null);
		Integer data_id = StringUtil.toInteger(map.get("data_id"));
		String file_id = StringUtil.getData(map.get("file_id"), null);
		
		LoginUserVO userVO = SSO.check(request);
    	if ( userVO == null ) {
    		// 403 Client error
    		return;
    	}
		
		FileVO vo = new FileVO();
		vo.setCategory_id(category_id);
		vo.setData_id(data_id);
		vo.setFile_id(file_id);
		
		FileVO file = null;
		// The default category skips the database: file_id names a .jpg in the default folder, so
		// file_id=logo reads default/logo.jpg under the upload root.
		if ( "default".equals(category_id) ) {
			// default는 고정 파라미터
			file = new FileVO();
			file.setFile_id(file_id + ".jpg");
			file.setFile_path(uploadPath + "default/");
			file.setFile_name(file_id + ".jpg");
		} else {
			file = fileService.selectFile(vo);
		}
		
		LogUtil.printBanner(logger, "get file : " + file.getFile_path() + file.getFile_id());
		try {
			File target = new File(file.getFile_path() +  file.getFile_id());
			// Only the default branch builds its path from request input, so only it is checked.
			// The canonical target must lie under the default folder, which rejects ids such as
			// ../x.
			if ( "default".equals(category_id) && !isInsideFolder(new File(file.getFile_path()), target) ) {
				throw new IOException("file not found : " + file.getFile_id());
			}
			byte[] fileByte = FileUtils.readFileToByteArray(target);
			
			// URLEncoder uses form encoding and turns spaces into +. The replace changes them to
			// %20, so a b.pdf is sent as a%20b.pdf. A literal + in a name is already %2B, so only
			// spaces are affected.
			String fileName = URLEncoder.encode(file.getFile_name(), "UTF-8");
			fileName = fileName.replaceAll("\\+", "%20");
			
			response.setContentType("application/octet-stream");
			// The length comes from the whole file, which was read into memory above.
			response.setContentLength(fileByte.length);
			response.setHeader("Content-Disposition",
			                   "attachment; fileName=\"" + fileName + "\";");
			response.setHeader("Content-Transfer-Encoding",
			                   "binary");
			
			response.getOutputStream().write(fileByte);
			response.getOutputStream().flush();
			response.getOutputStream().close();
			
		} catch (IOException e) {
			LogUtil.printErrorBanner(logger, e.getMessage());
			response.setStatus(HttpServletResponse.SC_NOT_FOUND);
		} catch (Exception e) {
			LogUtil.printErrorBanner(logger, e.getMessage());
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
	}
	
	/**
	 * Builds an xlsx export of the rows of a category that are not deleted. It reads cid
	 * (category), fn (optional comma-separated field names), so and st (column and search text)
	 * and file (download name, defaulting to cid). The model keys fileName, fieldInfo, dataList
	 * and refFields are handed to ExcelXlsxView; any exception renders the 500 error view.
	 */
	@RequestMapping("/data/excel_download")
    public ModelAndView excelDownload(ModelAndView result,
    							      Map<String, String> map,
    							      HttpServletRequest request,
    							      HttpServletResponse response ) {
		LoginUserVO userVO = SSO.check(request);
    	if ( userVO == null ) {
    		result.setViewName("page/error/403");
			return result;
    	}
		
		try {
			String category_id = StringUtil.getData(request.getParameter("cid"), null);
			String fieldNameStr = StringUtil.getData(request.getParameter("fn"), null);
			
			String so = StringUtil.getData(request.getParameter("so"), null);
			String st = StringUtil.getData(request.getParameter("st"), null);
			String fileName = StringUtil.getData(request.getParameter("file"), category_id);
			// table field setting
			List<CategoryFieldVO> fieldInfo = CommonField.getFields(category_id);
			// With fn given, only the listed fields are exported, in the listed order, so
			// fn=NAME,AGE yields two entries, each whatever CommonField.getField returns.
			if ( fieldNameStr != null ) {
				// 정의된 필드만 가져와야 하는 경우
				fieldInfo = new ArrayList<CategoryFieldVO>();
				String[] fields = fieldNameStr.split(",");
				for ( String field : fields ) {
					fieldInfo.add(CommonField.getField(category_id, field));
				}
			}
			// search condition
			// data setting
			DataMapVO dataMapVO = new DataMapVO();
			String where = "IS_DELETE = 'N'";
			// so is a column name written into the SQL, so only plain identifiers are accepted
			if ( so != null && st != null && so.matches("\\w+") ) {
				where += " AND INSTR(" + so + ", #{params.st}, 1) > 0";
				dataMapVO.setParams("st", st);
			}
			dataMapVO.setWhere(where);
			List<DataMapVO> dataList = dataManager.getDefaultData(category_id, dataMapVO);
			
			//RWC setting
			Map<String, List<String>> refField = new HashMap<String, List<String>>();
			// For each RWC field that references a code category, the CODE_VALUE of every live row
			// of that category is collected under the field's name, so a field STATUS gives
			// refFields STATUS mapped to its code values.
			for ( CategoryFieldVO fieldVO : fieldInfo ) {
				// The null test comes first, so a field with no reference never reaches
				// getField_type_alias.
				if ( fieldVO.getIs_ref() != null &&
					 fieldVO.getField_type_alias().equals("RWC") ) {
					// 코드테이블을 참조하는 RWC필드의 category_id
					String code_category_id = fieldVO.getIs_ref();
					
					DataMapVO op = new DataMapVO();
					op.setWhere("IS_DELETE = 'N'");
					List<DataMapVO> codeDatas = dataManager.getDefaultData(code_category_id, op);
					
					List<String> names = new ArrayList<String>();
					for ( DataMapVO d : codeDatas ) {
						names.add(d.getStringData("CODE_VALUE"));
					}
					refField.put(fieldVO.getField_name(), names);
				}
			}
			ModelMap modelMap = result.getModelMap();
			modelMap.put("fileName", fileName);
			modelMap.put("fieldInfo", fieldInfo);
			modelMap.put("dataList", dataList);
			modelMap.put("refFields", refField);
			
			result.setView(new ExcelXlsxView());
			
		} catch ( Exception e ) {
			result.setViewName("page/error/500");
		}
		

		return result;
    }
	
	/**
	 * Compares canonical paths, which resolve .. segments. The added trailing separator stops a
	 * sibling such as default2 from matching the base default. For example, base /up/default and
	 * target /up/default/../a.jpg give /up/a.jpg, which does not start with /up/default/, so the
	 * result is false.
	 */
	private boolean isInsideFolder(File base, File target) throws IOException {
		String basePath = base.getCanonicalPath();
		if ( !basePath.endsWith(File.separator) ) {
			basePath += File.separator;
		}
		return target.getCanonicalPath().startsWith(basePath);
	}
	
	/**
	 * get upload path to current date
	 * param   void
	 * return  upload path
	 * */
	private String getUploadPath() {
		String uploadPath = this.uploadPath;
		String yyyy = CalendarUtil.getToday("yyyy");
		String mm = CalendarUtil.getToday("MM");
		
		// Adds year and month folders from CalendarUtil in the form yyyy/MM/ and creates them on
		// first use. The returned path ends with a separator, so uploadFile can append a file id
		// directly.
		uploadPath += yyyy + File.separator + mm + File.separator;
		File dir = new File(uploadPath);
		if ( !dir.isDirectory() ) {
			dir.mkdirs();
		}
		return uploadPath;
	}
	
	/**
	 * upload files and register them in one transaction
	 * param   category_id
	 * param   data_id
	 * param   request  multipartRequest
	 * return  uploaded file id list
	 * e       예외 발생시(파일 IO, DB INSERT) rollback 후 IOException
	 * */
	private List<String> uploadFile(String category_id,
						  Integer data_id,
						  MultipartHttpServletRequest request ) throws IOException {
		List<String> uploadFileIds = new ArrayList<String>();
		String uploadPath = getUploadPath();
		// create transaction
		DefaultTransactionDefinition def = new DefaultTransactionDefinition();
		def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRED);
		// Every insert of the request shares this one transaction. It is committed only after the
		// loop, so either every row is kept or, after the rollback below, none.
		TransactionStatus status = txManager.getTransaction(def);
		
		List<MultipartFile> files = request.getFiles("filename");
        if ( files != null && files.size() > 0) {
            for ( MultipartFile file : files ) {
                try {
                    // fileID를 생성기본키로 함
                    String fileId = UUID.randomUUID().toString();
                	String fileName = file.getOriginalFilename();

                	// The random UUID serves as both the primary key and the stored file name, so
                	// two uploads with the same original name never overwrite each other.
                	String newFileName = fileId;
                    
                	File f = new File(uploadPath + newFileName);
                	file.transferTo(f);

                	// FileUtil derives the metadata from the original name; the setters after it
                	// fill in the ids, size and folder.
                	FileVO fileVO = FileUtil.getFileInfo(fileName);

                	fileVO.setCategory_id(category_id);
            		fileVO.setData_id(data_id);
            		fileVO.setFile_id(newFileName);
                	fileVO.setFile_size(file.getSize());
                	fileVO.setFile_path(uploadPath);
                	
            		fileService.insertFile(fileVO);
            		// VO FileID List에 추가
                    uploadFileIds.add(fileId);
                    
                } catch (Exception e) {
                	// The rollback comes first, then files whose rows were already inserted are
                	// deleted; leaving through the throw skips the commit below.
                	txManager.rollback(status);
                	for ( String id : uploadFileIds ) {
                		new File(uploadPath + id).delete(); // 이미 저장한 파일도 지운다
                	}
                	e.printStackTrace();
                    throw new IOException(e); // DB, IO 오류시 예외 발생시킴
                }
            }
        }
        // Also reached when there are no files, committing an empty transaction and returning an
        // empty list.
        txManager.commit(status);
        return uploadFileIds;
	}
	
	
	
	/**
	 * core data control
	 * */
	@RequestMapping("/admin/data/**")
	@ResponseBody
	public String adminData(@RequestParam Map<String, String> map,
			     	   	    HttpServletRequest request,
			     	   	    HttpServletResponse response) {
		// The ModelAndView only carries the derived view name to the IData handler; the string the
		// handler returns becomes the response body.
		ModelAndView result = new ModelAndView();
		return callView(result, map, request, response);
	}
	
	/**
	 * core data control
	 * */
	@RequestMapping("/data/**")
	@ResponseBody
	public String commonData(@RequestParam Map<String, String> map,
			     	   	 HttpServletRequest request,
			     	   	 HttpServletResponse response) {
		// Spring prefers the more specific mappings above, so batch, file_upload, file_download
		// and excel_download under /data never reach this catch-all.
		ModelAndView result = new ModelAndView();
		return callView(result, map, request, response);
	}
	
	
	/**
	 * calling data by action
	 * param   result
	 * param   map
	 * param   request
	 * param   response
	 * return  response body
	 */
	private String callView(ModelAndView result,
						Map<String, String> map,
						HttpServletRequest request,
						HttpServletResponse response) {
			
			// Derives the action from the path after the context. With context /app and URI
			// /app/data/user/list.json, path is /data/user/list.json, ext is .json and action is
			// data/user/list.
			String path = request.getRequestURI().substring(request.getContextPath().length());
			String ext = path.indexOf(".") > -1 ? path.substring(path.indexOf(".")) : "";
			String action = path.replace(ext, "").substring(1);
			result.setViewName(action);
			
			response.setCharacterEncoding("UTF-8");
			try {
				if ( path.indexOf("/sso/") == -1 ) {
					// SSO 로그인 처리가 아니면서 로그인을 하지 않았으면 페이지 로딩 실패
					LoginUserVO userVO = SSO.check(request);
			    	if ( userVO == null ) {
			    		// 403 Client error
			    		result.setViewName("page/error/403");
						return "";
			    	}
				}
		    	
				// A NoBizIDException from creating or invoking the handler becomes a 404 status
				// and any other exception a 500, each with an empty body.
				IData data = DataFactory.create(action, request);
				LogUtil.printBanner(logger, "1.[CommonDataControl map]:" + map, 
										    "2.[CommonDataControl request]:" + request.getMethod(),
										    "3.[CommonDataControl result]:" + result.toString());
				// The handler gets the map as returned by StringUtil.getParameters, while the
				// banner above logs it as it was received.
				map = StringUtil.getParameters(map);
				return data.invoke(map, request, response, result);
			} catch ( NoBizIDException e ) {
				logger.error(message.getMessage("controller.E001", action));
				e.printStackTrace();
				response.setStatus(HttpServletResponse.SC_NOT_FOUND);
			} catch ( Exception e) {
				logger.error(e.getMessage());
				e.printStackTrace();
				response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			}
			
			return "";
	}
}
