// Stand-in for the WeChat Open SDK's base response (obfuscated name): a = error code (0 ok,
// -2 cancelled, -4 refused), b = error text, c = transaction, d = open id.
package com.c.a.b.d;

public abstract class b_2 {
    public int a;
    public String b;
    public String c;
    public String d;
}
