/*
 * Bundles a channel list, a dynamic picture, an advert, a selected index and custom links as
 * serializable data; each getter returns the stored reference as set, with no copying or checks.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;
import java.util.List;

public class ChannelBean implements Serializable {

    /**
     * 序列化ID
     */
    private static final long serialVersionUID = -4524903950378098265L;

    private List<ChannelListBean> list;
    private DynPicBean dynPic;
    private AdvertisementBean advert;
    /**
     * Defaults to 0, so index 0 reads as chosen until setChooseItem is called; nothing here checks
     * it against the size of list.
     */
    private int chooseItem = 0;

    /** 自定义频道链接 **/
    private List<String> customUrls;

    public List<ChannelListBean> getList() {
        return list;
    }

    public void setList(List<ChannelListBean> list) {
        this.list = list;
    }

    public DynPicBean getDynPic() {
        return dynPic;
    }

    public void setDynPic(DynPicBean dynPic) {
        this.dynPic = dynPic;
    }

    public AdvertisementBean getAdvert() {
        return advert;
    }

    public void setAdvert(AdvertisementBean advert) {
        this.advert = advert;
    }

    public int getChooseItem() {
        return chooseItem;
    }

    public void setChooseItem(int chooseItem) {
        this.chooseItem = chooseItem;
    }

    public List<String> getCustomUrls() {
        return customUrls;
    }

    public void setCustomUrls(List<String> customUrls) {
        this.customUrls = customUrls;
    }
}
