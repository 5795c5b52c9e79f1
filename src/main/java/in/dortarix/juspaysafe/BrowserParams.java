/*
 * A plain settings holder for one browser session. Only the page address is read by
 * DortarixBrowserFragment.
 */
package in.dortarix.juspaysafe;

import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

/** The page that the secure browser opens, for which merchant, with the caller's extra settings. */
public class BrowserParams {
    private String url, merchantId, clientId;
    /**
     * Starts as an empty map. The setter stores whatever map it is given, null included, and the
     * getter returns that same map.
     */
    private Map<String, String> customParameters = new HashMap<>();
    private Drawable actionBarIcon;

    public void setUrl(String url) { this.url = url; }
    public String getUrl() { return url; }
    public void setMerchantId(String merchantId) { this.merchantId = merchantId; }
    /**
     * The merchant and client ids are kept for the session, but this class offers only setters for
     * them.
     */
    public void setClientId(String clientId) { this.clientId = clientId; }
    public void setCustomParameters(Map<String, String> customParameters) { this.customParameters = customParameters; }
    public Map<String, String> getCustomParameters() { return customParameters; }
    public void setActionBarIcon(Drawable actionBarIcon) { this.actionBarIcon = actionBarIcon; }
    public Drawable getActionBarIcon() { return actionBarIcon; }
}
