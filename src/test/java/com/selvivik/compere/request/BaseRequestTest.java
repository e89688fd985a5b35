/*
 * Sends ChannelRequest, AdvertisementRequest and PatchRequest to ShopServer and checks the
 * MessageBean each answer produces, as a subscriber registered with c_2.a() receives it. setUp
 * creates a Presenter and registers the Screen. tearDown unregisters it so that later tests do not
 * deliver into it. The cases are a success, GET and POST parameters, icons loaded off the main
 * thread, a 404 refusal, a FAIL body and an endpoint that throws.
 */
package com.selvivik.compere.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import c.a.a.c_2;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.compere.Presenter;
import com.selvivik.compere.base.RunningRequests;
import com.selvivik.compere.bean.AdvertisementBean;
import com.selvivik.compere.bean.ChannelBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** Requests go to the stand-in server through Volley and come back as MessageBean on the event bus. */
@RunWith(ShopTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseRequestTest {
	/** A screen's subscriber: a protected onEventMainThread, as the app's fragments have. */
	static class Screen {
		final List<MessageBean> beans = new ArrayList<MessageBean>();
		/**
		 * Starts true and is AND-ed with each delivery's thread check, so a single delivery off
		 * the main thread makes it false for good.
		 */
		boolean onMainThread = true;

		protected void onEventMainThread(MessageBean bean) {
			onMainThread &= Looper.myLooper() == Looper.getMainLooper();
			beans.add(bean);
		}

		/**
		 * Polls up to 100 times, 50 ms apart, which is about five seconds. Each round idles the
		 * main looper so posted deliveries run, then returns the first bean with a matching tag.
		 * If none arrives, it fails with the tag in the message.
		 */
		MessageBean await(String tag) throws InterruptedException {
			for (int i = 0; i < 100; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				for (MessageBean bean : beans) {
					if (tag.equals(bean.getTag())) {
						return bean;
					}
				}
				Thread.sleep(50);
			}
			throw new AssertionError("no answer for " + tag);
		}
	}

	private final Screen screen = new Screen();

	@Before
	public void setUp() {
		// Created only for what its constructor does; the instance is not kept.
		new Presenter(RuntimeEnvironment.getApplication());
		c_2.a().register(screen);
	}

	@After
	public void tearDown() {
		c_2.a().unregister(screen);
	}

	@Test
	public void channelListReachesTheSubscriberOnTheMainThread() throws Exception {
		new ChannelRequest().getChannelList(RuntimeEnvironment.getApplication(), null, "tag_get_channel33", 40);
		MessageBean bean = screen.await("tag_get_channel33");

		assertEquals(MessageBean.RequestStatus.REQUEST_OK, bean.getStatus());
		ChannelBean channels = (ChannelBean) bean.getObj();
		// The channel count must equal the number of rows in the channels table, so every stored
		// channel is parsed.
		assertEquals(ShopServer.shared().store().table("channels").size(), channels.getList().size());
		assertEquals("推荐", channels.getList().get(channels.getChooseItem()).getTitle());
		assertTrue(screen.onMainThread);
		// Once the answer is delivered, its tag must no longer be in RunningRequests.
		assertFalse(RunningRequests.tags.contains("tag_get_channel33"));
	}

	@Test
	public void channelIconsAreLoadedOffTheMainThread() throws Exception {
		final List<Boolean> onMainThread = new ArrayList<Boolean>();
		// Replaces the ImageLoader configuration with one whose downloader records, for each
		// stream it opens, whether it ran on the main thread.
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(RuntimeEnvironment.getApplication())
				.imageDownloader(new BaseImageDownloader(RuntimeEnvironment.getApplication()) {
					@Override
					public InputStream getStream(String imageUri, Object extra) throws IOException {
						onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
						return super.getStream(imageUri, extra);
					}
				}).build());
		ShopServer.shared().store().table("channels").get(0).getAsJsonObject()
				.addProperty("titleIcon", "drawable://" + R.drawable.product_bg);
		new ChannelRequest().getChannelList(RuntimeEnvironment.getApplication(), null, "tag_get_channel33", 40);
		ChannelBean channels = (ChannelBean) screen.await("tag_get_channel33").getObj();

		assertNotNull(channels.getList().get(0).getTitleIconDrawable());
		// Exactly one stream was opened, and it was not opened on the main thread.
		assertEquals(Arrays.asList(false), onMainThread);
	}

	@Test
	public void getAndPostCarryTheParameters() throws Exception {
		HashMap<String, String> position = new HashMap<String, String>();
		position.put("position", "home");
		new AdvertisementRequest().getInfo(position, "adverts");
		List<AdvertisementBean> adverts = ((AdvertisementBean) screen.await("adverts").getObj()).getList();
		assertEquals(1, adverts.size());
		assertEquals("TV热卖", adverts.get(0).getTitle());

		HashMap<String, String> version = new HashMap<String, String>();
		version.put("versionCode", "1");
		new PatchRequest().getInfo(version, "patch");
		assertEquals(MessageBean.RequestStatus.REQUEST_OK, screen.await("patch").getStatus());
	}

	@Test
	public void serverAndNetworkFailuresReachTheErrorPath() throws Exception {
		HashMap<String, String> version = new HashMap<String, String>();
		// The server refuses versionCode 9, while versionCode 1 above gets an answer.
		version.put("versionCode", "9");
		new PatchRequest().getInfo(version, "no patch");
		MessageBean refused = screen.await("no patch");
		assertEquals(MessageBean.RequestStatus.REQUEST_FAILD, refused.getStatus());
		assertEquals("没有补丁", refused.getErrorMsg());
		assertEquals(404, refused.getErrorNo());

		MessageBean failed = new MessageBean("fail");
		// checkResponseCode returns false for action_status FAIL and copies error_code and
		// show_err_msg into the bean.
		assertFalse(failed.checkResponseCode("{\"action_status\":\"FAIL\",\"error_code\":\"STOCK\",\"show_err_msg\":\"库存不足\"}", null));
		assertEquals("STOCK", failed.getErrorCode());
		assertEquals("库存不足", failed.getErrorMsg());

		// on() installs the throwing endpoint and returns the one it replaces. The finally block
		// puts that one back, so later tests see the usual endpoint.
		ShopServer.Endpoint patches = ShopServer.shared().on("getPatchInfo", (params, store) -> {
			throw new IllegalStateException("server down");
		});
		try {
			new PatchRequest().getInfo(version, "server down");
			MessageBean down = screen.await("server down");
			assertEquals(MessageBean.RequestStatus.REQUEST_FAILD, down.getStatus());
			// A failure at the network level carries no error message, unlike the refusal above.
			assertNull(down.getErrorMsg());
		} finally {
			ShopServer.shared().on("getPatchInfo", patches);
		}
	}
}
