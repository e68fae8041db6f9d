// Stand-in for the ad SDK (not served here; ad services are not rebuilt): one "not interested" reason.
package com.bytedance.sdk.openadsdk;

public class FilterWord {
    private final String name;

    FilterWord(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
