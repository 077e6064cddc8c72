package com.fennotor.intellectualpropertyan.widget.model;

/**
 * One entry of a choice list or statistics list: its text, a count, its type key and whether it is
 * selected.
 */
public class MultipleChoice {
    private String content;
    private int count;
    private int type;
    private boolean selected;

    public MultipleChoice() {
    }

    public MultipleChoice(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
