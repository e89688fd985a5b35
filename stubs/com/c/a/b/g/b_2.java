// Stand-in for the WeChat Open SDK's event handler (obfuscated name): a(request), a(response).
package com.c.a.b.g;

import com.c.a.b.d.a_2;

public interface b_2 {
    void a(a_2 request);

    void a(com.c.a.b.d.b_2 response);
}
