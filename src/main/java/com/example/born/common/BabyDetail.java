/*
 * Holds one baby record as a plain bean: every value, including IDs, dates, flags, the order
 * amount and day counts, is a String with its own public getter and setter. No method parses,
 * validates or derives anything, so callers convert and check values themselves, and setters store
 * whatever they get, null included. A new object has every field null until set, so getters on an
 * unfilled record return null.
 */
package com.example.born.common;

/**
 * 宝宝详情信息
 *
 */
public class BabyDetail {

	/**
	 * Field names start with a capital letter, so the setters below can assign them without this:
	 * the lower-case parameter name does not shadow the field.
	 */
	private String Baby_ID; //宝宝ID
	private String UserId; //用户ID
	private String Baby_Name;//姓名
	/**
	 * Kept as text rather than a date type; its format is whatever the caller supplies, since
	 * nothing here parses or checks it.
	 */
	private String Baby_Date; //预产日期
	/**
	 * This flag, like IsPowerUser and IsDelete, is a String, so callers compare its text; no
	 * conversion to boolean happens here.
	 */
	private String Baby_IsNormal; //是否足月
	private String Baby_Parents; //父母
	private String Baby_Guardian; //监护人
	private String Baby_GuardianCard; //监护人身份证
	private String Baby_Tel; //手机号
    private String Baby_Addr; //联系地址
    private String Baby_SpecialCase; //特殊情况
    private String IsPowerUser; //付费标识
    private String Baby_ExpertID; //专家老师ID
    private String Baby_TeacherID; //小区老师ID
    private String Baby_Level;
    /**
     * CreateDate and UpdateDate are not filled automatically: no setter here touches either one,
     * so callers must set them when a record is created or changed.
     */
    private String CreateDate; //创建日期
    private String UpdateDate; //修改日期
    private String Baby_Img;//照片
    private String Baby_AgeGroup; //班级ID
    private String Baby_Info; //简介
    private String IsDelete; //是否删除
    private String DeleteTime; //删除时间
    private String Team;//训练模式
    private String Baby_Sex; //性别
    private String Order_Type; //订单类型
    /**
     * The amount is text, so any arithmetic needs a parse by the caller, which fails on empty or
     * non-numeric values.
     */
    private String Order_Money; //订单金额 
    private String Feed_Type; //喂养方式
    /**
     * A day count stored as text; parse it before comparing or incrementing, since string
     * comparison would order 10 before 9.
     */
    private String HandbookDays; //手册已阅读的天数
    private String HandbookBuySuit; //购买的训练套件
    private String UseDate; //点击开始使用时间 
    /**
     * share1 to share5 are lower-case, unlike the other fields, which is why their setters must
     * write this.shareN.
     */
    private String share1;
    private String share2;
    private String share3;
    private String share4;
    private String share5;
    /**
     * BandTeacher and Baby_TeacherID are separate fields; setting one never updates the other, so
     * a change meant for both needs both setters.
     */
    private String BandTeacher; //小区老师ID编号
    private String BandMother; //母亲ID编号
    
	public String getBaby_ID() {
		return Baby_ID;
	}
	/**
	 * Like every setter here, this stores the argument as given, with no trimming and no check for
	 * null or empty text.
	 */
	public void setBaby_ID(String baby_ID) {
		Baby_ID = baby_ID;
	}
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	public String getBaby_Name() {
		return Baby_Name;
	}
	public void setBaby_Name(String baby_Name) {
		Baby_Name = baby_Name;
	}
	public String getBaby_Date() {
		return Baby_Date;
	}
	public void setBaby_Date(String baby_Date) {
		Baby_Date = baby_Date;
	}
	public String getBaby_IsNormal() {
		return Baby_IsNormal;
	}
	public void setBaby_IsNormal(String baby_IsNormal) {
		Baby_IsNormal = baby_IsNormal;
	}
	public String getBaby_Parents() {
		return Baby_Parents;
	}
	public void setBaby_Parents(String baby_Parents) {
		Baby_Parents = baby_Parents;
	}
	public String getBaby_Guardian() {
		return Baby_Guardian;
	}
	public void setBaby_Guardian(String baby_Guardian) {
		Baby_Guardian = baby_Guardian;
	}
	public String getBaby_GuardianCard() {
		return Baby_GuardianCard;
	}
	public void setBaby_GuardianCard(String baby_GuardianCard) {
		Baby_GuardianCard = baby_GuardianCard;
	}
	public String getBaby_Tel() {
		return Baby_Tel;
	}
	public void setBaby_Tel(String baby_Tel) {
		Baby_Tel = baby_Tel;
	}
	public String getBaby_Addr() {
		return Baby_Addr;
	}
	public void setBaby_Addr(String baby_Addr) {
		Baby_Addr = baby_Addr;
	}
	public String getBaby_SpecialCase() {
		return Baby_SpecialCase;
	}
	public void setBaby_SpecialCase(String baby_SpecialCase) {
		Baby_SpecialCase = baby_SpecialCase;
	}
	public String getIsPowerUser() {
		return IsPowerUser;
	}
	public void setIsPowerUser(String isPowerUser) {
		IsPowerUser = isPowerUser;
	}
	public String getBaby_ExpertID() {
		return Baby_ExpertID;
	}
	public void setBaby_ExpertID(String baby_ExpertID) {
		Baby_ExpertID = baby_ExpertID;
	}
	public String getBaby_TeacherID() {
		return Baby_TeacherID;
	}
	public void setBaby_TeacherID(String baby_TeacherID) {
		Baby_TeacherID = baby_TeacherID;
	}
	public String getBaby_Level() {
		return Baby_Level;
	}
	public void setBaby_Level(String baby_Level) {
		Baby_Level = baby_Level;
	}
	public String getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
	public String getUpdateDate() {
		return UpdateDate;
	}
	public void setUpdateDate(String updateDate) {
		UpdateDate = updateDate;
	}
	public String getBaby_Img() {
		return Baby_Img;
	}
	public void setBaby_Img(String baby_Img) {
		Baby_Img = baby_Img;
	}
	public String getBaby_AgeGroup() {
		return Baby_AgeGroup;
	}
	public void setBaby_AgeGroup(String baby_AgeGroup) {
		Baby_AgeGroup = baby_AgeGroup;
	}
	public String getBaby_Info() {
		return Baby_Info;
	}
	public void setBaby_Info(String baby_Info) {
		Baby_Info = baby_Info;
	}
	public String getIsDelete() {
		return IsDelete;
	}
	public void setIsDelete(String isDelete) {
		IsDelete = isDelete;
	}
	public String getDeleteTime() {
		return DeleteTime;
	}
	public void setDeleteTime(String deleteTime) {
		DeleteTime = deleteTime;
	}
	public String getTeam() {
		return Team;
	}
	public void setTeam(String team) {
		Team = team;
	}
	public String getBaby_Sex() {
		return Baby_Sex;
	}
	public void setBaby_Sex(String baby_Sex) {
		Baby_Sex = baby_Sex;
	}
	public String getOrder_Type() {
		return Order_Type;
	}
	public void setOrder_Type(String order_Type) {
		Order_Type = order_Type;
	}
	public String getOrder_Money() {
		return Order_Money;
	}
	public void setOrder_Money(String order_Money) {
		Order_Money = order_Money;
	}
	public String getFeed_Type() {
		return Feed_Type;
	}
	public void setFeed_Type(String feed_Type) {
		Feed_Type = feed_Type;
	}
	public String getHandbookDays() {
		return HandbookDays;
	}
	public void setHandbookDays(String handbookDays) {
		HandbookDays = handbookDays;
	}
	public String getHandbookBuySuit() {
		return HandbookBuySuit;
	}
	public void setHandbookBuySuit(String handbookBuySuit) {
		HandbookBuySuit = handbookBuySuit;
	}
	public String getUseDate() {
		return UseDate;
	}
	public void setUseDate(String useDate) {
		UseDate = useDate;
	}
	public String getShare1() {
		return share1;
	}
	/**
	 * this. is needed because the parameter shares the field's name; without it the assignment
	 * would hit the parameter and leave the field unchanged.
	 */
	public void setShare1(String share1) {
		this.share1 = share1;
	}
	public String getShare2() {
		return share2;
	}
	public void setShare2(String share2) {
		this.share2 = share2;
	}
	public String getShare3() {
		return share3;
	}
	public void setShare3(String share3) {
		this.share3 = share3;
	}
	public String getShare4() {
		return share4;
	}
	public void setShare4(String share4) {
		this.share4 = share4;
	}
	public String getShare5() {
		return share5;
	}
	public void setShare5(String share5) {
		this.share5 = share5;
	}
	public String getBandTeacher() {
		return BandTeacher;
	}
	public void setBandTeacher(String bandTeacher) {
		BandTeacher = bandTeacher;
	}
	public String getBandMother() {
		return BandMother;
	}
	public void setBandMother(String bandMother) {
		BandMother = bandMother;
	}

}
