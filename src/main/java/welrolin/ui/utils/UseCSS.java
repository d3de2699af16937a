package welrolin.ui.utils;

/**
 * Builds stylesheet link tags for page plugins chosen by numeric code.
 */
public class UseCSS {

	/**
	 * Tags are emitted in argument order, so the CSS cascade follows the order of the codes
	 * passed. A repeated code gives a repeated tag, and codes outside 0 to 40 add nothing. With no
	 * codes the result is an empty string.
	 */
	public static String getCSS(String imageServer, int... css) {
		StringBuffer sb = new StringBuffer();

		// imageServer becomes part of the format pattern, so it should have no trailing slash, and
		// any '%' in it is read as a format specifier. For example, "/static" with "c3/c3.min"
		// gives href '/static/css/plugins/c3/c3.min.css'.
		String linkString = "<link href='" + imageServer + "/css/plugins/%s.css' rel='stylesheet'> ";

		for (int i : css) {
			switch (i) {
			case 0:
				sb.append(String.format(linkString, "awesome-bootstrap-checkbox/awesome-bootstrap-checkbox"));
				break;

			case 1:
				sb.append(String.format(linkString, ""));
				break;

			case 2:
				sb.append(String.format(linkString, "bootstrap-markdown/bootstrap-markdown.min"));
				break;

			case 3:
				sb.append(String.format(linkString, "bootstrap-rtl/bootstrap-rtl.min"));
				break;

			case 4:
				sb.append(String.format(linkString, "bootstrapTour/bootstrap-tour.min"));
				break;

			case 5:
				sb.append(String.format(linkString, "c3/c3.min"));
				break;

			case 6:
				sb.append(String.format(linkString, "chartist/chartist.min"));
				break;

			case 7:
				sb.append(String.format(linkString, "chosen/chosen"));
				break;

			case 8:
				sb.append(String.format(linkString, "clockpicker/clockpicker"));
				break;

			case 9:
				sb.append(String.format(linkString, "codemirror/codemirror"));
				break;

			case 10:
				sb.append(String.format(linkString, "colorpicker/bootstrap-colorpicker.min"));
				break;

			case 11:
				sb.append(String.format(linkString, "cropper/cropper.min"));
				break;

			case 12:
				sb.append(String.format(linkString, "datapicker/datepicker3"));
				break;

			case 13:
				sb.append(String.format(linkString, "dataTables/datatables.min"));
				break;

			case 14:
				sb.append(String.format(linkString, "daterangepicker/daterangepicker-bs3"));
				break;

			// Codes 15, 20 and 39 emit two tags each, the base sheet before its companion.
			case 15:
				sb.append(String.format(linkString, "dropzone/basic"));
				sb.append(String.format(linkString, "dropzone/dropzone"));
				break;

			case 16:
				sb.append(String.format(linkString, "footable/footable.core"));
				break;

			case 17:
				sb.append(String.format(linkString, "fullcalendar/fullcalendar-3.1.0.min"));
				break;

			case 18:
				sb.append(String.format(linkString, "iCheck/custom"));
				break;

			case 19:
				sb.append(String.format(linkString, ""));
				break;

			// Codes 20 and 39 share the base range slider sheet with different skins, so passing
			// both emits the base sheet twice.
			case 20:
				sb.append(String.format(linkString, "ionRangeSlider/ion.rangeSlider"));
				sb.append(String.format(linkString, "ionRangeSlider/ion.rangeSlider.skinFlat"));
				break;

			case 21:
				sb.append(String.format(linkString, "jasny/jasny-bootstrap.min"));
				break;

			case 22:
				sb.append(String.format(linkString, "jqGrid/ui.jqgrid"));
				break;

			case 23:
				sb.append(String.format(linkString, "jQueryUI/jquery-ui-1.10.4.custom.min"));
				break;

			case 24:
				sb.append(String.format(linkString, "jsTree/style.min"));
				break;

			case 25:
				sb.append(String.format(linkString, "ladda/ladda-themeless.min"));
				break;

			case 26:
				sb.append(String.format(linkString, "morris/morris-0.4.3.min"));
				break;

			case 27:
				sb.append(String.format(linkString, "nouslider/jquery.nouislider"));
				break;

			case 28:
				sb.append(String.format(linkString, "select2/select2.min"));
				break;

			case 29:
				sb.append(String.format(linkString, "slick/slick"));
				break;

			case 30:
				sb.append(String.format(linkString, "social-buttons/social-buttons"));
				break;

			case 31:
				sb.append(String.format(linkString, "steps/jquery.steps"));
				break;

			case 32:
				sb.append(String.format(linkString, "summernote/summernote"));
				break;

			case 33:
				sb.append(String.format(linkString, "sweetalert/sweetalert"));
				break;

			case 34:
				sb.append(String.format(linkString, "switchery/switchery"));
				break;

			case 35:
				sb.append(String.format(linkString, "toastr/toastr.min"));
				break;

			case 36:
				sb.append(String.format(linkString, "touchspin/jquery.bootstrap-touchspin.min"));
				break;

			// Codes 37, 38 and 40 build their own paths outside css/plugins and, unlike the other
			// codes, add no trailing space after the tag.
			case 37:
				sb.append(String.format("<link href='%s/js/plugins/gritter/jquery.gritter.css' rel='stylesheet'>", imageServer));
				break;
				
			case 38:
                sb.append(String.format("<link href='%s/css/svg.css' rel='stylesheet'>", imageServer));
                break;
                
			case 39:
			    sb.append(String.format(linkString, "ionRangeSlider/ion.rangeSlider"));
                sb.append(String.format(linkString, "ionRangeSlider/ion.rangeSlider.skinModern"));
                break;
                
			case 40:
				sb.append(String.format("<link href='%s/css/animate.css' rel='stylesheet'>", imageServer));
				break;
			}

		}

		return sb.toString();
	}

}
