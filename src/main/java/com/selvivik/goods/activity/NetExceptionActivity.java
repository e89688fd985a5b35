/*
 * Screen with one tappable layout. Each tap rechecks connectivity: if connected, it finishes with
 * RESULT_OK for the caller; otherwise it shows the start_net_exception_still toast and stays open.
 */
package com.selvivik.goods.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.selvivik.R;
import com.selvivik.util.NetworkUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 网络异常页面：点击页面重试，网络恢复后关闭本页面回到原页面
 */
@NBSInstrumented
public class NetExceptionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_exception);
        findViewById(R.id.ll_net_exception).setOnClickListener(new View.OnClickListener() {
            final NetExceptionActivity activity = NetExceptionActivity.this;

            @Override
            @Instrumented
            public void onClick(View view) {
                // The two analytics hooks wrap the reload call, with the enter and exit calls of
                // NBSEventTraceEngine bracketing it as a pair.
                VdsAgent.onClick(this, view);
                NBSEventTraceEngine.onClickEventEnter(view, this);
                activity.reload();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /** 重新检查网络 */
    void reload() {
        if (NetworkUtil.isConnected(this)) {
            // setResult comes before finish so the result is delivered to the starting activity.
            setResult(RESULT_OK);
            finish();
        } else {
            // No result is set while offline, so leaving by back press returns RESULT_CANCELED.
            Toast.makeText(this, R.string.start_net_exception_still, Toast.LENGTH_SHORT).show();
        }
    }
}
