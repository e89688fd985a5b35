// Stand-in for the AdvancedWebView library (members obfuscated in the app's build; not served):
// a WebView that reports page starts (a(url, favicon)), page ends (f(url)) and downloads
// (a(url, userAgent, contentDisposition, mimeType, length)) to the listener set with a(activity,
// listener). It opens no file chooser, so a(requestCode, resultCode, data) has no result to take,
// and a_2.g (external page) and a_2.a(int, int, Intent) are never called here. b() tears the view down.
package im.delight.android.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AdvancedWebView extends WebView {

    /** The page listener. */
    public interface a_2 {
        void a(String url, Bitmap favicon);

        void f(String url);

        void g(String url);

        void a(String url, String userAgent, String contentDisposition, String mimeType, long contentLength);

        void a(int requestCode, int resultCode, Intent data);
    }

    private a_2 listener;

    public AdvancedWebView(Context context) {
        super(context);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        super.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (listener != null) {
                    listener.a(url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) {
                    listener.f(url);
                }
            }
        });
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
                    long contentLength) {
                if (listener != null) {
                    listener.a(url, userAgent, contentDisposition, mimeType, contentLength);
                }
            }
        });
    }

    /** Sets the listener (the activity is the one that hosts the view). */
    public void a(Activity activity, a_2 listener) {
        this.listener = listener;
    }

    /** The activity result of a file chooser; none is ever opened here. */
    public void a(int requestCode, int resultCode, Intent data) {
    }

    /** Tears the view down: out of its parent, stopped and destroyed. */
    public void b() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        stopLoading();
        removeAllViews();
        destroy();
        listener = null;
    }
}
