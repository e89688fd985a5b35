package com.selvivik.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.selvivik.ShopTestRunner;
import com.selvivik.bean.RegionEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** Rules the shared helpers carry for several jobs: buy-from trail, empty checks, prefs, saved region, urls. */
@RunWith(ShopTestRunner.class)
@Config(application = android.app.Application.class)
public class SharedUtilRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void buyFromKeepsUpperLevelsAndRestoresAWholeTrail() {
        BuyFromUtil.record(context, 1, "9001");
        BuyFromUtil.setBuyFrom(context, 2, "shoes");
        BuyFromUtil.setBuyFrom(context, 3, "0");
        assertEquals("9001_shoes_0", BuyFromUtil.getBuyFrom(context));
        String saved = BuyFromUtil.getBuyFrom(context);
        BuyFromUtil.setBuyFrom(context, 2, "bags");
        assertEquals("9001_bags", BuyFromUtil.getBuyFrom(context));
        BuyFromUtil.clear(context, null);
        assertEquals("9001", BuyFromUtil.getBuyFrom(context));
        BuyFromUtil.setBuyFrom(context, 1, saved);
        assertEquals("9001_shoes_0", BuyFromUtil.getScanPath(context));
    }

    @Test
    public void emptyMeansNullBlankOrNoElements() {
        assertTrue(StringUtil.isEmpty("  "));
        assertTrue(StringUtil.isEmpty((Object) new ArrayList<String>()));
        assertFalse(StringUtils.isEmpty("a"));
        assertFalse(StringUtil.isEmpty((Object) 0));
        assertEquals("好评", StringUtils.filterText("好评\uD83D\uDE00"));
    }

    @Test
    public void prefsReadTypedValuesWithEmptyDefaults() {
        assertEquals(0, PrefsUtil.get(context, "t", "missing", Integer.class));
        assertNull(PrefsUtil.get(context, "t", "missing", String.class));
        assertEquals(Boolean.TRUE, PrefsUtil.getValue(context, "t", "flag", Boolean.class, true));
        PrefsUtil.put(context, "t", "savePayMode", 3);
        PrefsUtil.put(context, "t", "flag", false);
        assertEquals(3, PrefsUtil.get(context, "t", "savePayMode", Integer.class));
        assertEquals(Boolean.FALSE, DataResetHelper.readOrDefault(context, "t", "flag", Boolean.class, true));
    }

    @Test
    public void savedRegionIsTheDefaultDeliveryRegion() {
        assertNull(PrefsUtil.get(context, "operate_record_name", "default_region_id", String.class));
        RegionEntity region = new RegionEntity();
        region.setProvinceId("1");
        region.setProvinceName("北京");
        region.setCityId("11");
        region.setCityName("北京市");
        region.setDistrictId("111");
        region.setDistrictName("朝阳区");
        AddressStore.saveRegion(context, region);
        assertEquals("111", PrefsUtil.get(context, "operate_record_name", "default_region_id", String.class));
        RegionEntity loaded = AddressStore.getDefaultRegion(context);
        assertEquals("北京市", loaded.getCityName());
        assertEquals("朝阳区", loaded.getDistrictName());
    }

    @Test
    public void pageParamsAreEncodedAndAppended() {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("userName", "张 三");
        params.put("userId", "7");
        assertEquals("http://h/a.ugo?userName=%E5%BC%A0+%E4%B8%89&userId=7", UrlUtils.appendParams("http://h/a.ugo", params));
        assertEquals("http://h/a.ugo?x=1&userId=7", UrlUtils.buildUrl("http://h/a.ugo?x=1", java.util.Collections.singletonMap("userId", "7")));
    }
}
