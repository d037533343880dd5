package com.valderio.fire.color;

/**
 * Holder of an index, title and label; the constructor takes the title before the label.
 */
public class TitledItem {
    private int index;
    private String label;
    private String title;

    public TitledItem(int index, String title, String label) {
        this.index = index;
        this.title = title;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }
}
