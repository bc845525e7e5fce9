/* Stand-in for the ads SDK: the listener of a rewarded video; a(a_2) is the reward, m() the close. */
package com.google.android.gms.ads.e;

public interface c_2 {
    void m();

    void V();

    void a(int errorCode);

    void d();

    void f();

    void n();

    void c();

    void a(a_2 reward);
}
