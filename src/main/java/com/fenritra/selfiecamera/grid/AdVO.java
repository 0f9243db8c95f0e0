/*
 * Holds one ad entry: its name, package, landing URL, type, full-size and thumbnail image URL
 * lists, and impression URL, each exposed through a plain getter and setter.
 */
package com.fenritra.selfiecamera.grid;

import java.util.ArrayList;

public class AdVO {

    private String adName;
    private String packageName;
    private String landingUrl;
    private String adType;
    /**
     * The list setters store the caller's list object and the getters return that same object, so
     * a change made through either side is seen by the other.
     */
    private ArrayList<String> imgFullUrl;
    private ArrayList<String> imgThumbUrl;
    private String impressionUrl;


    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public ArrayList<String> getImgFullUrl() {
        return imgFullUrl;
    }

    public void setImgFullUrl(ArrayList<String> imgFullUrl) {
        this.imgFullUrl = imgFullUrl;
    }

    public ArrayList<String> getImgThumbUrl() {
        return imgThumbUrl;
    }

    public void setImgThumbUrl(ArrayList<String> imgThumbUrl) {
        this.imgThumbUrl = imgThumbUrl;
    }

    public String getImpressionUrl() {
        return impressionUrl;
    }

    public void setImpressionUrl(String impressionUrl) {
        this.impressionUrl = impressionUrl;
    }
}
