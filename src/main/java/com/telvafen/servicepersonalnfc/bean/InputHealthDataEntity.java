/*
 * Result subtype holding a title, share text and three URLs (result, share, icon) plus an int
 * state. All accessors pass values through unchanged, so unset strings read as null and state
 * reads as 0.
 */
package com.telvafen.servicepersonalnfc.bean;

public class InputHealthDataEntity extends Result {

    private String shareContent;
    private String resultUrl;
    private String shareUrl;
    private String iconUrl;
    /**
     * No range is enforced; any int passed to setState is kept as is.
     */
    private int state;
    private String title;

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setResultUrl(String resultUrl) {
        this.resultUrl = resultUrl;
    }

    public String getResultUrl() {
        return resultUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
