package com.selvivik.message.state;

/**
 * 页面间共享的消息状态：另一页面打开时可置 skipPauseStatistics，使首页暂停时不结束频道页的统计；
 * 首页回到前台时清除。
 */
public class MessageState {
    public static boolean skipPauseStatistics = false;
}
