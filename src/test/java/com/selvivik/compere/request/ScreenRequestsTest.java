/*
 * Checks how the request classes the screens call turn answers into what the screens get.
 * CartApiRequest.parseCart builds a ShopCartEntity from cart JSON, and RequestSender and
 * HotVideoRequest deliver MessageBeans that carry an argument. BindPhoneRequest hands raw answers
 * to its callback. answer() swaps endpoints for a test and remembers each original once, so
 * tearDown can restore it.
 */
package com.selvivik.compere.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import c.a.a.c_2;

import com.selvivik.ShopTestRunner;
import com.selvivik.compere.Presenter;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.ShopCartEntity;
import com.selvivik.compere.bean.ShopCartGoodsEntity;
import com.selvivik.compere.bean.UserAccountInfoBean;
import com.selvivik.server.Reply;
import com.selvivik.server.ShopServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** The request classes the screens call: how their answers reach the screens. */
@RunWith(ShopTestRunner.class)
@Config(application = android.app.Application.class)
public class ScreenRequestsTest {
	private final BaseRequestTest.Screen screen = new BaseRequestTest.Screen();
	/**
	 * The endpoint each name had before this test first replaced it; tearDown restores the
	 * endpoints from this map.
	 */
	private final HashMap<String, ShopServer.Endpoint> previous = new HashMap<String, ShopServer.Endpoint>();

	@Before
	public void setUp() {
		new Presenter(RuntimeEnvironment.getApplication());
		c_2.a().register(screen);
	}

	@After
	public void tearDown() throws Exception {
		c_2.a().unregister(screen);
		for (String name : previous.keySet()) {
			ShopServer.shared().on(name, previous.get(name));
		}
	}

	private void answer(String name, ShopServer.Endpoint endpoint) throws Exception {
		ShopServer.Endpoint old = ShopServer.shared().on(name, endpoint);
		// Only the first replacement is recorded. Replacing a name twice therefore still restores
		// the endpoint from before the test, not the test's own earlier one.
		if (!previous.containsKey(name)) {
			previous.put(name, old);
		}
	}

	@Test
	public void cartAnswerBecomesActivitiesGoodsGroupsAndStock() throws Exception {
		// fitProds, activities and outStockGroup are JSON arrays sent as strings inside the JSON.
		// The assertions below check that parseCart turns them into lists.
		JSONObject activity = new JSONObject().put("info_id", "9").put("act_style", "11").put("is_selected", 1)
				.put("fitProds", new JSONArray().put("p1").toString());
		JSONObject goods = new JSONObject().put("product_id", "p1").put("goods_id", "g1").put("amt", 2);
		JSONObject group = new JSONObject().put("groupName", "自营商品")
				.put("groupInfo", new JSONArray().put(new JSONArray().put("p1").put("p2")));
		JSONObject info = new JSONObject()
				.put("act", new JSONObject().put("amount", 180).put("activities", new JSONArray().put(activity).toString())
						.put("goods", new JSONArray().put(goods)))
				.put("goods", new JSONArray().put(goods))
				.put("group", new JSONObject().put("showGroup", new JSONArray().put(group)))
				.put("outStockGroup", new JSONArray().put("p2").toString())
				.put("showMsg", "已满减");
		// This list is passed through unchanged and must come back from getLocalGoodsList.
		List<ShopCartGoodsEntity> local = Collections.singletonList(new ShopCartGoodsEntity());

		ShopCartEntity cart = CartApiRequest.parseCart(info.toString(), local);

		assertEquals(180, cart.getShopCartEnterprisePlanActiveEntity().getAmount());
		assertEquals("p1", cart.getShopCartEnterprisePlanActiveEntity().getActivityList().get(0).getFitProdsList().get(0));
		assertEquals(1, cart.getShopCartEnterprisePlanActiveEntity().getGoodsList().size());
		assertEquals(2, cart.getGoodsList().get(0).getCount());
		assertEquals("p2", cart.getGroupEntity().getShowGroup().get(0).getGroupInfo().get(0).get(1));
		assertEquals(Collections.singletonList("p2"), cart.getNoStockList());
		assertEquals("已满减", cart.getShowMsg());
		assertEquals(local, cart.getLocalGoodsList());
		// An empty answer yields null, not an empty cart.
		assertNull(CartApiRequest.parseCart("", local));
	}

	@Test
	public void followAnswersCarryTheNewStateTheArgumentAndTheMessage() throws Exception {
		// concernVideoOrAnchor answers 关注成功 when concernType is 1 and 已取消关注 otherwise.
		// checkHostLoginStatus answers flag 0 for loginType 2 and flag 1 otherwise.
		answer("concernVideoOrAnchor", (params, store) ->
				Reply.info("1".equals(params.get("concernType")) ? "关注成功" : "已取消关注"));
		answer("checkHostLoginStatus", (params, store) ->
				Reply.info(Collections.singletonMap("flag", "2".equals(params.get("loginType")) ? "0" : "1")));
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginType", "2");
		new RequestSender().postRequest(params, "checkHostLoginStatus", true);
		MessageBean login = screen.await("checkHostLoginStatus");
		assertEquals("0", ((UserAccountInfoBean) login.getObj()).getFlag());
		// The extra argument true given to postRequest comes back as the bean's arg.
		assertEquals(true, login.getArg());

		params.put("concernType", "0");
		new RequestSender().postRequest(params, "concernVideoOrAnchor");
		// Through RequestSender the follow answer's obj is "0", equal to the concernType sent, not
		// the server's text. HotVideoRequest below puts that text in info instead.
		assertEquals("0", screen.await("concernVideoOrAnchor").getObj());

		Bundle args = new Bundle();
		params.put("concernType", "1");
		new HotVideoRequest().concernVideoAnchor(params, "tag_concern_video_anchor", args);
		MessageBean follow = screen.await("tag_concern_video_anchor");
		assertEquals("关注成功", follow.getInfo());
		// The Bundle passed in is returned as the bean's arg.
		assertEquals(args, follow.getArg());
	}

	@Test
	public void bindPhoneHandsOnTheAnswerAndNullWhenTheNetworkFails() throws Exception {
		final List<String> results = new ArrayList<String>();
		BindPhoneRequest request = new BindPhoneRequest(new BindPhoneRequest.BindPhoneCallback() {
			@Override
			public void onResult(String response, String flag) {
				results.add(flag + ":" + response);
			}
		});
		// getCheckCode answers with a plain map and no Reply wrapper; the callback receives it as
		// JSON text.
		answer("getCheckCode", (params, store) -> Collections.singletonMap("code", "0"));
		answer("validateCheckCode", (params, store) -> {
			throw new IllegalStateException("server down");
		});
		request.requestCheckCode(new HashMap<String, String>(), "getCode1");
		request.bindPhone(new HashMap<String, String>(), "bind");
		// Waits up to about five seconds for both callbacks, idling the main looper each round.
		// The two requests may finish in either order, so the checks use contains and not
		// positions.
		for (int i = 0; i < 100 && results.size() < 2; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(results.toString(), results.contains("getCode1:{\"code\":\"0\"}"));
		// The server failure reaches the callback as a null response, not as an exception.
		assertTrue(results.toString(), results.contains("bind:null"));
	}
}
