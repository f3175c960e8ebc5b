package com.mg.pandaloan.server.bean;

/**
 * Sort option; selected is set locally by OrderByPopWindow, not by the server.
 */
public class LoanOrderByBean extends BaseBean {

    private int id;
    private String name;
    private boolean selected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Not in the reply. It stays false until set here, since a boolean field defaults to false.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
