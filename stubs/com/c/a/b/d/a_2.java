// Stand-in for the WeChat Open SDK's base request (obfuscated name): WeChat is not rebuilt, so no
// request arrives; it carries nothing the app reads.
package com.c.a.b.d;

public abstract class a_2 {
}
