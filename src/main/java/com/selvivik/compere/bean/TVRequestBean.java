/*
 * Holds one live-TV listing response and flattens its grouped programme items into the display row
 * list mGoodsList. processNewData merges the new page in tvItemList into historicalGoodsList and
 * collapses every live-block group head into a single live row. It then walks the groups and emits
 * date titles, empty-date placeholders, hour headers, item rows and an advert row, each tagged
 * with a holder type and a date tag. After that it appends the trailer section from title and
 * goodsList and the filter groups from resultOptions. processNewTVAreaData separately gathers the
 * live-block heads of tvItemList into TVLiveArea. Both methods call setters on the item beans they
 * are given, and processNewData reads date, isToUpShow, upHasNext, hasNext, clickDate and
 * advertList, so these must be set before it runs.
 */
package com.selvivik.compere.bean;

import android.text.TextUtils;

import com.selvivik.compere.util.DateUtils;
import com.selvivik.compere.util.PerfLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TVRequestBean {
    private List<List<RecommendedTvLiveBean>> list = new ArrayList<List<RecommendedTvLiveBean>>();
    private List<RecommendedTvLiveBean> goodsList;//预告数据
    private String date;//显示日期
    private String title;//预告标题,不为空显示预告
    private String shareTitle;
    private String sharePic;
    private String shareUrl;
    /**
     * Replaced by the channel list of resultOptions when processNewData runs with resultOptions
     * set, which may leave it null.
     */
    private List<TVScreeningBean> channelList = new ArrayList<>();
    private List<TVScreeningBean> categoryList = new ArrayList<>();
    //最早时间
    private String earliestTime;
    //最晚时间
    private String latestTime;
    //点击时间
    private String clickTime;
    private boolean loadTrailer;

    /**
     * The newly loaded page: each inner list is one group whose first element acts as the group
     * head, carrying the copied goodsLiveList and driving the date and hour headers.
     */
    private List<List<RecommendedTvLiveBean>> tvItemList = new ArrayList<>();
    /**
     * Starts true; false together with isToUpShow "up" or "init" makes isLastDate true and adds
     * empty-date placeholders before the first group head.
     */
    private boolean upHasNext = true;
    /**
     * Starts true; false together with isToUpShow "down" or "init" adds empty-date placeholders
     * after the last row, ending at date.
     */
    private boolean hasNext = true;
    /**
     * Only the first advert is shown, as a row right after each live row; a null or empty list
     * instead marks the live row itself as the last item.
     */
    private List<AdvertisementBean> advertList = new ArrayList<>();
    /**
     * Load direction compared against "up", "down" and "init"; the constant-first equals calls
     * make null match none of them.
     */
    private String isToUpShow;
    /**
     * Pages accumulated across loads; processNewData puts tvItemList before its contents on an
     * "up" load and after them otherwise, then assembles rows from the merged list.
     */
    private List<List<RecommendedTvLiveBean>> historicalGoodsList = new ArrayList<>();
    /**
     * Source of the channel and category filter lists read at the end of processNewData; null
     * skips the filters.
     */
    private TVRequestBean resultOptions;
    /**
     * Appended to, not cleared, by processNewData: one group for channels and one for categories
     * when each is non-empty.
     */
    private List<TVScreeningBean> screeningList = new ArrayList<>();
    /**
     * Flat row list built by processNewData, which appends to it without clearing it first.
     */
    private List<RecommendedTvLiveBean> mGoodsList = new ArrayList<>();
    /**
     * Read by isLastDate while rows are assembled, then cleared at the end of processNewData.
     */
    private String clickDate;
    /**
     * Set only by processNewTVAreaData, and only when tvItemList has at least one live-block group
     * head; otherwise it keeps its previous value.
     */
    private RecommendedTvLiveBean TVLiveArea;


    public List<List<RecommendedTvLiveBean>> getList() {
        return list;
    }

    public void setList(List<List<RecommendedTvLiveBean>> list) {
        this.list = list;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isLoadTrailer() {
        return loadTrailer;
    }

    public void setLoadTrailer(boolean loadTrailer) {
        this.loadTrailer = loadTrailer;
    }

    public List<RecommendedTvLiveBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<RecommendedTvLiveBean> goodsList) {
        this.goodsList = goodsList;
    }

    public List<RecommendedTvLiveBean> getmGoodsList() {
        return mGoodsList;
    }

    public void setmGoodsList(List<RecommendedTvLiveBean> mGoodsList) {
        this.mGoodsList = mGoodsList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public List<TVScreeningBean> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<TVScreeningBean> channelList) {
        this.channelList = channelList;
    }

    public List<TVScreeningBean> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<TVScreeningBean> categoryList) {
        this.categoryList = categoryList;
    }

    public List<TVScreeningBean> getScreeningList() {
        return screeningList;
    }

    public void setScreeningList(List<TVScreeningBean> screeningList) {
        this.screeningList = screeningList;
    }

    public String getEarliestTime() {
        return earliestTime;
    }

    public void setEarliestTime(String earliestTime) {
        this.earliestTime = earliestTime;
    }

    public String getLatestTime() {
        return latestTime;
    }

    public void setLatestTime(String latestTime) {
        this.latestTime = latestTime;
    }

    public String getClickTime() {
        return clickTime;
    }

    public void setClickTime(String clickTime) {
        this.clickTime = clickTime;
    }

    public List<List<RecommendedTvLiveBean>> getTvItemList() {
        return tvItemList;
    }

    public void setTvItemList(List<List<RecommendedTvLiveBean>> tvItemList) {
        this.tvItemList = tvItemList;
    }

    public boolean isUpHasNext() {
        return upHasNext;
    }

    public void setUpHasNext(boolean upHasNext) {
        this.upHasNext = upHasNext;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public List<AdvertisementBean> getAdvertList() {
        return advertList;
    }

    public void setAdvertList(List<AdvertisementBean> advertList) {
        this.advertList = advertList;
    }

    public String getIsToUpShow() {
        return isToUpShow;
    }

    public void setIsToUpShow(String isToUpShow) {
        this.isToUpShow = isToUpShow;
    }

    public List<List<RecommendedTvLiveBean>> getHistoricalGoodsList() {
        return historicalGoodsList;
    }

    public void setHistoricalGoodsList(List<List<RecommendedTvLiveBean>> historicalGoodsList) {
        this.historicalGoodsList = historicalGoodsList;
    }

    public String getClickDate() {
        return clickDate;
    }

    public void setClickDate(String clickDate) {
        this.clickDate = clickDate;
    }

    public RecommendedTvLiveBean getTVLiveArea() {
        return TVLiveArea;
    }

    public void setTVLiveArea(RecommendedTvLiveBean TVLiveArea) {
        this.TVLiveArea = TVLiveArea;
    }

    /**
     * Collects the heads of non-empty tvItemList groups that are live blocks, numbers them with
     * channelIndex, and makes the first one the live area: holder type 28, a date tag from its
     * begin time, and a list of all live heads including itself. Non-live heads still get
     * goodsLiveList set but are otherwise ignored; null or empty groups are skipped.
     */
    public void processNewTVAreaData(){
        
        List<List<RecommendedTvLiveBean>> newList = tvItemList;
        List<RecommendedTvLiveBean> liveTvItemList = new ArrayList<>();
        int index = 0;
        for(List<RecommendedTvLiveBean> itemsList:newList){
            if(itemsList != null && itemsList.size() > 0){
                RecommendedTvLiveBean tvItem = itemsList.get(0);
                ArrayList<GoodsSummaryInfoBean> goodsLiveList = new ArrayList<>();
                // The whole group, head included, is copied into the head's goodsLiveList; this
                // compiles because RecommendedTvLiveBean is assignable to GoodsSummaryInfoBean.
                goodsLiveList.addAll(itemsList);
                tvItem.setGoodsLiveList(goodsLiveList);
                if(tvItem.isLiveBlock()){
                    if(!TextUtils.isEmpty(tvItem.getRemain())){
                        // remain is parsed only when non-empty; Integer.valueOf throws
                        // NumberFormatException on text that is not a decimal integer.
                        tvItem.setRemains(Integer.valueOf(tvItem.getRemain()));
                    }
                    // Counts live heads only, so with groups [live, normal, live] the two live
                    // heads get channelIndex 0 and 1.
                    tvItem.setChannelIndex(index++);
                    liveTvItemList.add(tvItem);
                }
            }
        }

        if(liveTvItemList.size() > 0){
            //当日直播区域
            RecommendedTvLiveBean tvItem = liveTvItemList.get(0);
            tvItem.setHolderType(28);
            tvItem.setDateTag(DateUtils.format(tvItem.getBeginTime(),"yyyy-MM-dd"));
            // Copying before the clear keeps the area's tvLiveList filled; handing over
            // liveTvItemList itself would leave it empty.
            ArrayList<RecommendedTvLiveBean> tempList = new ArrayList<>(liveTvItemList);
            liveTvItemList.clear();
            tvItem.setTvLiveList(tempList);
            setTVLiveArea(tvItem);
        }
    }
    
    /**
     * Merges the page into history, then builds mGoodsList from the merged groups, followed by the
     * trailer rows, the filter groups and the clickDate reset. Calling it twice on the same bean
     * merges tvItemList into history a second time and appends a second set of rows.
     */
    public void processNewData(){
        
        // PerfLogger.start here pairs with PerfLogger.log at the end, around the whole assembly.
        PerfLogger.start();
        List<List<RecommendedTvLiveBean>> gl = null;
        // On an "up" load with existing history the new page goes in front: history [A, B] with
        // tvItemList [C] becomes [C, A, B]; any other case appends, giving [A, B, C].
        if(historicalGoodsList.size()>0 && "up".equals(isToUpShow)){//向上刷新
            List<List<RecommendedTvLiveBean>> tempList = new ArrayList<>();
            tempList.addAll(historicalGoodsList);
            historicalGoodsList.clear();
            historicalGoodsList.addAll(tvItemList);
            historicalGoodsList.addAll(tempList);
            gl = historicalGoodsList;
        }else{
            historicalGoodsList.addAll(tvItemList);
            gl = historicalGoodsList;
        }
        List<RecommendedTvLiveBean> newList = new ArrayList<>();
        // First pass: gather every live-block head into newList so the single live row built below
        // can list them all.
        for (List<RecommendedTvLiveBean> itemsList : gl) {
            RecommendedTvLiveBean item = null;
            if(itemsList != null && itemsList.size() > 0){
                item = itemsList.get(0);
                ArrayList<GoodsSummaryInfoBean> goodsLiveList = new ArrayList<>();
                goodsLiveList.addAll(itemsList);
                item.setGoodsLiveList(goodsLiveList);
                if(item.isLiveBlock()){
                    if(!TextUtils.isEmpty(item.getRemain())){
                        item.setRemains(Integer.valueOf(item.getRemain()));
                    }
                    // Taking the size before the add gives 0-based indices in live-head order.
                    item.setChannelIndex(newList.size());
                    newList.add(item);
                }
            }
        }
        
        // Second pass: groups keep their order, except that all live-block groups collapse into
        // one singleton group at the position of the first, holding that head with newList as its
        // tvLiveList. Groups [L1, N1, L2, N2] become [[L1], N1, N2], and L1 lists L1 and L2.
        List<List<RecommendedTvLiveBean>> newList2 = new ArrayList<>();
        boolean addLiveBlock = false;
        for (List<RecommendedTvLiveBean> itemsList : gl) {
            RecommendedTvLiveBean item = null;
            if(itemsList != null && itemsList.size() > 0){
                item = itemsList.get(0);
                ArrayList<GoodsSummaryInfoBean> goodsLiveList = new ArrayList<>();
                goodsLiveList.addAll(itemsList);
                item.setGoodsLiveList(goodsLiveList);
                if(item.isLiveBlock()){
                    if(!addLiveBlock){
                        item.setTvLiveList(newList);
                        List<RecommendedTvLiveBean> list = new ArrayList<>();
                        list.add(item);
                        newList2.add(list);
                        addLiveBlock = true;
                    }
                }else{
                    newList2.add(itemsList);
                }

            }
        }

        // No groups at all: show only empty date titles from DateUtils.recentDates(date), added
        // from the last date in that list to the first.
        if(newList2.isEmpty()){
            //数据为空初始化刷新
            ArrayList<String> dateArrShow = DateUtils.recentDates(date);
            for (int i = dateArrShow.size()-1; i >= 0 ; i--) {
                mGoodsList.add(createDateTitle(dateArrShow.get(i),true));
            }
        }else{
            // Guards the top placeholder block so it is added at most once per call, before the
            // first group head.
            boolean addNullItem = true;
            String lastDate = null;
            int lastHour = -1;
            for (List<RecommendedTvLiveBean> itemsList : newList2) {
                int lenght = itemsList.size();
                for (int i = 0; i < lenght; i++) {
                    RecommendedTvLiveBean item = itemsList.get(i);
                    String currentDate = DateUtils.format(item.getBeginTime(),"yyyy-MM-dd");
                    item.setDateTag(currentDate);
                    // Titles and headers are emitted only at group heads; later members of a group
                    // become plain rows of holder type 27.
                    if(0 == i){
                        //第一次上拉且上拉没有数据加 ——没有更多
                        if(addNullItem && !upHasNext && (("up".equals(isToUpShow) || "init".equals(isToUpShow)))){
                            addNullItem = false;
                            // createNullDateTitle with count n and start 1 adds dates at offsets
                            // n-1 down to 1 from currentDate, so if daysBetween returns 2 here the
                            // count is 3 and titles for offsets 2 and 1 are added.
                            int dayCount1 = DateUtils.daysBetween(DateUtils.addDays(DateUtils.parse(date),6),currentDate);
                            createNullDateTitle(dayCount1+1,currentDate,1);
                        }
                        // A null lastDate marks the first head of the walk, which gets its own
                        // date title only when isLastDate holds.
                        if (lastDate == null && isLastDate()) {
                            //断层显示标题
                            mGoodsList.add(createDateTitle(currentDate,false));
                        }else if (lastDate != null && !lastDate.equals(currentDate)) {
                            // A gap of one day adds a title for currentDate; a larger gap adds
                            // placeholder titles for the days between, for a gap of 3 the offsets
                            // 2 and 1 from currentDate, with no title for currentDate itself. The
                            // same date adds nothing.
                            int daysBetween = DateUtils.daysBetween(lastDate, currentDate);
                            if(daysBetween == 1){
                                //不断层显示日期标题
                                mGoodsList.add(createDateTitle(currentDate,false));
                            }else if(daysBetween > 1){
                                createNullDateTitle(daysBetween,currentDate,1);
                            }
                        }

                        // Live rows get a fixed header with colour code 1 instead of an hour
                        // header, and do not update lastHour.
                        if (item.isLiveBlock()) {
                            RecommendedTvLiveBean timeItem = new RecommendedTvLiveBean();
                            timeItem.setHolderType(30);
                            timeItem.setTitleTime("正在直播");
                            timeItem.setTitleTimeColor(1);
                            timeItem.setDateTag(currentDate);
                            mGoodsList.add(timeItem);
                        }else{
                            // The begin time is formatted and reparsed to get a Calendar for the
                            // hour and day of month.
                            Calendar calendar =  DateUtils.parseCalendar(DateUtils.format(item.getBeginTime(),"yyyy-MM-dd HH:mm:ss"),"yyyy-MM-dd HH:mm:ss");
                            int hour = calendar.get(Calendar.HOUR_OF_DAY);
                            // An hour header is added when the hour differs from the previous
                            // non-live head, or for the first non-live head when isLastDate holds;
                            // heads at 20:00 and 20:30 share one header, heads at 20:00 and 21:00
                            // get two.
                            if ((lastHour != -1 && (lastHour != hour)) || (isLastDate() && lastHour == -1)) {
                                RecommendedTvLiveBean timeItem = new RecommendedTvLiveBean();
                                timeItem.setHolderType(30);
                                int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                                String dateTime = dayOfMonth + "日";
                                // A daysBetween(currentDate, date) of 0 or 1 replaces the
                                // day-of-month text with the today or yesterday label; otherwise a
                                // head at 9 o'clock on the 15th starts with "15日  9".
                                int dayCount1 = DateUtils.daysBetween(currentDate,getDate());
                                if(dayCount1 == 0){
                                    dateTime = "今天";
                                }else if(dayCount1 == 1){
                                    dateTime = "昨天";
                                }
                                // showSub picks colour code 2 with the start-time wording,
                                // otherwise colour code 0 with the play wording.
                                if(item.isShowSub()){
                                    timeItem.setTitleTimeColor(2);
                                    timeItem.setTitleTime(dateTime + "  " + hour + "点开播");

                                }else{
                                    timeItem.setTitleTimeColor(0);
                                    timeItem.setTitleTime(dateTime + "  " + hour + "点播放");

                                }
                                timeItem.setDateTag(currentDate);
                                mGoodsList.add(timeItem);
                            }
                            lastHour = hour;
                        }
                    }

                    // Holder types: live head 28, other head 19, group member 27.
                    if (0 == i) {
                        if (item.isLiveBlock()) {
                            //直播区域item
                            item.setHolderType(28);
                            // Without adverts no advert row follows, so the live row is marked as
                            // the last item itself.
                            if (advertList == null || advertList.size() == 0) {
                                //没有广告
                                item.setLastItem(true);
                            }
                        }else{
                            item.setHolderType(19);
                        }
                        // Only heads move lastDate, so the day-gap check compares consecutive
                        // group heads.
                        lastDate = currentDate;
                    } else {
                        item.setHolderType(27);
                    }

                    mGoodsList.add(item);
                    // One advert row of holder type 24 follows the live row, carrying the first
                    // advert and the same date tag.
                    if (item.isLiveBlock() && advertList != null && advertList.size() > 0) {
                        //直播区域广告
                        RecommendedTvLiveBean goodsItem = new RecommendedTvLiveBean();
                        goodsItem.setHolderType(24);
                        goodsItem.setDateTag(currentDate);
                        goodsItem.setmAdvertisementBean(advertList.get(0));
                        mGoodsList.add(goodsItem);
                    }
                }
            }
            //下拉 数据为空初始化刷新 调用头部刷新无更多
            if (mGoodsList != null && mGoodsList.size() > 0 && !hasNext && (("down".equals(isToUpShow) || "init".equals(isToUpShow)))) {
                // Trailing placeholders when no further pages exist downward: with n =
                // daysBetween(last row's date tag, date) and start 0, titles for offsets n-1 down
                // to 0 from date are added, so n of 2 adds date+1 then date, and n of 0 or less
                // adds nothing.
                int daysBetween  = DateUtils.daysBetween(mGoodsList.get(mGoodsList.size()-1).getDateTag(),date);
                createNullDateTitle(daysBetween,date,0);
            }
        }

        // Position pass: each holder-30 header stores its own index, and each row directly before
        // a header is marked as a last item, closing the section above it; the final row is not
        // marked here.
        int length = mGoodsList.size();
        for (int i = 0; i < length; i++) {
            RecommendedTvLiveBean item = mGoodsList.get(i);
            if(30 == item.getHolderType()){
                item.setTitleTimePostion(i);
            }
            int index = i+1;
            if(index < length){
                RecommendedTvLiveBean item1 = mGoodsList.get(index);
                if(30 == item1.getHolderType()){
                    item.setLastItem(true);
                }
            }
        }

        // Trailer section under the trailer date tag: an empty header, a title row holding title,
        // then the goodsList items or one placeholder row. These rows are added after the position
        // pass, so that pass does not cover them.
        if(loadTrailer || !TextUtils.isEmpty(title)){
            RecommendedTvLiveBean item = new RecommendedTvLiveBean();
            item.setHolderType(30);
            item.setTitleTime("");
            item.setDateTag("预告");
            mGoodsList.add(item);

            RecommendedTvLiveBean titleItem = new RecommendedTvLiveBean();
            titleItem.setHolderType(18);
            titleItem.setDateTitle(title);
            titleItem.setDateTag("预告");
            mGoodsList.add(titleItem);
            // Each trailer item is reused in place as a holder-19 row flagged as a prevue; only
            // the last one gets the trailer last-item flag.
            if(goodsList != null && !goodsList.isEmpty()){
                int length2 = goodsList.size();
                for (int i = 0; i < length2; i++) {
                    RecommendedTvLiveBean goodsItem = goodsList.get(i);
                    goodsItem.setHolderType(19);
                    goodsItem.setDateTag("预告");
                    goodsItem.setPrevue(true);
                    if(i == length2 -1){
                        goodsItem.setTrailerLastItem(true);
                    }
                    mGoodsList.add(goodsItem);
                }
            }else{
                // With no trailer goods, a single holder-19 row with prevueDate false fills the
                // section.
                RecommendedTvLiveBean goodsItem = new RecommendedTvLiveBean();
                goodsItem.setHolderType(19);
                goodsItem.setPrevueDate(false);
                goodsItem.setDateTag("预告");
                mGoodsList.add(goodsItem);
            }
        }

        // Filter groups: channels become a type-0 group and categories a type-1 group, and every
        // member gets the same type as its group; null or empty lists add no group.
        if(null != resultOptions){
            // Overwrites this bean's own channelList field, unlike screeningList, which is
            // appended to.
            channelList = resultOptions.getChannelList();
            if(channelList != null && !channelList.isEmpty()){
                TVScreeningBean screening = new TVScreeningBean();
                screening.setTitle("电视频道");
                screening.setScreeningtype(0);
                for(TVScreeningBean item1:channelList){
                    item1.setScreeningtype(0);
                }
                screening.setScreeningList(channelList);
                screeningList.add(screening);
            }
            categoryList = resultOptions.getCategoryList();
            if(categoryList != null && !categoryList.isEmpty()){
                TVScreeningBean screeningl = new TVScreeningBean();
                screeningl.setTitle("商品分类");
                screeningl.setScreeningtype(1);
                for(TVScreeningBean item2:categoryList){
                    item2.setScreeningtype(1);
                }
                screeningl.setScreeningList(categoryList);
                screeningList.add(screeningl);
            }
        }
        // Cleared only after assembly, because isLastDate reads clickDate during the row walk.
        clickDate = "";
        PerfLogger.log("直播列表列表组装数据耗时------------->");
    }

    /**
     * 生成日期没有直播
     */
    private void createNullDateTitle(int daysBetween,String currentDate,int t) {
        // Builds dates at offsets t to daysBetween-1 from currentDate and adds them as empty date
        // titles in reverse; with t=1 and daysBetween=4 that gives offsets 3, 2, 1, and a
        // daysBetween at or below t adds none.
        List<String> dataTimeList = new ArrayList<>();
        for(int i=t;i < daysBetween;i++){
            dataTimeList.add(DateUtils.addDays(DateUtils.parse(currentDate),i));
        }
        for (int i = dataTimeList.size()-1; i >= 0 ; i--) {
            mGoodsList.add(createDateTitle(dataTimeList.get(i),true));
        }
    }

    /**
     * 创建日期Item
     * @param currentDate 日期
     * @param gone        是否为空数据日期
     */
    private RecommendedTvLiveBean createDateTitle(String currentDate,boolean gone) {
        RecommendedTvLiveBean domainif = new RecommendedTvLiveBean();
        domainif.setHolderType(18);
        // The display title reformats the yyyy-MM-dd date as month and day between dashes; the day
        // label is set only when currentDate is 0 or 1 day from date by DateUtils.daysBetween and
        // stays unset otherwise.
        domainif.setDateTitle("— " + DateUtils.format(currentDate, "yyyy-MM-dd", "MM月dd日") + " —");
        int daysBetween = DateUtils.daysBetween(currentDate,getDate());
        if(daysBetween == 0){
            domainif.setTitleDay("今天");
        }else if(daysBetween == 1){
            domainif.setTitleDay("昨天");
        }
        domainif.setEmptyData(gone);
        domainif.setDateTag(currentDate);
        return domainif;
    }

    private boolean isLastDate() {
        // True when clickDate is exactly six days from date by DateUtils.daysBetween, or when an
        // "up" or "init" load has no more pages upward.
        return  (DateUtils.daysBetween(clickDate,date) == 6) ||  ((("up".equals(isToUpShow) || "init".equals(isToUpShow))) && !upHasNext);
    }
}
