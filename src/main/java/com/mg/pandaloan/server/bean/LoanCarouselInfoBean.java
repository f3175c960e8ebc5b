package com.mg.pandaloan.server.bean;

/**
 * News ticker entry (bannerNewsList); description holds %s for the product name.
 */
public class LoanCarouselInfoBean extends BaseBean {

    private int id;
    /**
     * Filled with String.format(description, productName). "%s approved" with "A" gives "A
     * approved".
     */
    private String description;
    private String productName;
    private String url;

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getProductName() {
        return productName;
    }

    public String getUrl() {
        return url;
    }
}
