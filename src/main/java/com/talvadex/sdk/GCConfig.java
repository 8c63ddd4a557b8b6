/*
 * Holds the game's settings as plain fields. Seven come through the constructor, toutiaoAppId and
 * trackingioAppkey only through setters, and only some of the fields have getters.
 */
package com.talvadex.sdk;

/**
 * 游戏配置，由AndroidManifest.xml中的MetaData读出
 */
public class GCConfig {

    private String appKey;
    private String cpId;
    private int environment;
    private String gameId;
    private String aesKey;
    private int splashPage;
    private int platform;
    private int toutiaoAppId;
    private String trackingioAppkey;

    public GCConfig(String appKey, String cpId, int environment, String gameId, String aesKey,
                    int splashPage, int platform) {
        this.appKey = appKey;
        this.cpId = cpId;
        this.environment = environment;
        this.gameId = gameId;
        this.aesKey = aesKey;
        this.splashPage = splashPage;
        this.platform = platform;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getCpId() {
        return cpId;
    }

    public String getGameId() {
        return gameId;
    }

    /**
     * 0 until setToutiaoAppId is called.
     */
    public int getToutiaoAppId() {
        return toutiaoAppId;
    }

    public void setToutiaoAppId(int toutiaoAppId) {
        this.toutiaoAppId = toutiaoAppId;
    }

    /**
     * No getter reads this back; it shows only in toString, as null until set.
     */
    public void setTrackingioAppkey(String trackingioAppkey) {
        this.trackingioAppkey = trackingioAppkey;
    }

    @Override
    public String toString() {
        // Lists all nine fields, including the two that only setters fill.
        return "GCConfig [appKey=" + appKey + ", cpId=" + cpId + ", environment=" + environment
                + ", gameId=" + gameId + ", aesKey=" + aesKey + ", splashPage=" + splashPage
                + ", platform=" + platform + ", toutiaoAppId=" + toutiaoAppId
                + ", trackingioAppkey=" + trackingioAppkey + "]";
    }
}
