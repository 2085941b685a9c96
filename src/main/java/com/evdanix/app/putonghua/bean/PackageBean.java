package com.evdanix.app.putonghua.bean;

/**
 * A downloadable word (type 1) or audio (type 2) package: version name, size in bytes and zip URL.
 */
public class PackageBean {

    private int type;
    private String version;
    private long size;
    private String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
