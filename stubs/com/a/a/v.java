package com.a.a;

import com.android.volley.VolleyError;

/** Stand-in: the obfuscated name of Volley's VolleyError (served com.mcxiaoke.volley). */
public class v extends VolleyError {
	public v() {
	}

	public v(Throwable cause) {
		super(cause);
	}
}
