package com.selvivik.compere.base;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The tags of the requests that are running. BaseRequest adds a
 * handler tag when it sends; RequestController removes it when the request finishes or fails.
 */
public class RunningRequests {
	public static final List<String> tags = Collections.synchronizedList(new ArrayList<String>());
}
