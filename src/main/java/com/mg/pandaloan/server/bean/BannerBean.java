package com.mg.pandaloan.server.bean;

/**
 * Home top-nav entry (topNavs): a product category with icon and title.
 */
public class BannerBean extends BaseBean {

    /**
     * No setters, so the values stay as parsed from the reply.
     */
    private int id;
    private String title;
    private String iconUrl;
    private String url;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
