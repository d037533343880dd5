/*
 * Serializable data bean with one getter and setter per field; it can travel whole, localDir and
 * isDownload included, in an Intent or Bundle. WallpaperListRecoomendDao fills localDir, md5,
 * size, downloadUrl and previewUrl and marks clicks. MainActivity.showDialog passes a list of them
 * to the download dialog.
 */
package com.nordetix.livewp.bean;

import java.io.Serializable;

/**
 * One wallpaper of the grid: a bundled effect (assertFileName, previewUrl holding the preview's
 * drawable id) or a downloadable one (downloadUrl, localDir once unzipped).
 */
public class WallpaperBean implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Adding or
     * removing a field then makes copies serialized earlier unreadable.
     */
    private int id;
    private String downloadUrl;
    private String localDir;
    private String md5;
    /**
     * For a bundled effect this holds a drawable id as text, so readers must parse it rather than
     * load it as an address.
     */
    private String previewUrl;
    private String shortUrl;
    /**
     * Like Recommand.zipSize, an int, capped at Integer.MAX_VALUE.
     */
    private int size;
    private int isClick;
    private int type;
    private String packageName;
    private String assertFileName;
    /**
     * False on a new instance until setDownload changes it.
     */
    private boolean isDownload;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getLocalDir() {
        return localDir;
    }

    public void setLocalDir(String localDir) {
        this.localDir = localDir;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getIsClick() {
        return isClick;
    }

    public void setIsClick(int isClick) {
        this.isClick = isClick;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAssertFileName() {
        return assertFileName;
    }

    public void setAssertFileName(String assertFileName) {
        this.assertFileName = assertFileName;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }
}
