/*
 * Click listener that logs the click to NBSEventTrace and then calls retry() on the
 * NetExceptionActivity given to its constructor.
 */
package com.selvivik.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class NetExceptionClickListener implements View.OnClickListener {
	final NetExceptionActivity owner;

	NetExceptionClickListener(NetExceptionActivity owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		NBSEventTrace.onClickEvent(view);
		this.owner.retry();

	}
}
