// Stand-in for Tingyun's instrumented WebViewClient: a plain WebViewClient, page timing is not recorded.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebViewClient;

public class NBSWebViewClient extends WebViewClient {
}
