package com.mg.pandaloan.server.bean;

/**
 * Home mid-nav card (midNavs): icon, title and subtitle opening a product page.
 */
public class AdvertisementBean extends BaseBean {

    private int id;
    private String title;
    private String subtitle;
    private String iconUrl;
    private String url;
    /**
     * productId is an int here but a String in LoanToolBean.
     */
    private int productId;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getUrl() {
        return url;
    }

    public int getProductId() {
        return productId;
    }
}
