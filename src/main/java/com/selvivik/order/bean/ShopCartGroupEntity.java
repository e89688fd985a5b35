/*
 * Describes one row of the shopping cart list: either a product group with its goods and
 * activities, or a recommendation row, told apart by comparing itemType with the ITEM_* constants.
 * The class only stores state; callers set and read flags for selection, delete marking, login,
 * failed-goods emptiness and divider display. The goods, activity and failed-goods lists start as
 * empty ArrayLists, so their getters return a list rather than null unless a setter is passed
 * null. Setters keep the exact reference they receive, so later changes to the caller's list show
 * through the getter.
 */
package com.selvivik.order.bean;

import com.selvivik.compere.bean.BaseEntity;
import com.selvivik.compere.bean.ComprehensiveBaseBean;
import com.selvivik.compere.bean.ProductGroupEntity;
import com.selvivik.compere.bean.ShopCartActiveEntity;
import com.selvivik.compere.bean.ShopCartGoodsEntity;

import java.util.ArrayList;
import java.util.List;

public class ShopCartGroupEntity
        extends
        BaseEntity<ShopCartGroupEntity>
{
    private static final long serialVersionUID = 1L;
    private ProductGroupEntity group;
    private List<ShopCartGoodsEntity> mGoodsList = new ArrayList<ShopCartGoodsEntity>();
    private List<ShopCartActiveEntity> mActiveList = new ArrayList<ShopCartActiveEntity>();
    private MobileExclusiveEntity tvActive;
    /**
     * Holds one of the codes 0 to 5 listed in the comment below; setIsExist accepts any int
     * without checking that range.
     */
    private int isExist;// isExist：
                        // 0非组内的商品，1一般活动的组商品，2当满足活动时的组商品，3手机专属活动的组商品，4返现活动，5 手机劵活动

    private int groupId; // 商品组ID,0代表自营商品
    private int itemType; // 商品项类型
    private ComprehensiveBaseBean recommendGoods;//推荐商品ITEM
    private boolean isAllSelect; // 组项是否全选
    private boolean isDeleteTag;

    private boolean isSelect;

    private boolean isLogin;//是否登录

    /**
     * This flag is kept apart from failureGoodsList: setFailureGoodsList does not update it, so
     * callers change both when the failed goods change.
     */
    private  boolean failureGoodsEmpty;//失效商品是否为空
    private List<ShopCartGoodsEntity>  failureGoodsList = new ArrayList<ShopCartGoodsEntity>();//失效商品列表

    private  boolean  isEnd;//购物车是否有数据

    private  boolean isMyAct;//是否我的活动


    //recommend data
    /** 推荐商品项类别标识  **/
    /** 推荐标题项 */
    public static final int ITEM_RECOMMEND_TITLE = 0X004;
    /** 推荐精品商品项 */
    public static final int ITEM_RECOMMEND_LEVEL_GOOD = 0X005;

    private boolean isShowLine;//是否显示 列表单项分割线


    /** 项目类别标识 **/
    /** 一般项目 */
    public static final int ITEM_TYPE_GROUP = 0X001;
    /** 商品组项目 */
    public static final int ITEM_TYPE_GROUP_GOODS = 0X002;
    /** 其它 */
    public static final int ITEM_TYPE_OTHER = 0X003;

    public int getItemType()
    {
        return itemType;
    }

    public void setItemType(int itemType)
    {
        this.itemType = itemType;
    }

    public ProductGroupEntity getGroup()
    {
        return group;
    }

    public void setGroup(ProductGroupEntity group)
    {
        this.group = group;
    }

    public List<ShopCartGoodsEntity> getGoodsList()
    {
        return mGoodsList;
    }

    public void setGoodsList(List<ShopCartGoodsEntity> mGoodsList)
    {
        this.mGoodsList = mGoodsList;
    }

    public List<ShopCartActiveEntity> getActiveList()
    {
        return mActiveList;
    }

    public void setActiveList(List<ShopCartActiveEntity> mActiveList)
    {
        this.mActiveList = mActiveList;
    }

    public int getIsExist()
    {
        return isExist;
    }

    public void setIsExist(int isExist)
    {
        this.isExist = isExist;
    }

    public MobileExclusiveEntity getTvActive() {
        return tvActive;
    }

    public void setTvActive(MobileExclusiveEntity tvActive) {
        this.tvActive = tvActive;
    }

    public int getGroupId()
    {
        return groupId;
    }

    public void setGroupId(int groupId)
    {
        this.groupId = groupId;
    }

    public boolean isSelect()
    {
        return isSelect;
    }

    public void setSelect(boolean isSelect)
    {
        this.isSelect = isSelect;
    }

    public boolean isAllSelect()
    {
        return isAllSelect;
    }

    public void setAllSelect(boolean isAllSelect)
    {
        this.isAllSelect = isAllSelect;
    }

    public boolean isDeleteTag()
    {
        return isDeleteTag;
    }

    public void setDeleteTag(boolean isDeleteTag)
    {
        this.isDeleteTag = isDeleteTag;
    }

    public ComprehensiveBaseBean getRecommendGoods() {
        return recommendGoods;
    }

    public void setRecommendGoods(ComprehensiveBaseBean recommendGoods) {
        this.recommendGoods = recommendGoods;
    }

    public boolean isLogin()
    {
        return isLogin;
    }

    public void setLogin(boolean isLogin)
    {
        this.isLogin = isLogin;
    }

    public List<ShopCartGoodsEntity> getFailureGoodsList() {
        return failureGoodsList;
    }

    public void setFailureGoodsList(List<ShopCartGoodsEntity> failureGoodsList) {
        this.failureGoodsList = failureGoodsList;
    }

    public boolean isFailureGoodsEmpty() {
        return failureGoodsEmpty;
    }

    public void setFailureGoodsEmpty(boolean failureGoodsEmpty) {
        this.failureGoodsEmpty = failureGoodsEmpty;
    }

    public boolean isEnd()
    {
        return isEnd;
    }

    public void setEnd(boolean isEnd)
    {
        this.isEnd = isEnd;
    }

    public boolean isMyAct()
    {
        return isMyAct;
    }

    public void setMyAct(boolean myAct)
    {
        isMyAct = myAct;
    }

    public boolean isShowLine()
    {
        return isShowLine;
    }

    public void setShowLine(boolean showLine)
    {
        isShowLine = showLine;
    }
}
