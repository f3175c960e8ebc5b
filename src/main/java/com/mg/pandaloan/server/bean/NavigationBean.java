package com.mg.pandaloan.server.bean;

/**
 * Main screen tab from the server (tabs): id picks the page, name its title.
 */
public class NavigationBean extends BaseBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    /**
     * The only setter; name stays as parsed.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }
}
