/*
 * Process-wide store for the app's session state: login credentials and flags, the selected baby,
 * chat, test and task ids, expert details, and many lists and detail objects fetched elsewhere.
 * onCreate publishes the instance in the static myApp field, so other classes reach it through
 * MyApp.myApp or getInstance rather than through a Context. Each value is a plain field behind a
 * getter and setter with no validation, copying or locking, so one screen sets a value and a later
 * screen reads the same reference. Relogin reads phonenumber and password from here, so both must
 * be set before it runs.
 */
package com.example.born.common;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Apart from xiancheng and isLogin, which are initialized to false, and allselect, which defaults
 * to false, every field starts null, so each getter returns null until its setter has been called.
 */
public class MyApp extends Application {

	// 判断是否显示线程
	private boolean xiancheng = false;
	/**
	 * Set only through setCode and setPassword; password is sent as the password body parameter
	 * when Relogin posts a login.
	 */
	private String code;
	private String password;

	/**
	 * Stays false until setLogin(true) is called; nothing else in this class changes it.
	 */
	private boolean isLogin = false;
	/**
	 * The list setters store the caller's list reference as-is, so later changes the caller makes
	 * to that list show through the getter, and the reverse.
	 */
	private List<NoBuyList> noBuyList;
	private List<SubjectList> subjectList;
	private List<ToolBuy> toolBuy;

	/**
	 * Reads the timeLine field declared further down; Java fields are visible throughout the class
	 * regardless of declaration order.
	 */
	public List<TimeLine> getTimeLine() {
		return timeLine;
	}

	public void setTimeLine(List<TimeLine> timeLine) {
		this.timeLine = timeLine;
	}

	private List<GameNoBuy> gameNoBuy;
	private List<YesBuyList> yesBuyList;

	private List<GameBuy> gameBuy;
	/**
	 * Seven independent LineDetail lists of the same element type; setting one leaves the others
	 * untouched, and the same LineDetail object may be held in several at once.
	 */
	private List<LineDetail> healthDetailList;
	private List<LineDetail> actionDetailList;
	private List<LineDetail> allDetailList;
	private List<LineDetail> attentionDetailList;
	private List<LineDetail> emotionDetailList;
	private List<LineDetail> feedDetailList;
	private List<LineDetail> withDetailList;
	private List<TimeLine> timeLine;

	public List<BabyDetail> getBabyDetail() {
		return babyDetail;
	}

	public void setBabyDetail(List<BabyDetail> babyDetail) {
		this.babyDetail = babyDetail;
	}

	private List<BabyDetail> babyDetail;

	public List<ServantDetail> getServantDetail() {
		return servantDetail;
	}

	public void setServantDetail(List<ServantDetail> servantDetail) {
		this.servantDetail = servantDetail;
	}

	private List<ServantDetail> servantDetail;
	private List<MyBabyTeacher> teacher;

	public List<MyBabyTeacher> getTeacher() {
		return teacher;
	}

	public void setTeacher(List<MyBabyTeacher> teacher) {
		this.teacher = teacher;
	}

	public List<BabyDaily> getBabyDaily() {
		return babyDaily;
	}

	public void setBabyDaily(List<BabyDaily> babyDaily) {
		this.babyDaily = babyDaily;
	}

	private List<BabyDaily> babyDaily;

	public BabyDailyDetail getBabyDailyDetail() {
		return babyDailyDetail;
	}

	public void setBabyDailyDetail(BabyDailyDetail babyDailyDetail) {
		this.babyDailyDetail = babyDailyDetail;
	}

	/**
	 * A single object, unlike the list slots around it; babyDaily and babyTomorowDaily are two
	 * separate lists of BabyDaily.
	 */
	private BabyDailyDetail babyDailyDetail;

	public List<BabyDaily> getBabyTomorowDaily() {
		return babyTomorowDaily;
	}

	public void setBabyTomorowDaily(List<BabyDaily> babyTomorowDaily) {
		this.babyTomorowDaily = babyTomorowDaily;
	}

	private List<BabyDaily> babyTomorowDaily;

	public List<SubjectList> getSubjectList() {
		return subjectList;
	}

	public void setSubjectList(List<SubjectList> subjectList) {
		this.subjectList = subjectList;
	}

	public List<NoBuyList> getNoBuyList() {
		return noBuyList;
	}

	public void setNoBuyList(List<NoBuyList> noBuyList) {
		this.noBuyList = noBuyList;
	}

	public List<YesBuyList> getYesBuyList() {
		return yesBuyList;
	}

	public void setYesBuyList(List<YesBuyList> yesBuyList) {
		this.yesBuyList = yesBuyList;
	}

	public List<GameNoBuy> getGameNoBuy() {
		return gameNoBuy;
	}

	public void setGameNoBuy(List<GameNoBuy> gameNoBuy) {
		this.gameNoBuy = gameNoBuy;
	}

	public List<GameBuy> getGameBuy() {
		return gameBuy;
	}

	public void setGameBuy(List<GameBuy> gameBuy) {
		this.gameBuy = gameBuy;
	}

	/**
	 * Sent as the username body parameter by Relogin.
	 */
	private String phonenumber;

	public String getPhonenumber() {
		return phonenumber;
	}

	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}

	public String getBabyId() {
		return babyId;
	}

	public void setBabyId(String babyId) {
		this.babyId = babyId;
	}

	private String babyId;

	public List<ToolBuy> getToolBuy() {
		return toolBuy;
	}

	public void setToolBuy(List<ToolBuy> toolBuy) {
		this.toolBuy = toolBuy;
	}

	private List<FriendList> friendList;

	public List<FriendList> getFriendList() {
		return friendList;
	}

	public void setFriendList(List<FriendList> friendList) {
		this.friendList = friendList;
	}

	private String testId;

	public String getTestId() {
		return testId;
	}

	public void setTestId(String testId) {
		this.testId = testId;
	}

	private List<InformationResultDto> info;

	public List<InformationResultDto> getInfo() {
		return info;
	}

	public void setInfo(List<InformationResultDto> info) {
		this.info = info;
	}

	@Override
	public void onCreate() {
		// Calling super first is required by Android's lifecycle contract; if it is left out, the
		// framework throws.
		super.onCreate();

		// Publishes this instance for static access; before this line runs, myApp is null and
		// calls such as Relogin's MyApp.myApp.getPhonenumber() fail with a NullPointerException.
		myApp = this;
	}

	public List<LineDetail> getHealthDetailList() {
		return healthDetailList;
	}

	public void setHealthDetailList(List<LineDetail> healthDetailList) {
		this.healthDetailList = healthDetailList;
	}

	public List<LineDetail> getActionDetailList() {
		return actionDetailList;
	}

	public void setActionDetailList(List<LineDetail> actionDetailList) {
		this.actionDetailList = actionDetailList;
	}

	public List<LineDetail> getAllDetailList() {
		return allDetailList;
	}

	public void setAllDetailList(List<LineDetail> allDetailList) {
		this.allDetailList = allDetailList;
	}

	public List<LineDetail> getAttentionDetailList() {
		return attentionDetailList;
	}

	public void setAttentionDetailList(List<LineDetail> attentionDetailList) {
		this.attentionDetailList = attentionDetailList;
	}

	public List<LineDetail> getEmotionDetailList() {
		return emotionDetailList;
	}

	public void setEmotionDetailList(List<LineDetail> emotionDetailList) {
		this.emotionDetailList = emotionDetailList;
	}

	public List<LineDetail> getFeedDetailList() {
		return feedDetailList;
	}

	public void setFeedDetailList(List<LineDetail> feedDetailList) {
		this.feedDetailList = feedDetailList;
	}

	public List<LineDetail> getWithDetailList() {
		return withDetailList;
	}

	public void setWithDetailList(List<LineDetail> withDetailList) {
		this.withDetailList = withDetailList;
	}

	private String chatId;

	public String getChatId() {
		return chatId;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	/**
	 * Typed as ArrayList rather than List, so callers must pass an ArrayList.
	 */
	public ArrayList<String> getChoose() {
		return choose;
	}

	public void setChoose(ArrayList<String> choose) {
		this.choose = choose;
	}

	private ArrayList<String> choose;

	public List<Dati> getDati() {
		return dati;
	}

	public void setDati(List<Dati> dati) {
		this.dati = dati;
	}

	private List<Dati> dati;

	// 是否全选
	private boolean allselect;

	public boolean isAllselect() {
		return allselect;
	}

	public void setAllselect(boolean allselect) {
		this.allselect = allselect;
	}

	// expert's details
	private String expertName;
	private String expertAbout;
	private String expertPic;

	public String getExpertName() {
		return expertName;
	}

	public void setExpertName(String expertName) {
		this.expertName = expertName;
	}

	public String getExpertAbout() {
		return expertAbout;
	}

	public void setExpertAbout(String expertAbout) {
		this.expertAbout = expertAbout;
	}

	public String getExpertPic() {
		return expertPic;
	}

	public void setExpertPic(String expertPic) {
		this.expertPic = expertPic;
	}

	// 当前任务的 id
	private String dailyId;

	public String getDailyId() {
		return dailyId;
	}

	public void setDailyId(String dailyId) {
		this.dailyId = dailyId;
	}

	public String getBbinfo() {
		return bbinfo;
	}

	public void setBbinfo(String bbinfo) {
		this.bbinfo = bbinfo;
	}

	private String bbinfo;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	private List<ExpertList> expertList;

	public List<ExpertList> getExpertList() {
		return expertList;
	}

	public void setExpertList(List<ExpertList> expertList) {
		this.expertList = expertList;
	}

	public BabyTomorrowDetail getBabyTomorrowDetail() {
		return babyTomorrowDetail;
	}

	public void setBabyTomorrowDetail(BabyTomorrowDetail babyTomorrowDetail) {
		this.babyTomorrowDetail = babyTomorrowDetail;
	}

	private BabyTomorrowDetail babyTomorrowDetail;

	/**
	 * Returns the same reference as the public myApp field, null until onCreate has run.
	 */
	public static MyApp getInstance() {
		return myApp;
	}

	/**
	 * Public and non-final, so any class can read it directly or reassign it, and getInstance then
	 * returns whatever was last assigned.
	 */
	public static MyApp myApp;

	/**
	 * 宝宝图径
	 */
	private String chartNow;

	public String getChartNow() {
		return chartNow;
	}

	public void setChartNow(String chartNow) {
		this.chartNow = chartNow;
	}

	public boolean isXiancheng() {
		return xiancheng;
	}

	public void setXiancheng(boolean xiancheng) {
		this.xiancheng = xiancheng;
	}

	/**
	 * The method shares its name with the isLogin field; Java keeps method and field names apart,
	 * so there is no clash.
	 */
	public boolean isLogin() {
		return isLogin;
	}

	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

}
