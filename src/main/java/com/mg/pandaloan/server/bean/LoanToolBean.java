/*
 * Holds one tool card's name, icon, page URL and description from the server reply, read only
 * through getters.
 */
package com.mg.pandaloan.server.bean;

/**
 * Home tool card (midAds) opening a product page.
 */
public class LoanToolBean extends BaseBean {

    private String name;
    private String iconUrl;
    private String url;
    private String description;
    /**
     * It is kept as a String, unlike the int product ids in the other beans, so callers get text
     * here.
     */
    private String productId;

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public String getProductId() {
        return productId;
    }
}
