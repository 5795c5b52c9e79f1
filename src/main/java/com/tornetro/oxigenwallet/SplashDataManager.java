/*
 * Holds three splash-related strings in one process-wide instance that is created lazily on first
 * getInstance, so every caller shares the same values until clearData.
 */
package com.tornetro.oxigenwallet;

public class SplashDataManager {
    private static SplashDataManager mInstance;
    private String update_app_version;
    private String android_msg;
    private String app_popup;

    private SplashDataManager() {}

    public static synchronized SplashDataManager getInstance() {
        if (mInstance == null)
            mInstance = new SplashDataManager();
        return mInstance;
    }

    /**
     * Drops only the static reference, so the next getInstance builds a fresh instance with all
     * fields null; callers still holding the old instance keep its values.
     */
    public void clearData() {
        mInstance = null;
    }

    public String getUpdate_app_version() {
        return update_app_version;
    }

    public void setUpdate_app_version(String update_app_version) {
        this.update_app_version = update_app_version;
    }

    public String getAndroid_msg() {
        return android_msg;
    }

    public void setAndroid_msg(String android_msg) {
        this.android_msg = android_msg;
    }

    public String getApp_popup() {
        return app_popup;
    }

    public void setApp_popup(String app_popup) {
        this.app_popup = app_popup;
    }
}
