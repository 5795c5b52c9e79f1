/*
 * Implements AppsFlyer's conversion callbacks for Splash by logging each result under Splash's
 * tag, with successes going through DebugLog.log and failures through DebugLog.logError. Nothing
 * here stores the data or acts on it.
 */
package com.tornetro.oxigenwallet;

import com.appsflyer.AppsFlyerConversionListener;
import com.tornetro.oxigenwallet.core.DebugLog;

import java.util.Map;

/**
 * Splash's AppsFlyer install/attribution callbacks: the attribution data is logged.
 */
public class ConversionListener implements AppsFlyerConversionListener {
    private final Splash splash;

    public ConversionListener(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
        // The whole map is concatenated, so every key and value appears in the single log line.
        DebugLog.log(splash.tag, "install conversion: " + conversionData);
    }

    @Override
    public void onInstallConversionFailure(String error) {
        DebugLog.logError(splash.tag, "install conversion failed: " + error);
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> attributionData) {
        DebugLog.log(splash.tag, "app open attribution: " + attributionData);
    }

    @Override
    public void onAttributionFailure(String error) {
        DebugLog.logError(splash.tag, "attribution failed: " + error);
    }
}
