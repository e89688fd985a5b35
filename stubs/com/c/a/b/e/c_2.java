// Stand-in for the WeChat Open SDK's sign-in messages (obfuscated name); b_2 is the sign-in
// response, e = the authorization code. WeChat sign-in is not rebuilt, so none is ever produced.
package com.c.a.b.e;

public class c_2 {
    public static class b_2 extends com.c.a.b.d.b_2 {
        public String e;
    }
}
