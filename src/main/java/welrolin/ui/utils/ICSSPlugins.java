/*
 * Names integer ids for CSS plugins, which are passed to UseCSS.getCSS alongside an image server
 * address, as LoginPage does with jQueryUI and sweetalert. Because the fields are interface
 * constants, they are usable without an instance.
 */
package welrolin.ui.utils;

public interface ICSSPlugins {
	
	/**
	 * The ids run from 0 to 42, rising by one with no gaps or repeats, so each name maps to a
	 * distinct number.
	 */
	public static final int awesome_bootstrap_checkbox = 0;
	public static final int blueimp = 1;
	public static final int bootstrap_markdown = 2;
	public static final int bootstrap_rtl = 3;
	public static final int bootstrapTour = 4;
	public static final int c3 = 5;
	public static final int chartist = 6;
	public static final int chosen = 7;
	public static final int clockpicker = 8;
	public static final int codemirror = 9;
	public static final int colorpicker = 10;
	public static final int cropper = 11;
	public static final int datepicker = 12;
	public static final int dataTables = 13;
	public static final int daterangepicker = 14;
	public static final int dropzone = 15;
	public static final int footable = 16;
	public static final int fullcalendar = 17;
	public static final int iCheck = 18;
	public static final int images = 19;
	public static final int ionRangeSlider = 20;
	public static final int jasny = 21;
	public static final int jqGrid = 22;
	public static final int jQueryUI = 23;
	public static final int jsTree = 24;
	public static final int ladda = 25;
	public static final int morris = 26;
	public static final int nouslider = 27;
	public static final int select2 = 28;
	public static final int slick = 29;
	public static final int social_buttons = 30;
	public static final int steps = 31;
	public static final int summernote = 32;
	public static final int sweetalert = 33;
	public static final int switchery = 34;
	public static final int toastr = 35;
	public static final int touchspin = 36;
	public static final int gritter = 37;
	public static final int svg = 38;
	public static final int ionRangeSlider_modern = 39;
	public static final int animate=40;
	public static final int Productsgrid=41;
	public static final int gantt=42;

}
