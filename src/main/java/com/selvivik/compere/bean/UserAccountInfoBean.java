/*
 * Holds a user-center account profile: identity and contact strings, level, key and picture, plus
 * order, coupon, address and pending-item counts and balances. It implements Android Parcelable so
 * it can travel inside a Bundle or Intent. writeToParcel and the Parcel constructor define a fixed
 * 29-value layout, and CREATOR calls that constructor when the platform rebuilds an instance. Most
 * profile fields have plain getters and setters, while the counters after url and inviteH5Url have
 * getters only.
 */
package com.selvivik.compere.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取用户中心信息
 */
public class UserAccountInfoBean implements Parcelable {

    private String userId;// 用户ID
    private String userNick;// 用户昵称
    private String userName; // 用户真实姓名
    private String userEmail; // 用户电子邮件
    private String userGender; // 用户性别
    private String lastLoginTime; // 用户上次登录时间
    private String userScore; // 用户积分
    private String mobile; // 用户手机号
    private String tel; // 固定电话
    private String userBirth; // 用户生日
    private String cityId; // 用户所在地区
    private String key; // 用户key
    /**
     * Documented values are 1 and 0; the default is 0, so an instance never told otherwise reads
     * as failed.
     */
    private int isGet; // 获取数量是否成功(1-成功；0-失败）
    private String userPicUrl; // 用户头像
    private String level; // 用户等级
    /**
     * orders, coupons and level are exposed as getOrderCount/setOrderCount,
     * getCouponCount/setCouponCount and getUserLevel/setUserLevel, and mobile as
     * getUserMobile/setUserMobile, so searching by field name misses these accessors.
     */
    private int orders; // 订单数
    private int coupons; // 优惠券数量
    private int addressCount; // 收货地址数量
    private String flag;
    private String url;
    // 用户中心统计数
    private int canUseIntegral; // 可用余额
    /**
     * From canUseIntegral down, the counters and inviteH5Url have no setters; within this class
     * they get values only from the Parcel constructor, so an instance made with the no-arg
     * constructor returns 0 for each count and null for inviteH5Url.
     */
    private int canUseTicketCount; // 待使用券数量
    private int collectGoodsNum; // 收藏商品数量
    private int frostIntegral; // 冻结余额
    private int unCommentedCount; // 待评价商品数量
    private int unGetedCount; // 待收货数量
    private int unPaiedCount; // 待付款数量
    private int afteringCount; // 售后中数量
    private String inviteH5Url; // 邀请好友页面

    /**
     * Returning 0 declares that the parcel carries no file descriptors, which fits because only
     * strings and ints are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 获取收货地址数量
     */
    public int getAddressCount() {
        return addressCount;
    }

    public String getCityId() {
        return cityId;
    }

    /**
     * 获取优惠券数量
     */
    public int getCouponCount() {
        return coupons;
    }

    public String getFlag() {
        return flag;
    }

    /**
     * 获取数量是否成功(1-成功；0-失败）
     */
    public int getIsGet() {
        return isGet;
    }

    public String getKey() {
        return key;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    /**
     * 获取订单数量
     */
    public int getOrderCount() {
        return orders;
    }

    public String getTel() {
        return tel;
    }

    public String getUrl() {
        return url;
    }

    public String getUserBirth() {
        return userBirth;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserGender() {
        return userGender;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * 获取用户等级
     */
    public String getUserLevel() {
        return level;
    }

    public String getUserMobile() {
        return mobile;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNick() {
        return userNick;
    }

    public String getUserPicUrl() {
        return userPicUrl;
    }

    public String getUserScore() {
        return userScore;
    }

    /**
     * 设置收货地址数量
     */
    public void setAddressCount(int addressCount) {
        this.addressCount = addressCount;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * 设置优惠券数量
     */
    public void setCouponCount(int coupons) {
        this.coupons = coupons;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * 设置数量是否成功(1-成功；0-失败）
     */
    public void setIsGet(int isGet) {
        this.isGet = isGet;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    /**
     * 设置订单数量
     */
    public void setOrderCount(int orders) {
        this.orders = orders;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserBirth(String userBirth) {
        this.userBirth = userBirth;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 设置用户等级
     */
    public void setUserLevel(String level) {
        this.level = level;
    }

    public void setUserMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public void setUserPicUrl(String userPicUrl) {
        this.userPicUrl = userPicUrl;
    }

    public void setUserScore(String userScore) {
        this.userScore = userScore;
    }

    /**
     * The write order is the parcel format. The Parcel constructor reads the same values in
     * exactly this sequence. A field added or moved in only one of the two shifts every later
     * value, for example an int read where a string was written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The layout is 17 strings and 12 ints in 29 writes. writeString accepts null and
        // readString returns it as null, so unset string fields round-trip as null; the flags
        // argument is not used.
        dest.writeString(userId);
        dest.writeString(userNick);
        dest.writeString(userName);
        dest.writeString(userEmail);
        dest.writeString(userGender);
        dest.writeString(lastLoginTime);
        dest.writeString(userScore);
        dest.writeString(mobile);
        dest.writeString(tel);
        dest.writeString(userBirth);
        dest.writeString(cityId);
        dest.writeString(key);
        dest.writeInt(isGet);
        dest.writeString(userPicUrl);
        dest.writeString(level);
        dest.writeInt(orders);
        dest.writeInt(coupons);
        dest.writeInt(addressCount);
        dest.writeString(flag);
        dest.writeString(url);
        dest.writeInt(canUseIntegral);
        dest.writeInt(canUseTicketCount);
        dest.writeInt(collectGoodsNum);
        dest.writeInt(frostIntegral);
        dest.writeInt(unCommentedCount);
        dest.writeInt(unGetedCount);
        dest.writeInt(unPaiedCount);
        dest.writeInt(afteringCount);
        dest.writeString(inviteH5Url);
    }

    /**
     * Android finds this public static final field by the exact name CREATOR when unparceling, so
     * renaming it breaks reconstruction.
     */
    public static final Parcelable.Creator<UserAccountInfoBean> CREATOR = new Parcelable.Creator<UserAccountInfoBean>() {

        @Override
        public UserAccountInfoBean createFromParcel(Parcel source) {

            return new UserAccountInfoBean(source);
        }

        @Override
        public UserAccountInfoBean[] newArray(int size) {

            // Returns an array of the requested size filled with nulls, which the platform fills
            // when reading typed arrays.
            return new UserAccountInfoBean[size];
        }
    };

    /**
     * Plain constructor for building an instance through setters; every field starts as null or 0.
     */
    public UserAccountInfoBean() {
    }

    /**
     * Reads from the parcel's current position without rewinding it, so the parcel must already be
     * positioned at the start of this object's data; in this file only CREATOR calls it.
     */
    public UserAccountInfoBean(Parcel source) {

        userId = source.readString();
        userNick = source.readString();
        userName = source.readString();
        userEmail = source.readString();
        userGender = source.readString();
        lastLoginTime = source.readString();
        userScore = source.readString();
        mobile = source.readString();
        tel = source.readString();
        userBirth = source.readString();
        cityId = source.readString();
        key = source.readString();
        isGet = source.readInt();
        userPicUrl = source.readString();
        level = source.readString();
        orders = source.readInt();
        coupons = source.readInt();
        addressCount = source.readInt();
        flag = source.readString();
        url = source.readString();
        canUseIntegral = source.readInt();
        canUseTicketCount = source.readInt();
        collectGoodsNum = source.readInt();
        frostIntegral = source.readInt();
        unCommentedCount = source.readInt();
        unGetedCount = source.readInt();
        unPaiedCount = source.readInt();
        afteringCount = source.readInt();
        inviteH5Url = source.readString();
    }

    public int getCanUseIntegral() {
        return canUseIntegral;
    }

    public int getCanUseTicketCount() {
        return canUseTicketCount;
    }

    public int getCollectGoodsNum() {
        return collectGoodsNum;
    }

    public int getFrostIntegral() {
        return frostIntegral;
    }

    public int getUnCommentedCount() {
        return unCommentedCount;
    }

    public int getUnGetedCount() {
        return unGetedCount;
    }

    public int getUnPaiedCount() {
        return unPaiedCount;
    }

    /**
     * afteringCount appears only in this class among these beans and, like the other counters, is
     * filled only from a parcel.
     */
    public int getAfteringCount() {
        return afteringCount;
    }

    public String getInviteH5Url() {
        return inviteH5Url;
    }
}
