/*
 * Endpoint addresses for the app's server, each a static final String. Most are BASE_URL plus a
 * path, either a PHP script under /api/ or a route under /error/; the info/index.php routes
 * instead spell out the host and pick an action with the g, m and a query parameters. Because
 * every value is built only from literals, each is a compile-time constant that Java inlines into
 * the classes that use it, so changing one means recompiling those classes too.
 */
package com.example.born.constant;

public class UrlsConstant {
	// 基本URL
	public static final String BASE_URL = "https://app.born.example";

	// 用户登陆及注册
	public static final String REGISTER_URL = BASE_URL + "/?keys=YOUR_REGISTER_KEY";
	public static final String LOGIN_URL = BASE_URL + "/";
	
	// 忘记密码，重设密码
	public static final String CHANGE_PASS_URL = BASE_URL + "/error/changepass";

	//判断最新版本
	public static final String VERSION_URL = BASE_URL + "/error/version";

	// 获得用户基本信息
	public static final String GET_INFO_URL = BASE_URL + "/api/single/get-info.php";

	// 购买工具
	public static final String BUY_ONE_URL = BASE_URL + "/api/single/buy-one.php";

	// 获取自助服务信息
	public static final String SELF_AID_INFO_URL = BASE_URL
			+ "/api/single/self-aid-info.php";

	// 提交服务端数据
	public static final String SELF_AID_URL = BASE_URL + "/api/single/self-aid.php";

	// 朋友信息
	public static final String FRIEND_URL = BASE_URL + "/api/log/see-all.php";

	// 推广信息
	public static final String MY_TUI_URL = BASE_URL
			+ "/api/single/recommended.php";

	// 分享增加钱
	public static final String SHARE_URL = BASE_URL + "/api/single/share-url.php";

	// 换钱
	public static final String EXCHANGE_MONEY_URL = BASE_URL
			+ "/api/rebot/exchange-money.php";

	// 判断chat是否存在
	public static final String REPEAT_URL = "https://app.born.example/info/index.php"
			+ "?g=portal&m=index&a=isrepeat";

	/**
	 * Written with the host literal instead of BASE_URL, like the other info/index.php routes, so
	 * changing BASE_URL does not move it; only the a value, here hadtui, tells these routes apart.
	 */
	public static final String HAD_TUI_URL = "https://app.born.example/info/index.php"
			+ "?g=portal&m=index&a=hadtui";

	// 专家咨询
	public static final String EXPERT_URL = "https://app.born.example/info/index.php"
			+ "?g=portal&m=index&a=zhuanjia";

	// 换密码
	public static final String CHANGE_PASSWORD_URL = BASE_URL + "/api/realia/change-password.php";

	// 申请关联
	public static final String ASSOCIATION_REQUEST_URL = BASE_URL + "/api/rebot/association-request.php";

	// 预约关联
	public static final String ADD_ASSOCIATION_URL = BASE_URL + "/api/rebot/add-association.php";

	// 检查网站维护时间
	public static final String CHECK_URL = "https://app.born.example/info/index.php"
			+ "?g=portal&m=index&a=maintain";
	// 查看预约关联
	public static final String IS_AGREE_ASSOCIATION_URL = BASE_URL + "/api/rebot/is-agree-association.php";

	// 获取专家列表
	public static final String EXPERT_LIST_URL = "https://app.born.example/info/index.php"
			+ "?g=portal&m=index&a=zhuanjia_list";

	// 获取专家
	public static final String EXPERT_GET_URL = "https://app.born.example/info/index.php"
			+ "?g=portal&m=index&a=get_term";

	// 获取工具
	public static final String TOOL1_URL = BASE_URL + "/error/aid?type=1";
	public static final String TOOL2_URL = BASE_URL + "/error/aid?type=2";
	public static final String TOOL3_URL = BASE_URL + "/error/aid?type=3";

	// 购买食谱
	public static final String BUY_HAND_BOOK_URL = BASE_URL
			+ "/api/rebot/buy-hand-book.php";

	// 更改提醒设置
	public static final String CHANGE_STATUS_URL = BASE_URL
			+ "/api/rebot/change-status.php";

	// 获取时间线
	public static final String TIME_GET_URL = "https://app.born.example/info/index.php"
			+ "?g=portal&m=index&a=timeline";

	// 获取当前食谱
	public static final String HAND_BOOK_URL = BASE_URL
			+ "/api/rebot/return-today-handbook.php";

	// 获取明天食谱
	public static final String RETURN_TOMORROW_HANDBOOK_URL = BASE_URL
			+ "/api/rebot/return-tomorrow-handbook.php";

	/**
	 * Built from BASE_URL like the other /api/rebot endpoints, so it follows any change to the
	 * host.
	 */
	public static final String GETMATT_URL = BASE_URL + "/api/rebot/get-monery.php";

	// 充值
	public static final String AUFLADEN_URL = BASE_URL + "/api/rebot/aufladen.php";
	// 购买食谱数据
	public static final String TO_BUY_COOK_URL = BASE_URL
			+ "/api/rebot/to-buy-cook.php";
	
	//购买游戏数据
	public static final String TO_BUY_GAME_URL = BASE_URL
			+ "/api/rebot/to-buy-game.php";

	/**
	 * Lives under /api/weal, while the buy endpoints just above use /api/rebot.
	 */
	public static final String RETURN_GAME_LIST_URL = BASE_URL
			+ "/api/weal/return-game-list.php";

	// 主题信息
	public static final String SUBJECT_URL = BASE_URL + "/api/single/subject.php";

	// 获取孕育知识点
	public static final String READ_SECTION_URL = BASE_URL
			+ "/api/weal/read-section.php";
	
	// 获得服务端时间线信息
	public static final String TIME_LINE_URL = BASE_URL + "/api/baby/get-timeline.php";

	// 新增宝宝
	public static final String ADD_BABY_URL = BASE_URL + "/api/weal/add-new-baby.php";

	/**
	 * One of the /api/teacher scripts, along with SUBMIT_TASK_URL, GET_TEST_URL and
	 * UPLOAD_FILE_URL.
	 */
	public static final String SEND_STATUS_URL = BASE_URL
			+ "/api/teacher/send-status.php";

	// 用户登录后相关的老师信息
	public static final String SECTION_INFO_URL = BASE_URL
			+ "/api/weal/section-info.php";
	// 获取通过伴侣邀请码登陆的宝宝信息
	public static final String GET_BY_CODE_URL = BASE_URL
			+ "/api/single/get-by-code.php";

	/**
	 * YOU_SHARE_URL, BABY_SHARE_URL and ADD_BABY_SHARE_URL are all built on BASE_URL under
	 * /api/single, so they follow any change to the host.
	 */
	public static final String YOU_SHARE_URL = BASE_URL
			+ "/api/single/you-share.php";

	public static final String BABY_SHARE_URL = BASE_URL
			+ "/api/single/baby-share-for-you.php";

	// 首页的待办事项列表
	public static final String GET_DATA_URL = BASE_URL + "/api/baby/get-data.php";

	/**
	 * ALL_AFFILIATES_URL and DISASSOCIATE_URL both sit under /api/single, next to OUTBABY_URL.
	 */
	public static final String ALL_AFFILIATES_URL = BASE_URL
			+ "/api/single/i-associate.php";

	public static final String DISASSOCIATE_URL = BASE_URL + "/api/single/out.php";

	// 宝宝完成任务
	public static final String SUBMIT_TASK_URL = BASE_URL
			+ "/api/teacher/submit-task.php";

	// 宝宝解除关联
	public static final String OUTBABY_URL = BASE_URL + "/api/single/out-baby.php";

	// 通过手机号码获取生日，预产期和宝宝的称呼
	public static final String IS_REGISTER_URL = BASE_URL
			+ "/api/single/is-register.php";

	public static final String ADD_BABY_SHARE_URL = BASE_URL
			+ "/api/single/add-baby-share.php";

	public static final String GET_TEST_URL = BASE_URL
			+ "/api/teacher/get-test.php";

	public static final String INCOME_URL = BASE_URL + "/api/single/income.php";

	public static final String TO_BUY_AID_URL = BASE_URL
			+ "/api/single/to-buy-aid.php";


	/**
	 * Uses the same script name as COOK_LIST_URL but lives under /api/weal instead of /api/rebot,
	 * so the two constants address different endpoints.
	 */
	public static final String RETURN_COOK_LIST_URL = BASE_URL
			+ "/api/weal/return-cook-list.php";

	public static final String UPLOAD_FILE_URL = BASE_URL
			+ "/api/teacher/upload-file.php";

	public static final String COOK_LIST_URL = BASE_URL
			+ "/api/rebot/return-cook-list.php";

	/**
	 * Under /api/rebot, like COOK_LIST_URL above.
	 */
	public static final String RETURN_BABY_URL = BASE_URL
			+ "/api/rebot/return-baby-list.php";
}
