package com.a.a.a;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in: the app's registry of running request tags under an obfuscated name. BaseRequest adds a
 * handler tag when it sends; RequestController removes it when the request finishes or fails.
 */
public class a_2 {
	public static final List<String> b = Collections.synchronizedList(new ArrayList<String>());
}
