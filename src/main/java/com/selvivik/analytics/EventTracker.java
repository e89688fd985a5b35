package com.selvivik.analytics;

import com.selvivik.stats.PageTracker;

/**
 * 旧版页面的 BI 事件统计（同 PageTracker）。
 */
public class EventTracker extends PageTracker {
}
