package com.selvivik.compere.request;

import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvivik.compere.bean.ComprehensiveVideoBean;
import com.selvivik.compere.bean.HotLiveProgramBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.compere.utils.LogUtil;

import java.util.Map;

/**
 * 视频频道 (热门直播、优选视频) 的请求, 均为旧版格式 (info; 失败时 err_no, err_msg)。
 * 接口名与界面的 tag 对应: getHotVideosType (tag_get_hot_videos_type), getHotVideos
 * (tag_get_hot_videos), getGreatVideoLoopImage (tag_get_great_video_loop_image), getGreatVideos
 * (tag_get_great_videos); 关注主播 / 预约节目为 concernVideoOrAnchor, 与直播间同一个接口。
 */
public class HotVideoRequest extends BaseRequest {
	private static final String TAG = "HotVideoRequest";

	/** 同 isRunning */
	public boolean isLoading(String handlerTag) {
		return isRunning(handlerTag);
	}

	/** 进入视频频道时打开哪一页: info 为 "1" 时热门直播, 其他为优选视频 (界面读 info, 故不清空) */
	public void request(Map<String, String> params, String tag) {
		send("getHotVideosType", params, tag, null, null, true);
	}

	/** 热门直播分页 (type, pageIndex, pageSize, userId...): obj 为 ComprehensiveVideoBean (count 为日期组数, list 为日期组, 组内 list 为节目) */
	public void requestHotVideos(Map<String, String> params, String tag) {
		send("getHotVideos", params, tag, null, ComprehensiveVideoBean.class, false);
	}

	/** 优选视频的节目列表 (param 为 JSON): obj 为 HotLiveProgramBean (liveProgramList) */
	public void getLoopImages(Map<String, String> params, String tag) {
		send("getGreatVideoLoopImage", params, tag, null, HotLiveProgramBean.class, false);
	}

	/** 优选视频分页 (param 为 JSON: pageNo, programKey, userId): obj 为 ComprehensiveVideoBean (liveBackList, toBottom) */
	public void getGreatVideos(Map<String, String> params, String tag) {
		send("getGreatVideos", params, tag, null, ComprehensiveVideoBean.class, false);
	}

	/** 关注主播 / 预约节目 (concernType 1 关注, 0 取消): arg 原样带回, info 为提示文字 (界面以 Toast 显示, 故不清空) */
	public void concernVideoAnchor(Map<String, String> params, String tag, Bundle args) {
		send("concernVideoOrAnchor", params, tag, args, null, true);
	}

	/** 以 POST 请求, 成功时把 info 解析为 type (type 为 null 时不解析); 每次调用都以 tag 发出一个 MessageBean */
	private void send(final String api, Map<String, String> params, final String tag, Object arg,
			final Class<?> type, final boolean keepInfo) {
		final MessageBean bean = new MessageBean(tag);
		bean.setArg(arg);
		executeString(api, params, tag, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				LogUtil.i(TAG, api + ":" + response);
				if (bean.checkResponseCode(response) && type != null) {
					bean.setObj(JsonUtil.fromJson(bean.getInfo(), type));
				}
				if (keepInfo) {
					mEventBus.c(bean);
				} else {
					post(bean);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtil.e(TAG, "请求异常");
				post(bean);
			}
		});
	}
}
