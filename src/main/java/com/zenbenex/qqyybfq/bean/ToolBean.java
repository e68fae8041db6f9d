package com.zenbenex.qqyybfq.bean;

/**
 * One tool of a tool grid: its name and icon resource.
 */
public class ToolBean {
    private final String name;
    private final int iconResId;

    public ToolBean(String name, int iconResId) {
        this.name = name;
        this.iconResId = iconResId;
    }

    public String getName() {
        return name;
    }

    public int getIconResId() {
        return iconResId;
    }
}
