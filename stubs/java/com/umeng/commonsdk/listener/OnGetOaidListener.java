// Stand-in for the analytics SDK (its classes fail verification on a desktop JVM): the listener UmengClientManager passes.
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
