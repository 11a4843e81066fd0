/*
 * Holds a member profile with its access token and authentication status.
 * ResponseParser.parseMemberResponse builds it from the member, token and authenticate objects of
 * a reply. Each parsed field is set only when its key is present, so absent keys leave the initial
 * values: "" for strings with initializers, null for other strings, 0 for numbers. Several
 * accessors use camel-case names over differently spelled fields (getStateMsg/state_msg,
 * setTermId/term_id, setExpiresIn/expires_in, setCityId/cityID), so trace by field rather than by
 * method name.
 */
package com.ixravel.pay.response;

/**
 * 用户信息
 */
public final class MemberResponse extends BaseResponse {
    private static final long serialVersionUID = -7712297337538761758L;

    /**
     * Read from member_id with getLong; stays 0 when the member object or key is absent.
     */
    private long memberId;              // 用户id
    private String name = "";           // 用户名称
    /**
     * Stored as a long, so 0 means the reply gave no phone and a value that cannot convert to a
     * long fails the whole parse.
     */
    private long phone;                 // 用户手机号
    /**
     * Starts as "" so getToken returns an empty string, not null, when the reply has no token
     * object or no access_token.
     */
    private String token = "";          // access_token
    /**
     * Holds the reply's expires_in after parseMemberResponse divides it by 1000, not the raw reply
     * value.
     */
    private long expires_in;            // 过期时间
    /**
     * Set only when the reply has a member object; stays null otherwise.
     */
    private BankCardInfo card;          // 银行卡
    private long time;

    private String uid;
    private int sex;
    private String address;
    private String cityName = "";
    private int cityID;
    private String term_id;
    private String pos_id;
    /**
     * Starts as "" while term_id and pos_id start as null, so an unset MAC reads as empty but
     * unset ids read as null.
     */
    private String term_mac = "";
    private String headUrl = "";        // 头像url
    /**
     * The authenticate status converted to an int; 0 when authenticate or its status key is
     * absent.
     */
    private int state;
    private String state_msg = "";
    /**
     * Set to "" whenever the authenticate object lacks memo, and otherwise keeps its ""
     * initializer unless memo is present.
     */
    private String memo = "";
    private int status1;
    private int status2;
    private int status3;
    private int status4;
    private String str1;
    private String str2;
    private String str3;
    private String str4;
    private int isSave;


    public final String getHeadUrl() {
        return headUrl;
    }

    public final String getStateMsg() {
        return state_msg;
    }

    public final String getMemo() {
        return memo;
    }

    public final int getIsSave() {
        return isSave;
    }

    public final void setPhone(long phone) {
        this.phone = phone;
    }

    public final void setCard(BankCardInfo card) {
        this.card = card;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final long getPhone() {
        return phone;
    }

    public final void setIsSave(int isSave) {
        this.isSave = isSave;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final String getName() {
        return name;
    }

    public final void setCityId(int cityId) {
        this.cityID = cityId;
    }

    public final void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final String getUid() {
        return uid;
    }

    public final void setSex(int sex) {
        this.sex = sex;
    }

    public final void setExpiresIn(long expiresIn) {
        this.expires_in = expiresIn;
    }

    public final void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public final String getToken() {
        return token;
    }

    public final void setPosId(String posId) {
        this.pos_id = posId;
    }

    public final void setStatus1(int status1) {
        this.status1 = status1;
    }

    public final int getCityId() {
        return cityID;
    }

    public final void setTermId(String termId) {
        this.term_id = termId;
    }

    public final void setStatus2(int status2) {
        this.status2 = status2;
    }

    public final String getCityName() {
        return cityName;
    }

    public final void setTermMac(String termMac) {
        this.term_mac = termMac;
    }

    public final void setStatus3(int status3) {
        this.status3 = status3;
    }

    public final long getTime() {
        return time;
    }

    public final void setStatus4(int status4) {
        this.status4 = status4;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final void setStr1(String str1) {
        this.str1 = str1;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final String getPosId() {
        return pos_id;
    }

    public final void setStr2(String str2) {
        this.str2 = str2;
    }

    public final String getTermId() {
        return term_id;
    }

    public final void setStr3(String str3) {
        this.str3 = str3;
    }

    public final String getTermMac() {
        return term_mac;
    }

    public final void setStr4(String str4) {
        this.str4 = str4;
    }

    public final int getSex() {
        return sex;
    }

    public final void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public final String getAddress() {
        return address;
    }

    public final void setStateMsg(String stateMsg) {
        this.state_msg = stateMsg;
    }

    public final int getStatus1() {
        return status1;
    }

    public final void setMemo(String memo) {
        this.memo = memo;
    }

    public final int getStatus2() {
        return status2;
    }

    public final int getStatus3() {
        return status3;
    }

    public final int getStatus4() {
        return status4;
    }

    public final String getStr1() {
        return str1;
    }

    public final String getStr2() {
        return str2;
    }

    public final String getStr3() {
        return str3;
    }

    public final String getStr4() {
        return str4;
    }

    public final long getMemberId() {
        return memberId;
    }

    public final long getExpiresIn() {
        return expires_in;
    }

    public final int getState() {
        return state;
    }
}
