/*
 * A single eager instance with no fields of its own. Every setter and getter forwards to the
 * SplashDataManager singleton, so values written through either class are the same data.
 */
package com.tornetro.oxigenwallet;

/**
 * The update and pop-up notices of the config reply, under the names that Splash and the legacy
 * Dashboard use. They are kept in SplashDataManager, where the new DashboardActivity reads them.
 */
public class UpdateInfoStore {
    private static final UpdateInfoStore instance = new UpdateInfoStore();

    public static UpdateInfoStore getInstance() {
        return instance;
    }

    /** The newest versionCode; an older app is told to update. */
    public void setUpdateVersion(String version) {
        SplashDataManager.getInstance().setUpdate_app_version(version);
    }

    /**
     * Returns the value setUpdateVersion stored, the newest versionCode, whatever this getter's
     * name suggests.
     */
    public String getMinVersion() {
        return SplashDataManager.getInstance().getUpdate_app_version();
    }

    public void setUpdateMessage(String message) {
        SplashDataManager.getInstance().setAndroid_msg(message);
    }

    public String getUpdateMessage() {
        return SplashDataManager.getInstance().getAndroid_msg();
    }

    public void setAppPopup(String popup) {
        SplashDataManager.getInstance().setApp_popup(popup);
    }

    /**
     * Returns what setAppPopup stored.
     */
    public String getOfferMessage() {
        return SplashDataManager.getInstance().getApp_popup();
    }

    /**
     * Delegates to SplashDataManager.clearData, so it affects every reader of that shared store,
     * DashboardActivity included.
     */
    public void clear() {
        SplashDataManager.getInstance().clearData();
    }
}
