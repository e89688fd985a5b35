// Stand-in for ShareSDK's customisation hook of the QQ web share/sign-in page; like
// AuthorizeAdapter, the page never opens here.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.authorize.AuthorizeAdapter;

public class QQWebShareAdapter extends AuthorizeAdapter {
}
