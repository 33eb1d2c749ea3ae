package com.ixnemex.android;

public final class R {
	public static final class anim {
		public static final int dync_in_from_right = 0x7f040000;
		public static final int dync_out_to_left = 0x7f040001;
		public static final int in_from_down = 0x7f040002;
		public static final int in_from_left = 0x7f040003;
		public static final int in_from_right = 0x7f040004;
		public static final int new_dync_in_from_right = 0x7f040005;
		public static final int new_dync_out_to_left = 0x7f040006;
		public static final int out_to_left = 0x7f040007;
		public static final int out_to_right = 0x7f040008;
		public static final int out_to_up = 0x7f040009;
		public static final int progress_round = 0x7f04000a;
		public static final int push_left_in = 0x7f04000b;
		public static final int push_left_out = 0x7f04000c;
		public static final int push_right_in = 0x7f04000d;
		public static final int push_right_out = 0x7f04000e;
		public static final int slide_in_from_bottom = 0x7f04000f;
		public static final int slide_in_from_top = 0x7f040010;
		public static final int slide_out_to_bottom = 0x7f040011;
		public static final int slide_out_to_top = 0x7f040012;
	}

	public static final class attr {
		/** CircleProgressBar **/
		public static final int Inside_Interval = 0x7f010009;
		public static final int Paint_Color = 0x7f010008;
		public static final int Paint_Width = 0x7f010007;
		public static final int fill = 0x7f010006;
		public static final int inputHint = 0x7f01000e;
		public static final int inputValue = 0x7f01000d;
		public static final int labelText = 0x7f01000a;
		public static final int labelimageid = 0x7f01000b;
		/** CustomInput **/
		public static final int textType = 0x7f01000c;
		/** CircleProgressBar **/
		public static final int max = 0x7f010005;
		/** customTitlebar **/
		public static final int leftimageid = 0x7f010000;
		public static final int lefttext = 0x7f010002;
		public static final int rightimageid = 0x7f010001;
		public static final int righttext = 0x7f010003;
		public static final int title2 = 0x7f010004;
		/** PullToRefresh **/
		public static final int ptrAdapterViewBackground = 0x7f01001f;
		public static final int ptrAnimationStyle = 0x7f01001b;
		public static final int ptrDrawable = 0x7f010015;
		public static final int ptrDrawableBottom = 0x7f010021;
		public static final int ptrDrawableEnd = 0x7f010017;
		public static final int ptrDrawableStart = 0x7f010016;
		public static final int ptrDrawableTop = 0x7f010020;
		public static final int ptrHeaderBackground = 0x7f010010;
		public static final int ptrHeaderSubTextColor = 0x7f010012;
		public static final int ptrHeaderTextAppearance = 0x7f010019;
		public static final int ptrHeaderTextColor = 0x7f010011;
		public static final int ptrListViewExtrasEnabled = 0x7f01001d;
		public static final int ptrMode = 0x7f010013;
		public static final int ptrOverScroll = 0x7f010018;
		public static final int ptrRefreshableViewBackground = 0x7f01000f;
		public static final int ptrRotateDrawableWhilePulling = 0x7f01001e;
		public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01001c;
		public static final int ptrShowIndicator = 0x7f010014;
		public static final int ptrSubHeaderTextAppearance = 0x7f01001a;
	}

	public static final class color {
		public static final int gray = 0x7f07000b;
		public static final int touming = 0x7f07000a;
		public static final int white = 0x7f070009;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f0b0000;
		public static final int activity_vertical_margin = 0x7f0b0001;
		public static final int header_footer_left_right_padding = 0x7f0b0005;
		public static final int header_footer_top_bottom_padding = 0x7f0b0006;
		public static final int indicator_corner_radius = 0x7f0b0003;
		public static final int indicator_internal_padding = 0x7f0b0004;
		public static final int indicator_right_padding = 0x7f0b0002;
	}

	public static final class drawable {
		public static final int btn_normal = 0x7f02002f;
		public static final int btn_press = 0x7f020030;
		public static final int calendar_bg = 0x7f02003d;
		public static final int calendar_day_bg = 0x7f02003e;
		public static final int default_ptr_flip = 0x7f020050;
		public static final int default_ptr_rotate = 0x7f020051;
		public static final int ic_empty = 0x7f020084;
		public static final int ic_error = 0x7f020085;
		public static final int ic_launcher = 0x7f02008a;
		public static final int ic_stub = 0x7f02008f;
		public static final int indicator_arrow = 0x7f0200b5;
		public static final int indicator_bg_bottom = 0x7f0200b6;
		public static final int indicator_bg_top = 0x7f0200b7;
		public static final int input_bgx = 0x7f0200b9;
		public static final int input_del_btn = 0x7f0200ba;
		public static final int input_del_btn_normal = 0x7f0200bb;
		public static final int input_del_btn_selecte = 0x7f0200bc;
		public static final int progress_1 = 0x7f020108;
		public static final int progress_2 = 0x7f020109;
		public static final int progress_3 = 0x7f02010a;
		public static final int progress_4 = 0x7f02010b;
		public static final int progress_5 = 0x7f02010c;
		public static final int progress_6 = 0x7f02010d;
		public static final int progress_7 = 0x7f02010e;
		public static final int progress_8 = 0x7f02010f;
		public static final int select_sure_btn = 0x7f02011d;
		public static final int title_bar = 0x7f0201b3;
		public static final int wheel_bg = 0x7f0201bf;
		public static final int wheel_val = 0x7f0201c0;
	}

	public static final class id {
		public static final int action_settings = 0x7f0a013f;
		public static final int both = 0x7f0a0003;
		public static final int button_ok = 0x7f0a00ff;
		public static final int city = 0x7f0a0101;
		public static final int country = 0x7f0a0100;
		public static final int country_name = 0x7f0a0102;
		public static final int custom_input_btn = 0x7f0a00c7;
		public static final int custom_input_edt = 0x7f0a00c6;
		public static final int custom_input_label = 0x7f0a00c5;
		public static final int custom_title_btn_left = 0x7f0a00c8;
		public static final int custom_title_btn_right = 0x7f0a00ca;
		public static final int custom_title_txt_title = 0x7f0a00c9;
		public static final int disabled = 0x7f0a0000;
		public static final int fl_inner = 0x7f0a00f9;
		public static final int flip = 0x7f0a0008;
		public static final int gridview = 0x7f0a0009;
		public static final int loadingImageView = 0x7f0a00f8;
		public static final int manualOnly = 0x7f0a0004;
		public static final int pull_to_refresh_image = 0x7f0a00fa;
		public static final int pull_to_refresh_progress = 0x7f0a00fb;
		public static final int pull_to_refresh_sub_text = 0x7f0a00fd;
		public static final int pull_to_refresh_text = 0x7f0a00fc;
		public static final int pullDownFromTop = 0x7f0a0005;
		public static final int pullFromEnd = 0x7f0a0002;
		public static final int pullFromStart = 0x7f0a0001;
		public static final int pullUpFromBottom = 0x7f0a0006;
		public static final int rotate = 0x7f0a0007;
		public static final int scrollview = 0x7f0a000b;
		public static final int timepicker_day = 0x7f0a013b;
		public static final int timepicker_hour = 0x7f0a013c;
		public static final int timepicker_min = 0x7f0a013d;
		public static final int timepicker_month = 0x7f0a013a;
		public static final int timepicker_year = 0x7f0a0139;
		public static final int tv_cityName = 0x7f0a00fe;
		public static final int webview = 0x7f0a000a;
	}

	public static final class layout {
		public static final int activity_main = 0x7f03001a;
		public static final int custom_input = 0x7f030030;
		public static final int custom_title = 0x7f030031;
		/**
		 * 进度条
		 **/
		public static final int pu_progressdialog = 0x7f030048;
		public static final int pull_to_refresh_header_horizontal = 0x7f030049;
		public static final int pull_to_refresh_header_vertical = 0x7f03004a;
		/** 市 **/
		public static final int select_cities_layout = 0x7f03004b;
		/** 国家 **/
		public static final int select_country_layout = 0x7f03004c;
		public static final int timepicker = 0x7f030060;
	}

	public static final class menu {
		public static final int main = 0x7f0c0000;
	}

	public static final class string {
		public static final int action_settings = 0x7f080054;
		public static final int app_name = 0x7f080053;
		public static final int hello_world = 0x7f080055;
		public static final int pull_to_refresh_from_bottom_pull_label = 0x7f080050;
		public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f080052;
		public static final int pull_to_refresh_from_bottom_release_label = 0x7f080051;
		public static final int pull_to_refresh_pull_label = 0x7f08004d;
		public static final int pull_to_refresh_refreshing_label = 0x7f08004f;
		public static final int pull_to_refresh_release_label = 0x7f08004e;
	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f090002;
		public static final int AppTheme = 0x7f090000;
		public static final int CustomDialog = 0x7f090003;
		public static final int CustomProgressDialog = 0x7f090004;
	}

	public static final class styleable {
		/** CircleProgressBar **/
		public static final int[] CircleProgressBar = { 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009 };
		public static final int CircleProgressBar_Inside_Interval = 4;
		public static final int CircleProgressBar_Paint_Color = 3;
		public static final int CircleProgressBar_Paint_Width = 2;
		public static final int CircleProgressBar_fill = 1;
		public static final int CircleProgressBar_max = 0;
		/** CustomInput **/
		public static final int[] CustomInput = { 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e };
		public static final int CustomInput_inputHint = 4;
		public static final int CustomInput_inputValue = 3;
		public static final int CustomInput_labelText = 0;
		public static final int CustomInput_labelimageid = 1;
		public static final int CustomInput_textType = 2;
		/** PullToRefresh **/
		public static final int[] PullToRefresh = { 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
				0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b,
				0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021 };
		public static final int PullToRefresh_ptrAdapterViewBackground = 16;
		public static final int PullToRefresh_ptrAnimationStyle = 12;
		public static final int PullToRefresh_ptrDrawable = 6;
		public static final int PullToRefresh_ptrDrawableBottom = 18;
		public static final int PullToRefresh_ptrDrawableEnd = 8;
		public static final int PullToRefresh_ptrDrawableStart = 7;
		public static final int PullToRefresh_ptrDrawableTop = 17;
		public static final int PullToRefresh_ptrHeaderBackground = 1;
		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
		public static final int PullToRefresh_ptrHeaderTextColor = 2;
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
		public static final int PullToRefresh_ptrMode = 4;
		public static final int PullToRefresh_ptrOverScroll = 9;
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
		public static final int PullToRefresh_ptrShowIndicator = 5;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
		/** customTitlebar **/
		public static final int[] customTitlebar = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004 };
		/** customTitlebar index **/
		public static final int customTitlebar_leftimageid = 0;
		public static final int customTitlebar_lefttext = 2;
		public static final int customTitlebar_rightimageid = 1;
		public static final int customTitlebar_righttext = 3;
		public static final int customTitlebar_title2 = 4;
	}
}
