/*
 * Builds a string of HTML stylesheet link tags for the CSS plugins a page asks for. getCSS takes
 * the base URL of the asset server and any number of ICSSPlugins codes, and emits the tags in
 * argument order. Most codes resolve to imageServer/css/plugins/<path>.css through one shared
 * format pattern. A few point elsewhere under imageServer, and some emit two tags.
 */
package welrolin.ui.utils;

public class UseCSS {

	/**
	 * With no codes it returns an empty string. A code that matches no case adds nothing, because
	 * the switch has no default, and a repeated code repeats its tags.
	 */
	public static String getCSS(String imageServer, int... css) {
		StringBuffer sb = new StringBuffer();

		String linkString = "<link href='" + imageServer + "/css/plugins/%s.css' rel='stylesheet'> ";

		for (int i : css) {
			// Case labels must be compile-time constants, so every ICSSPlugins member used here is
			// a constant int and no two may share a value.
			switch (i) {
			case ICSSPlugins.awesome_bootstrap_checkbox:
				sb.append(String.format(linkString, "awesome-bootstrap-checkbox/awesome-bootstrap-checkbox"));
				break;

			case ICSSPlugins.blueimp:
				sb.append(String.format(linkString, ""));
				break;

			case ICSSPlugins.bootstrap_markdown:
				sb.append(String.format(linkString, "bootstrap-markdown/bootstrap-markdown.min"));
				break;

			case ICSSPlugins.bootstrap_rtl:
				sb.append(String.format(linkString, "bootstrap-rtl/bootstrap-rtl.min"));
				break;

			case ICSSPlugins.bootstrapTour:
				sb.append(String.format(linkString, "bootstrapTour/bootstrap-tour.min"));
				break;

			case ICSSPlugins.c3:
				sb.append(String.format(linkString, "c3/c3.min"));
				break;

			case ICSSPlugins.chartist:
				sb.append(String.format(linkString, "chartist/chartist.min"));
				break;

			case ICSSPlugins.chosen:
				sb.append(String.format(linkString, "chosen/chosen"));
				break;

			case ICSSPlugins.clockpicker:
				sb.append(String.format(linkString, "clockpicker/clockpicker"));
				break;

			case ICSSPlugins.codemirror:
				sb.append(String.format(linkString, "codemirror/codemirror"));
				break;

			case ICSSPlugins.colorpicker:
				sb.append(String.format(linkString, "colorpicker/bootstrap-colorpicker.min"));
				break;

			case ICSSPlugins.cropper:
				sb.append(String.format(linkString, "cropper/cropper.min"));
				break;

			case ICSSPlugins.datepicker:
				sb.append(String.format(linkString, "datapicker/datepicker3"));
				break;

			case ICSSPlugins.dataTables:
				sb.append(String.format(linkString, "dataTables/datatables.min"));
				break;

			case ICSSPlugins.daterangepicker:
				sb.append(String.format(linkString, "daterangepicker/daterangepicker-bs3"));
				break;

			case ICSSPlugins.dropzone:
				// Two tags, with basic before dropzone, so on equal specificity the rules of the
				// later stylesheet win.
				sb.append(String.format(linkString, "dropzone/basic"));
				sb.append(String.format(linkString, "dropzone/dropzone"));
				break;

			case ICSSPlugins.footable:
				sb.append(String.format(linkString, "footable/footable.core"));
				break;

			case ICSSPlugins.fullcalendar:
				sb.append(String.format(linkString, "fullcalendar/fullcalendar-3.1.0.min"));
				break;

			case ICSSPlugins.iCheck:
				sb.append(String.format(linkString, "iCheck/custom"));
				break;

			case ICSSPlugins.images:
				sb.append(String.format(linkString, ""));
				break;

			case ICSSPlugins.ionRangeSlider:
				// The base slider stylesheet comes first and the Flat skin after it, so the skin's
				// rules win on equal specificity.
				sb.append(String.format(linkString, "ionRangeSlider/ion.rangeSlider"));
				sb.append(String.format(linkString, "ionRangeSlider/ion.rangeSlider.skinFlat"));
				break;

			case ICSSPlugins.jasny:
				sb.append(String.format(linkString, "jasny/jasny-bootstrap.min"));
				break;

			case ICSSPlugins.jqGrid:
				sb.append(String.format(linkString, "jqGrid/ui.jqgrid"));
				break;

			case ICSSPlugins.jQueryUI:
				sb.append(String.format(linkString, "jQueryUI/jquery-ui-1.10.4.custom.min"));
				break;

			case ICSSPlugins.jsTree:
				sb.append(String.format(linkString, "jsTree/style.min"));
				break;

			case ICSSPlugins.ladda:
				sb.append(String.format(linkString, "ladda/ladda-themeless.min"));
				break;

			case ICSSPlugins.morris:
				sb.append(String.format(linkString, "morris/morris-0.4.3.min"));
				break;

			case ICSSPlugins.nouslider:
				sb.append(String.format(linkString, "nouslider/jquery.nouislider"));
				break;

			case ICSSPlugins.select2:
				sb.append(String.format(linkString, "select2/select2.min"));
				break;

			case ICSSPlugins.slick:
				sb.append(String.format(linkString, "slick/slick"));
				break;

			case ICSSPlugins.social_buttons:
				sb.append(String.format(linkString, "social-buttons/social-buttons"));
				break;

			case ICSSPlugins.steps:
				sb.append(String.format(linkString, "steps/jquery.steps"));
				break;

			case ICSSPlugins.summernote:
				sb.append(String.format(linkString, "summernote/summernote"));
				break;

			case ICSSPlugins.sweetalert:
				sb.append(String.format(linkString, "sweetalert/sweetalert"));
				break;

			case ICSSPlugins.switchery:
				sb.append(String.format(linkString, "switchery/switchery"));
				break;

			case ICSSPlugins.toastr:
				sb.append(String.format(linkString, "toastr/toastr.min"));
				break;

			case ICSSPlugins.touchspin:
				sb.append(String.format(linkString, "touchspin/jquery.bootstrap-touchspin.min"));
				break;

			case ICSSPlugins.gritter:
				// The gritter stylesheet sits under /js/plugins, not /css/plugins, so it uses its
				// own pattern; unlike linkString, it has no trailing space, so the next tag
				// follows it directly.
				sb.append(String.format("<link href='%s/js/plugins/gritter/jquery.gritter.css' rel='stylesheet'>", imageServer));
				break;
				
			case ICSSPlugins.svg:
                // svg.css, like animate.css below, sits directly under /css, outside the plugins
                // folder.
                sb.append(String.format("<link href='%s/css/svg.css' rel='stylesheet'>", imageServer));
                break;
                
			case ICSSPlugins.ionRangeSlider_modern:
			    // Uses the same base file as ionRangeSlider but the Modern skin, so asking for
			    // both codes emits the base stylesheet twice.
			    sb.append(String.format(linkString, "ionRangeSlider/ion.rangeSlider"));
                sb.append(String.format(linkString, "ionRangeSlider/ion.rangeSlider.skinModern"));
                break;
                
			case ICSSPlugins.animate:
				sb.append(String.format("<link href='%s/css/animate.css' rel='stylesheet'>", imageServer));
				break;
			}

		}

		// The tags are joined into one string with no wrapper.
		return sb.toString();
	}

}
