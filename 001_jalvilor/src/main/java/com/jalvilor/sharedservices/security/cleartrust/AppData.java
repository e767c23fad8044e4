package com.jalvilor.sharedservices.security.cleartrust;

/**
 * An application a ClearTrust user may use, as parsed from the application's description
 * (Des=, Url=, Type=, Image=) by ServerProxyPool.getAccessData.
 */
public class AppData {

    private String id;
    private String description;
    private String url;
    private String type;
    private String image;

    public AppData(String id, String description, String url, String type, String image) {
        this.id = id;
        this.description = description;
        this.url = url;
        this.type = type;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }
}
