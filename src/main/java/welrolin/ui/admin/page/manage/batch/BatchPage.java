/*
 * Prepares the batch log admin page: it adds the CSS links and breadcrumb, and builds a list of
 * HTML option tags from the batch classes found in package welrolin.batch.client. It finds that
 * package as a directory through the context class loader, loads each .class file in it by name,
 * and reads its WelrolinBatch annotation. The joined options go into the model as batchOptions.
 */
package welrolin.ui.admin.page.manage.batch;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.ModelAndView;

import welrolin.batch.WelrolinBatch;
import welrolin.ui.page.IPage;
import welrolin.ui.utils.ICSSPlugins;
import welrolin.ui.utils.UseCSS;
import welrolin.utils.LogUtil;

@Component("admin.page.manage.batch.batch")
public class BatchPage implements IPage {

    private static final Logger logger = LoggerFactory.getLogger(BatchPage.class);

    @Override
    public ModelAndView invoke(
            Map<String, String> parameters,
            HttpServletRequest request,
            HttpServletResponse response,
            ModelAndView result) {
        // imageServer must already be in the model from an earlier step; if it is not, null is
        // passed to getCSS.
        String imageServer = (String) result.getModelMap().get("imageServer");

        result.addObject("CSS", UseCSS.getCSS(imageServer, ICSSPlugins.jsTree, ICSSPlugins.jqGrid, ICSSPlugins.jQueryUI, ICSSPlugins.iCheck));

        // 동적으로 배치를 추가하기 위한 소스
        String packageName = "welrolin.batch.client";

        //1. replace dots with slash
        String packageNameSlashed = "./" + packageName.replaceAll("\\.", "\\/");

        //2. Get package folder's URL
        URL packageDirURL = Thread.currentThread().getContextClassLoader().getResource(packageNameSlashed);

        // When the package cannot be found as a resource, batchOptions is never added to the
        // model.
        if (packageDirURL != null) {
            File directory = null;

            try {
                // If the URL cannot become a URI, the fallback below builds the File from the
                // URL's path string.
                directory = new File(packageDirURL.toURI());
            } catch (URISyntaxException e) {
                LogUtil.printErrorBanner(logger, e.getMessage());
                directory = new File(packageDirURL.getFile());
            } catch (Exception e) {
                LogUtil.printErrorBanner(logger, e.getMessage());
                directory = new File(packageDirURL.getFile());
            }

            String options = "";
            String strOption = "<option value='KEY'>VAL</option>";

            // If the folder is missing, options stays empty and batchOptions is set to "".
            if (directory.exists()) {
                String[] files = directory.list();
                // Each class with @WelrolinBatch adds one option. For name "A" and kor_name "B" this
                // gives <option value='A'>B</option>. Classes that fail to load or lack the
                // annotation add nothing.
                for (String file : files) {
                    try {
                        //3. If it's a class file, remove the extension from the file name
                        if (file.indexOf(".class") > -1) {
                            file = file.replace(".class", "");
                            //4. Load the class by name
                            Class<?> c = Class.forName(packageName + "." + file);

                            WelrolinBatch welrolinBatch = c.getAnnotation(WelrolinBatch.class);
                            if (welrolinBatch != null) {
                                String batchName = welrolinBatch.name();
                                String batchKorName = welrolinBatch.kor_name();
                                // The placeholders become positional format arguments, so the name
                                // fills value and kor_name fills the text.
                                String tmp = strOption.replace("KEY", "%1$s").replace("VAL", "%2$s");
                                tmp = String.format(tmp, batchName, batchKorName);
                                // Options appear in the order File.list returns the names, which
                                // that method does not fix.
                                options += tmp;
                            }
                        }
                    } catch (Exception e) {
                        // One failing file is logged and skipped, so the remaining files are still
                        // scanned.
                        LogUtil.printErrorBanner(logger, e.getMessage());
                    }
                }
            }
            result.addObject("batchOptions", options);
        }

        String breadcrumb = "/관리자/배치 로그";
        // The leading slash makes split return an empty first element, followed by the two path
        // parts.
        result.addObject("breadcrumb", breadcrumb.split("/"));

        return result;
    }
}
