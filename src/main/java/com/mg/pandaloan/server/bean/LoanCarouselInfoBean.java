package com.mg.pandaloan.server.bean;

/**
 * News ticker entry (bannerNewsList); description holds %s for the product name.
 */
public class LoanCarouselInfoBean extends BaseBean {

    private int id;
    private String description;
    private String productName;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
