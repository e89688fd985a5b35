/*
 * Holds one server payload for a home page and for a live or video room, then turns its raw lists
 * into ready-to-display entries. Once the raw fields are set, processData() stamps item types,
 * holder types and 1-based BI indexes onto the raw beans in place. It also wraps several lists
 * into AdvertisementBean or ComprehensiveTvLiveBean containers and publishes them through the
 * derived fields (buttonAdEntity, superGoodslist, activityAdList and others). Call processData
 * before reading those derived getters, since most of them hold only their initial value until
 * then.
 */
package com.selvivik.compere.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页综合部分数据内容bean
 */
public class ComprehensiveDataBean implements Serializable {
    /**
     * Fixed at 1L; if it changes, Java serialization rejects instances written with the old value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 直播
     */
    private ComprehensiveTvLiveBean liveEntity;
    /**
     * Starts as an empty list because processData calls clear() and add() on it without a null
     * check; it is rebuilt from globalGoods or list on each processData call.
     */
    private List<ComprehensiveBaseBean> superGoodslist = new ArrayList<>();
    /**
     * Returns an empty list rather than null until processData assigns the model list itself, with
     * no copy.
     */
    private List<ComprehensiveClothesBean> clothesList = new ArrayList<>();
    /**
     * Empty until processData assigns the actAreaTwo list itself, so later edits to either list
     * are seen through both.
     */
    private List<AdvertisementBean> actAreaTwoList = new ArrayList<>();
    /**
     * Set by processData to a new wrapper with holder type 3 whose adList is headArea.
     */
    private AdvertisementBean buttonAdEntity;
    /**
     * Set by processData to a wrapper around advertOne with the marketing item type.
     */
    private AdvertisementBean marketingAdEntity;
    /**
     * After processData this is the actArea or actAdvert list itself. When both are non-empty,
     * actAdvert wins because it is assigned later.
     */
    private List<AdvertisementBean> activityAdList = new ArrayList<>();
    /**
     * Same object as tv once processData has run with a non-null tv.
     */
    private ComprehensiveTvLiveBean tvLiveEntity;
    /**
     * Wrapper around advertTwo, built by processData with the TV-relative item type.
     */
    private AdvertisementBean tvRelativeAdEntity;
    /**
     * The advertThird bean itself, given the horizontal-ad item type by processData rather than
     * wrapped.
     */
    private AdvertisementBean horizontalAdEntity;
    /**
     * Wrapper around hotCategories, carrying BI index 1 and a history length equal to the list
     * size.
     */
    private AdvertisementBean hotCategoryAdEntity;
    /**
     * Wrapper around categories with the category item type, built by processData.
     */
    private AdvertisementBean categoryAdEntity;
    /**
     * Not touched by processData; it changes only through its setter.
     */
    private AdvertisementBean categoryTwoAdEntity;
    /**
     * Wrapper around advertFour with the double-ad item type.
     */
    private AdvertisementBean doubleAdEntity;
    /**
     * Wrapper whose adList is liveTvGoods, typed as other-TV by processData.
     */
    private ComprehensiveTvLiveBean otherTVGoods;
    /**
     * Replaced by processData with a new bean built from hotActArea when that area has a non-empty
     * list.
     */
    private ComprehensiveGobalGoodsBean hotGoods;
    /**
     * 电视直播数据
     */
    private ComprehensiveTvLiveBean tv;

    /**
     * 轮播banner
     */
    private List<AdvertisementBean> pageAdvert;
    /**
     * 点赞总数
     */
    private String clickLikeCount;
    private String title;
    /**
     * Raw play count string, returned as received.
     */
    private String count;//播放次数
    private String bgPicUrl;
    private String videoDesc;
    /**
     * Returned as received; processData does not read it.
     */
    private List<String> admins;
    /**
     * Copied onto each linkGoods and moreGoods item by processData, but only when videoType is
     * exactly "1".
     */
    private String state;//视频状态
    private H5ShareBean shareInfo;
    /**
     * Only the value "1" changes processData's behaviour (state copying onto goods); null or any
     * other value skips it.
     */
    private String videoType;//视频类型
    /**
     * If non-null, processData gives it the anchor item type.
     */
    private ComprehensiveAnchorBean anchor;
    /**
     * Each item is stamped with goods style 1 by processData.
     */
    private List<GoodsSummaryInfoBean> linkGoods;
    /**
     * Each comment bean gets the comment item type in processData.
     */
    private List<ComprehensiveAnchorBean> pageComments;
    private List<ComprehensiveBrowBean> brows;
    /**
     * Raw play address string; nothing in this class reads it.
     */
    private String playUrl;
    /**
     * 直播接口
     */
    private ComprehensiveTvLiveBean tvLive;


    /**
     * 聊天信息
     * 喊话的间隔时间单位，为空时默认为2
     */
    private String chatLimitUnit;

    /**
     * Plain flag that processData never reads.
     */
    private boolean replay;//是否为回看
    /**
     * Raw long values with no unit conversion here.
     */
    private long startTime;
    private long endTime;
    /**
     * Returned as received; processData leaves it untouched.
     */
    private List<AdvertisementBean> advertLoop;

    // 进群之后返回值
    /**
     * 用户：id
     */
    private String userId;
    /**
     * 用户签名
     */
    private String userSign;
    /**
     * 直播房间ID
     */
    private String avRoomId;
    /**
     * Explicitly 0, the same as the Java default for long.
     */
    private long msgTime = 0;
    /**
     * 群聊ID
     */
    private String groupRoomId;
    /**
     * h5顶部直播数据
     */
    private ComprehensiveTvLiveBean ugotv;
    /**
     * 广告组
     */
    private List<ComprehensiveDynAdBean> advertGroup;
    /**
     * These raw strings pass straight through their getters with no parsing.
     */
    private String beginDesc;
    private String groupRoomStatus;
    private String isSub;
    private String userIconPic;
    private String userNickName;
    private String watchTotal;

    /**
     * 首页活动
     */
    private List<AdvertisementBean> headArea;//首页顶部活动专区
    /**
     * Each entry gets the handpick item type and a 1-based BI index, then the list becomes
     * actAreaTwoList.
     */
    private List<AdvertisementBean> actAreaTwo;//精选专区
    /**
     * Input for marketingAdEntity.
     */
    private List<AdvertisementBean> advertOne;//营销活动位
    /**
     * Input for tvRelativeAdEntity.
     */
    private List<AdvertisementBean> advertTwo;//电视秀秀活动位
    /**
     * Input for horizontalAdEntity; it is reused, not copied.
     */
    private AdvertisementBean advertThird;//跨屏及时赢活动位
    /**
     * Entries are stamped with the activity type and numbered 1, 2, 3 and so on, then published as
     * activityAdList.
     */
    private List<AdvertisementBean> actArea;//活动专区
    /**
     * Input for doubleAdEntity.
     */
    private List<AdvertisementBean> advertFour;//底部活动位
    /**
     * Its h5Url, remindTime and list are moved into a new hotGoods bean with holder type 4.
     */
    private ComprehensiveGobalGoodsBean hotActArea;//首页活动
    /**
     * Numbered and typed like actArea; when non-empty it replaces actArea as activityAdList.
     */
    private List<AdvertisementBean> actAdvert;
    /**
     * Wrapped into otherTVGoods when non-empty.
     */
    private List<ComprehensiveTvLiveBean> liveTvGoods;
    /**
     * 服饰
     */
    private List<ComprehensiveClothesBean> model;
    /**
     * 首页分类
     */
    private List<AdvertisementBean> categories;
    /**
     * 热词分类
     */
    private List<AdvertisementBean> hotCategories;
    /**
     * 超赞好货
     */
    private List<ComprehensiveGobalGoodsBean> globalGoods;
    /**
     * Second goods source: when non-empty, processData clears superGoodslist again and rebuilds it
     * from this list, discarding what globalGoods produced.
     */
    private List<ComprehensiveGobalGoodsBean> list;

    /**
     * Leaves every derived field at its initial value until processData runs.
     */
    public ComprehensiveDataBean() {
    }

    /**
     * Null until processData sees a non-empty headArea, or until the setter is called.
     */
    public AdvertisementBean getButtonAdEntity() {
        return buttonAdEntity;
    }

    public void setButtonAdEntity(AdvertisementBean buttonAdEntity) {
        this.buttonAdEntity = buttonAdEntity;
    }

    public AdvertisementBean getMarketingAdEntity() {
        return marketingAdEntity;
    }

    public void setMarketingAdEntity(AdvertisementBean marketingAdEntity) {
        this.marketingAdEntity = marketingAdEntity;
    }

    /**
     * Returns the field itself, so changes made through this list also change the raw actArea or
     * actAdvert list it aliases.
     */
    public List<AdvertisementBean> getActivityAdList() {
        return activityAdList;
    }

    public void setActivityAdList(List<AdvertisementBean> activityAdList) {
        this.activityAdList = activityAdList;
    }

    public ComprehensiveTvLiveBean getTvLiveEntity() {
        return tvLiveEntity;
    }

    public void setTvLiveEntity(ComprehensiveTvLiveBean tvLiveEntity) {
        this.tvLiveEntity = tvLiveEntity;
    }

    public AdvertisementBean getTvRelativeAdEntity() {
        return tvRelativeAdEntity;
    }

    public void setTvRelativeAdEntity(AdvertisementBean tvRelativeAdEntity) {
        this.tvRelativeAdEntity = tvRelativeAdEntity;
    }

    public AdvertisementBean getHorizontalAdEntity() {
        return horizontalAdEntity;
    }

    public void setHorizontalAdEntity(AdvertisementBean horizontalAdEntity) {
        this.horizontalAdEntity = horizontalAdEntity;
    }

    /**
     * Returns the field itself rather than a copy; the next processData call clears it.
     */
    public List<ComprehensiveBaseBean> getSuperGoodslist() {
        return superGoodslist;
    }

    public void setSuperGoodslist(List<ComprehensiveBaseBean> superGoodslist) {
        this.superGoodslist = superGoodslist;
    }

    public AdvertisementBean getDoubleAdEntity() {
        return doubleAdEntity;
    }

    public void setDoubleAdEntity(AdvertisementBean doubleAdEntity) {
        this.doubleAdEntity = doubleAdEntity;
    }

    public List<ComprehensiveClothesBean> getClothesList() {
        return clothesList;
    }

    public void setClothesList(List<ComprehensiveClothesBean> clothesList) {
        this.clothesList = clothesList;
    }

    public AdvertisementBean getCategoryAdEntity() {
        return categoryAdEntity;
    }

    public AdvertisementBean getCategoryTwoAdEntity() {
        return categoryTwoAdEntity;
    }

    public void setCategoryTwoAdEntity(AdvertisementBean categoryTwoAdEntity) {
        this.categoryTwoAdEntity = categoryTwoAdEntity;
    }

    public void setCategoryAdEntity(AdvertisementBean categoryAdEntity) {
        this.categoryAdEntity = categoryAdEntity;
    }

    public List<AdvertisementBean> getActAreaTwoList() {
        return actAreaTwoList;
    }

    public void setActAreaTwoList(List<AdvertisementBean> actAreaTwoList) {
        this.actAreaTwoList = actAreaTwoList;
    }

    public ComprehensiveGobalGoodsBean getHotGoods() {
        return hotGoods;
    }

    public void setHotGoods(ComprehensiveGobalGoodsBean hotGoods) {
        this.hotGoods = hotGoods;
    }

    public AdvertisementBean getHotCategoryAdEntity() {
        return hotCategoryAdEntity;
    }

    public void setHotCategoryAdEntity(AdvertisementBean hotCategoryAdEntity) {
        this.hotCategoryAdEntity = hotCategoryAdEntity;
    }

    /**
     * 预处理数据
     */
    public void processData() {
        //热词搜索下方按钮布局
        if (this.headArea != null && !this.headArea.isEmpty()) {
            // The wrapper keeps a reference to headArea instead of copying it, so both share the
            // same list.
            AdvertisementBean buttonAdEntity = new AdvertisementBean();
            buttonAdEntity.setHolderType(3);
            buttonAdEntity.setAdList(this.headArea);
            this.buttonAdEntity = buttonAdEntity;
        }
        /** 超赞好货上面的营销活动*/
        if (this.hotActArea != null && this.hotActArea.getList() != null && !this.hotActArea.getList().isEmpty()) {
            // A new bean on every call, so earlier references to hotGoods keep their old values.
            this.hotGoods = new ComprehensiveGobalGoodsBean();
            this.hotGoods.setH5Url(this.hotActArea.getH5Url());
            this.hotGoods.setRemindTime(this.hotActArea.getRemindTime());
            // Passes the list reference on; the goods are not copied.
            this.hotGoods.setHotActArea(this.hotActArea.getList());
            this.hotGoods.setHolderType(4);
        }
        //营销活动位
        if (this.advertOne != null && !this.advertOne.isEmpty()) {
            AdvertisementBean advertOneBean = new AdvertisementBean();
            // Unlike the head-area wrapper, this one gets an item type and no holder type.
            advertOneBean.setItemType(ComprehensiveBaseBean.ItemType.ITEM_TYPE_A_MARKING);
            advertOneBean.setAdList(this.advertOne);
            this.marketingAdEntity = advertOneBean;
        }
        //活动专区
        if (this.actArea != null && !this.actArea.isEmpty()) {
            // BI indexes start at 1: a three-entry actArea gets 1, 2 and 3.
            int actAreaBIIndex = 1;
            for (AdvertisementBean bean : this.actArea) {
                bean.setItemType(ComprehensiveBaseBean.ItemType.ITEM_TYPE_ACTIVITY);
                bean.setItemBIIndex(actAreaBIIndex);
                actAreaBIIndex++;
            }
            // Assigns the raw list itself, so activityAdList and actArea point to the same list.
            this.activityAdList = this.actArea;
        }
        //底部活动位
        if (this.actAdvert != null && !this.actAdvert.isEmpty()) {
            // Numbered from 1 again, independent of actArea's numbering.
            int index = 1;
            for (AdvertisementBean bean : this.actAdvert) {
                bean.setItemType(ComprehensiveBaseBean.ItemType.ITEM_TYPE_ACTIVITY);
                bean.setItemBIIndex(index);
                index++;
            }
            // Runs after the actArea block, so when both lists are non-empty the final
            // activityAdList is actAdvert, while actArea's beans keep the types and indexes
            // stamped earlier.
            this.activityAdList = this.actAdvert;
        }
        //电视直播
        if (this.tv != null) {
            // liveEntity is created lazily and then reused, so the tv and ugotv blocks share one
            // container.
            if (this.liveEntity == null) {
                this.liveEntity = new ComprehensiveTvLiveBean();
            }
            this.tv.setItemType(ComprehensiveBaseBean.ItemType.ITEM_TYPE_TV_HOME_LIVE);
            this.tvLiveEntity = this.tv;
            this.liveEntity.setItemType(ComprehensiveBaseBean.ItemType.ITEM_TYPE_TV_HOME_LIVE);
            // Stores tv under the key "tv" in the container's map; repeated calls overwrite that
            // same key.
            this.liveEntity.getLiveMap().put("tv", this.tv);
        }
        // Stores ugotv under "ugo"; if only ugotv is present, this block does not set liveEntity's
        // item type.
        if (this.ugotv != null) {
            if (this.liveEntity == null) {
                this.liveEntity = new ComprehensiveTvLiveBean();
            }
            this.ugotv.setItemType(ComprehensiveBaseBean.ItemType.ITEM_TYPE_TV_HOME_LIVE);
            this.liveEntity.getLiveMap().put("ugo", this.ugotv);
        }
        //同步相关
        if (this.advertTwo != null && !this.advertTwo.isEmpty()) {
            // Wraps advertTwo without copying it.
            AdvertisementBean bean = new AdvertisementBean();
            bean.setAdList(this.advertTwo);
            bean.setItemType(ComprehensiveBaseBean.ItemType.ITEM_TYPE_TV_RELATIVE);
            this.tvRelativeAdEntity = bean;
        }
        //跨屏即时赢
        if (this.advertThird != null) {
            // The raw bean is typed and published directly.
            this.advertThird.setItemType(ComprehensiveBaseBean.ItemType.ITEM_TYPE_HORIZONTAL_AD);
            this.horizontalAdEntity = this.advertThird;
        }
        //精选专区
        if (this.actAreaTwo != null && !this.actAreaTwo.isEmpty()) {
            // The index is set before the item type; the order has no effect because both setters
            // are independent.
            int actareaTwoBIIndex = 1;
            for (AdvertisementBean bean : this.actAreaTwo) {
                bean.setItemBIIndex(actareaTwoBIIndex);
                actareaTwoBIIndex++;
                bean.setItemType(ComprehensiveBaseBean.ItemType.ITEM_TYPE_HANDPICK);
            }
            this.actAreaTwoList = this.actAreaTwo;
        }
        // The category wrapper is only built for a non-empty list, otherwise categoryAdEntity
        // keeps its previous value.
        if (this.categories != null && !this.categories.isEmpty()) {
            AdvertisementBean advertisementBean = new AdvertisementBean();
            advertisementBean.setAdList(this.categories);
            advertisementBean.setItemType(ComprehensiveBaseBean.ItemType.ITEM_TYPE_CATEGORY);
            this.categoryAdEntity = advertisementBean;
        }
        //热搜分类
        if (this.hotCategories != null && !this.hotCategories.isEmpty()) {
            AdvertisementBean advertisementBean = new AdvertisementBean();
            advertisementBean.setAdList(this.hotCategories);
            advertisementBean.setItemType(ComprehensiveBaseBean.ItemType.ITEM_TYPE_HOT_TYPE);
            // A single wrapper covers all hot categories, so it starts at BI index 1 with a
            // history length equal to the list size: five categories give index 1 and length 5.
            advertisementBean.setItemBIIndex(1);
            advertisementBean.setBiHistoryLen(this.hotCategories.size());
            this.hotCategoryAdEntity = advertisementBean;
        }
        //超赞好货
        if (this.globalGoods != null && !this.globalGoods.isEmpty()) {
            // Clearing first keeps repeated processData calls from appending duplicates.
            this.superGoodslist.clear();
            // Three counters: biHistoryIndex totals category entries seen so far, biIndex numbers
            // only the category wrappers that are added, and itemBIIndex numbers goods beans and
            // their brand-activity ads together.
            int biHistoryIndex = 0;
            int biIndex = 1;
            int itemBIIndex = 1;
            for (ComprehensiveGobalGoodsBean bean : this.globalGoods) {
                AdvertisementBean advertisementBean = new AdvertisementBean();
                advertisementBean.setItemType(ComprehensiveBaseBean.ItemType.ITEM_TYPE_CATEGORY);
                // A wrapper is built for every goods bean, but it is only added below when the
                // bean's categories are non-empty.
                advertisementBean.setHolderType(15);
                advertisementBean.setAdList(bean.getCategories());
                // The string comparison puts "1".equals first, so a null isBrand counts as
                // non-brand; only non-brand beans get holder type 10.
                if ("1".equals(bean.getIsBrand())) {
                    bean.setItemType(ComprehensiveBaseBean.ItemType.ITEM_TYPE_NEW_BRAND);
                } else {
                    bean.setItemType(ComprehensiveBaseBean.ItemType.ITEM_TYPE_SUPER_GOODS);
                    bean.setHolderType(10);
                }
                bean.setItemBIIndex(itemBIIndex);
                this.superGoodslist.add(bean);
                // Each brand-activity ad takes the next itemBIIndex after its goods bean and is
                // inserted right after it.
                if (bean.getActbrandList() != null && !bean.getActbrandList().isEmpty()) {
                    for (AdvertisementBean adBean : bean.getActbrandList()) {
                        itemBIIndex++;
                        adBean.setItemBIIndex(itemBIIndex);
                        adBean.setItemType(ComprehensiveBaseBean.ItemType.ITEM_TYPE_ACTIVITY);
                        this.superGoodslist.add(adBean);
                    }
                }
                //分类
                if (advertisementBean.getAdList() != null && !advertisementBean.getAdList().isEmpty()) {
                    advertisementBean.setBiHistoryLen(biHistoryIndex);
                    biHistoryIndex += advertisementBean.getAdList().size();
                    advertisementBean.setItemBIIndex(biIndex);
                    biIndex++;
                    this.superGoodslist.add(advertisementBean);
                }
                // Advances past this goods bean so the next goods starts after any activity ads
                // that used indexes.
                itemBIIndex++;
            }
        }
        // Unlike the globalGoods pass, this one sets no BI indexes, no holder type 15 and no
        // activity ads, and it leaves the item type of non-brand beans as it was.
        if (this.list != null && !this.list.isEmpty()) {
            this.superGoodslist.clear();
            for (ComprehensiveGobalGoodsBean bean : this.list) {
                AdvertisementBean advertisementBean = new AdvertisementBean();
                advertisementBean.setItemType(ComprehensiveBaseBean.ItemType.ITEM_TYPE_CATEGORY);
                advertisementBean.setAdList(bean.getCategories());
                // A brand bean gets the new-brand type; any other bean only gets holder type 10.
                if ("1".equals(bean.getIsBrand())) {
                    bean.setItemType(ComprehensiveBaseBean.ItemType.ITEM_TYPE_NEW_BRAND);
                } else {
                    bean.setHolderType(10);
                }
                this.superGoodslist.add(bean);
                //分类
                if (advertisementBean.getAdList() != null && !advertisementBean.getAdList().isEmpty()) {
                    this.superGoodslist.add(advertisementBean);
                }
            }
        }
        //双列活动位
        if (this.advertFour != null && !this.advertFour.isEmpty()) {
            // Wraps advertFour as one double-column entry.
            AdvertisementBean advertFourBean = new AdvertisementBean();
            advertFourBean.setAdList(this.advertFour);
            advertFourBean.setItemType(ComprehensiveBaseBean.ItemType.ITEM_TYPE_DOUBLE_AD);
            this.doubleAdEntity = advertFourBean;
        }
        //服饰搭配
        if (this.model != null && !this.model.isEmpty()) {
            // Clothing beans are numbered from 1 in list order before the model list becomes
            // clothesList.
            int modelBIIndex = 1;
            for (ComprehensiveClothesBean bean : this.model) {
                bean.setItemType(ComprehensiveBaseBean.ItemType.ITEM_TYPE_CLOTHES);
                bean.setItemBIIndex(modelBIIndex);
                modelBIIndex++;
            }
            this.clothesList = this.model;
        }

        //其他频道直播
        if (this.liveTvGoods != null && !this.liveTvGoods.isEmpty()) {
            // All other-channel live items go into one container entry instead of one entry each.
            ComprehensiveTvLiveBean tvLiveBean = new ComprehensiveTvLiveBean();
            tvLiveBean.setAdList(this.liveTvGoods);
            tvLiveBean.setItemType(ComprehensiveBaseBean.ItemType.ITEM_TYPE_OTHER_TV);
            this.otherTVGoods = tvLiveBean;
        }
        //头部主播
        if (this.anchor != null) {
            // The anchor's item type is set only when an anchor is present.
            this.anchor.setItemType(ComprehensiveBaseBean.ItemType.ITEM_TYPE_ANCHOR);
        }
        //商家活动
        if (this.pageAdvert != null && !this.pageAdvert.isEmpty()) {
            // The item type changes in place; no wrapper is built and no index is set.
            for (AdvertisementBean bean : this.pageAdvert) {
                bean.setItemType(ComprehensiveBaseBean.ItemType.ITEM_TYPE_SMALL_ACTIVITY);
            }
        }
        //关联商品
        if (this.linkGoods != null && !this.linkGoods.isEmpty()) {
            for (GoodsSummaryInfoBean bean : this.linkGoods) {
                bean.setItemType(ComprehensiveBaseBean.ItemType.ITEM_TYPE_GOODS_STYLE_1);
                // Each linked goods item is typed, and state is copied only when videoType equals
                // "1".
                if (this.videoType != null && "1".equals(this.videoType))
                    bean.setLinkGoodState(this.state);
            }
        }
        //更多商品
        if (this.moreGoods != null && !this.moreGoods.isEmpty()) {
            // moreGoods follows the same rule as linkGoods: every item is typed and state is
            // copied only for videoType "1".
            for (GoodsSummaryInfoBean bean : this.moreGoods) {
                bean.setItemType(ComprehensiveBaseBean.ItemType.ITEM_TYPE_GOODS_STYLE_1);
                if (this.videoType != null && "1".equals(this.videoType))
                    bean.setLinkGoodState(this.state);
            }
        }
        //评论
        if (this.pageComments != null && !this.pageComments.isEmpty()) {
            // Each comment bean gets the comment item type.
            for (ComprehensiveAnchorBean bean : this.pageComments) {
                bean.setItemType(ComprehensiveBaseBean.ItemType.ITEM_TYPE_COMMENT);
            }
        }
        //广告
        if (this.advertGroup != null && !this.advertGroup.isEmpty()) {
            // Ads get holder type 2 and 1-based positions: three ads become positions 1, 2 and 3.
            int adPosition = 1;
            for (ComprehensiveDynAdBean bean : this.advertGroup) {
                bean.setHolderType(2);
                bean.setPosition(adPosition);
                adPosition++;
            }
        }
    }

    // getter--setter方法

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBgPicUrl() {
        return bgPicUrl;
    }

    public void setBgPicUrl(String bgPicUrl) {
        this.bgPicUrl = bgPicUrl;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }

    public List<String> getAdmins() {
        return admins;
    }

    public void setAdmins(List<String> admins) {
        this.admins = admins;
    }

    public H5ShareBean getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(H5ShareBean shareInfo) {
        this.shareInfo = shareInfo;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    /**
     * 返回视频状态
     */
    public String getState() {
        return state;
    }

    /**
     * 设置视频状态
     */
    public void setState(String state) {
        this.state = state;
    }

    public ComprehensiveAnchorBean getAnchor() {
        return anchor;
    }

    public void setAnchor(ComprehensiveAnchorBean anchor) {
        this.anchor = anchor;
    }

    public List<AdvertisementBean> getPageAdvert() {
        return pageAdvert;
    }

    public void setPageAdvert(List<AdvertisementBean> pageAdvert) {
        this.pageAdvert = pageAdvert;
    }

    public List<GoodsSummaryInfoBean> getLinkGoods() {
        return linkGoods;
    }

    public void setLinkGoods(List<GoodsSummaryInfoBean> linkGoods) {
        this.linkGoods = linkGoods;
    }

    /**
     * Declared here rather than with the other fields; processData types it the same way as
     * linkGoods.
     */
    private List<GoodsSummaryInfoBean> moreGoods;

    public List<GoodsSummaryInfoBean> getMoreGoods() {
        return moreGoods;
    }

    public void setMoreGoods(List<GoodsSummaryInfoBean> moreGoods) {
        this.moreGoods = moreGoods;
    }

    public List<ComprehensiveAnchorBean> getPageComments() {
        return pageComments;
    }

    public void setPageComments(List<ComprehensiveAnchorBean> pageComments) {
        this.pageComments = pageComments;
    }

    /**
     * Null unless processData saw a non-empty liveTvGoods or the setter was used.
     */
    public ComprehensiveTvLiveBean getOtherTVGoods() {
        return otherTVGoods;
    }

    public void setOtherTVGoods(ComprehensiveTvLiveBean otherTVGoods) {
        this.otherTVGoods = otherTVGoods;
    }

    /**
     * The container holding the "tv" and "ugo" map entries after processData; null if neither
     * source was present and no setter ran.
     */
    public ComprehensiveTvLiveBean getLiveEntity() {
        return liveEntity;
    }

    public void setLiveEntity(ComprehensiveTvLiveBean liveEntity) {
        this.liveEntity = liveEntity;
    }


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserSign() {
        return userSign;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }

    public String getAvRoomId() {
        return avRoomId;
    }

    public void setAvRoomId(String avRoomId) {
        this.avRoomId = avRoomId;
    }

    public String getGroupRoomId() {
        return groupRoomId;
    }

    public void setGroupRoomId(String groupRoomId) {
        this.groupRoomId = groupRoomId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getIsSub() {
        return isSub;
    }

    public void setIsSub(String isSub) {
        this.isSub = isSub;
    }

    public String getUserIconPic() {
        return userIconPic;
    }

    public void setUserIconPic(String userIconPic) {
        this.userIconPic = userIconPic;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getBeginDesc() {
        return beginDesc;
    }

    public void setBeginDesc(String beginDesc) {
        this.beginDesc = beginDesc;
    }

    public String getGroupRoomStatus() {
        return groupRoomStatus;
    }

    public void setGroupRoomStatus(String groupRoomStatus) {
        this.groupRoomStatus = groupRoomStatus;
    }

    public String getWatchTotal() {
        return watchTotal;
    }

    public void setWatchTotal(String watchTotal) {
        this.watchTotal = watchTotal;
    }

    public List<ComprehensiveDynAdBean> getAdvertGroup() {
        return advertGroup;
    }

    public void setAdvertGroup(List<ComprehensiveDynAdBean> advertGroup) {
        this.advertGroup = advertGroup;
    }

    public String getClickLikeCount() {
        return clickLikeCount;
    }

    public void setClickLikeCount(String clickLikeCount) {
        this.clickLikeCount = clickLikeCount;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }


    public boolean isReplay() {
        return replay;
    }

    public void setReplay(boolean replay) {
        this.replay = replay;
    }

    public List<AdvertisementBean> getAdvertLoop() {
        return advertLoop;
    }

    public void setAdvertLoop(List<AdvertisementBean> advertLoop) {
        this.advertLoop = advertLoop;
    }

    public ComprehensiveTvLiveBean getTvLive() {
        return tvLive;
    }

    public void setTvLive(ComprehensiveTvLiveBean tvLive) {
        this.tvLive = tvLive;
    }

    /**
     * Null or empty (as checked by TextUtils.isEmpty) gives 2. Otherwise the string is parsed with
     * Integer.valueOf and unboxed, so "5" gives 5 and a non-numeric value throws
     * NumberFormatException.
     */
    public int getChatLimitUnit() {
        return TextUtils.isEmpty(chatLimitUnit) ? 2 : Integer.valueOf(chatLimitUnit);
    }

    /**
     * Stores the raw string; parsing and the default of 2 happen only in the getter.
     */
    public void setChatLimitUnit(String chatLimitUnit) {
        this.chatLimitUnit = chatLimitUnit;
    }
}
