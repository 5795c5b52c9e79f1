/*
 * Lists the kinds of dashboard section. Each pairs a display-type name, as it arrives in text,
 * with a distinct integer view-type key from 0 to 6. Two lookups convert in either direction, and
 * both fall back to SHORTCUTS when nothing matches.
 */
package com.tornetro.oxigenwallet.dashboard;

public enum LayoutType {
    // Display Type, View Type Key
    SHORTCUTS("Smart Icon", 0),
    MAIN_ITEMS("Smart Tab", 1),
    OFFERS("Caraousel", 2),
    REMINDERS("Pluck Cards", 3),
    UPI("Action Cards", 4),
    GIFTCARDS("Display Cards", 5),
    DEALSBYOXIGEN("Card", 6);

    private final String displayType;
    private final int viewTypeKey;

    LayoutType(String displayType, int viewTypeKey) {
        this.displayType = displayType;
        this.viewTypeKey = viewTypeKey;
    }

    public String getDisplayType() {
        return displayType;
    }

    public int getViewTypeKey() {
        return viewTypeKey;
    }

    /**
     * The match ignores case, so "smart tab" gives MAIN_ITEMS. Null or unknown text gives
     * SHORTCUTS.
     */
    public static LayoutType getLayoutTypeFromDisplayType(String displayType) {
        if (displayType != null) {
            for (LayoutType layoutType :
                    values()) {
                if (displayType.equalsIgnoreCase(layoutType.displayType)) {
                    return layoutType;
                }
            }
        }
        return SHORTCUTS;
    }

    /**
     * Any key outside 0 to 6, such as 9, maps to SHORTCUTS.
     */
    public static LayoutType getLayoutTypeFromViewType(int viewTypeKey) {
        for (LayoutType layoutType :
                values()) {
            if (viewTypeKey == layoutType.viewTypeKey) {
                return layoutType;
            }
        }
        return SHORTCUTS;
    }
}
