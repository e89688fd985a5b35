// Stand-in for Baidu Frontia's push receiver base: the same callbacks, and the same hand-over of the
// SDK's broadcasts to them, as the Cloud Push receiver stand-in (com.baidu.android.pushservice.PushMessageReceiver),
// under Frontia's name.
package com.baidu.frontia.api;

import com.baidu.android.pushservice.PushMessageReceiver;

public abstract class FrontiaPushMessageReceiver extends PushMessageReceiver {
}
