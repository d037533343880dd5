/*
 * Plain data bean: every field has a getter and a setter that store and return the value as is.
 * toString prints only the id, name, package and click flag. RecommandWallpaperDao saves and lists
 * these beans and updates two fields of a stored entry. It records the folder an app's zip was
 * unzipped to in localDir and the clicked mark in isClick.
 */
package com.nordetix.livewp.bean;

/**
 * One recommended app of the recommend list.
 */
public class Recommand {
    private int appId;
    private String appName;
    private String appDesc;
    private String previewUrl;
    private String zipUrl;
    private String url;
    private String packageName;
    private String backColor;
    private String fontColor;
    /**
     * zipSize is an int, so it cannot hold a value above Integer.MAX_VALUE.
     */
    private int zipSize;
    private String md5;
    private String shortUrl;
    /**
     * updateRecommandInfo(appid, newLocalDir) sets this folder; on a new instance it is null.
     */
    private String localDir;
    /**
     * An int flag rather than a boolean, set by updateRecommandInfo(appid) and 0 on a new
     * instance.
     */
    private int isClick;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getBackColor() {
        return backColor;
    }

    public void setBackColor(String backColor) {
        this.backColor = backColor;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public int getZipSize() {
        return zipSize;
    }

    public void setZipSize(int zipSize) {
        this.zipSize = zipSize;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public String getLocalDir() {
        return localDir;
    }

    public void setLocalDir(String localDir) {
        this.localDir = localDir;
    }

    public int getIsClick() {
        return isClick;
    }

    public void setIsClick(int isClick) {
        this.isClick = isClick;
    }

    @Override
    public String toString() {
        // The URLs, colours, description, md5, size and local folder are left out of this text.
        return "Recommand [appId=" + appId + ", appName=" + appName + ", packageName=" + packageName + ", isClick=" + isClick + "]";
    }
}
