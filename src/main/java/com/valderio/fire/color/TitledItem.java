package com.valderio.fire.color;

/**
 * Holder of an icon's drawable id, a title and a label; the constructor takes the title before
 * the label.
 */
public class TitledItem {
    private int iconId;
    private String label;
    private String title;

    public TitledItem(int iconId, String title, String label) {
        this.iconId = iconId;
        this.title = title;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getIconId() {
        return iconId;
    }

    public String getTitle() {
        return title;
    }
}
