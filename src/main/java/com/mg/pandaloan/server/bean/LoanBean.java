package com.mg.pandaloan.server.bean;

/**
 * Loan product row (recommendProducts). Tags are '|'-separated text.
 */
public class LoanBean extends BaseBean {

    private int id;
    private String title;
    private String description;
    private String imgUrl;
    private String url;
    private boolean isNew;
    private String firstTags;
    private String secondTags;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public String getFirstTags() {
        return firstTags;
    }

    public void setFirstTags(String firstTags) {
        this.firstTags = firstTags;
    }

    public String getSecondTags() {
        return secondTags;
    }

    public void setSecondTags(String secondTags) {
        this.secondTags = secondTags;
    }
}
