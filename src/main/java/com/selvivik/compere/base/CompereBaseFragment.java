package com.selvivik.compere.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import c.a.a.c_2;

import com.selvivik.compere.bean.MessageBean;

/**
 * 数据层 Fragment 基类: 创建时注册到事件总线, 销毁时注销; 请求结果 (MessageBean) 由 onEventMainThread 在主线程收到。
 */
public class CompereBaseFragment extends Fragment {
	protected c_2 mEventBus = c_2.a();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!mEventBus.isRegistered(this)) {
			mEventBus.register(this);
		}
	}

	@Override
	public void onDestroy() {
		mEventBus.unregister(this);
		super.onDestroy();
	}

	/** 请求 tag 原样返回, 结果按同一个 tag 回到 onEventMainThread */
	public String addRequestTag(String requestTag) {
		return requestTag;
	}

	/** 请求结果, 子类按 tag 处理 */
	protected void onEventMainThread(MessageBean messageBean) {
	}
}
