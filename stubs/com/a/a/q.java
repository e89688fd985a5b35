package com.a.a;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Stand-in: the obfuscated name of Volley's Response (served com.mcxiaoke.volley). b_2 is
 * Response.Listener, a_2 is Response.ErrorListener, handing the error on as {@link v}.
 */
public class q {
	public interface b_2<T> extends Response.Listener<T> {
	}

	public abstract static class a_2 implements Response.ErrorListener {
		@Override
		public final void onErrorResponse(VolleyError e) {
			onErrorResponse(e instanceof v ? (v) e : new v(e));
		}

		public abstract void onErrorResponse(v error);
	}
}
