// Stand-in for the analytics SDK (its classes fail verification on a desktop JVM): the member UmengClientManager calls.
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
