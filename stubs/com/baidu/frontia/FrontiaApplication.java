// Stand-in for Baidu Frontia's Application base: a plain Application (the Frontia services are not rebuilt).
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
