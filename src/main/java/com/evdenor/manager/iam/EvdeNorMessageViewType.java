/*
 * Plain enum of the three display styles, with no data attached.
 */
package com.evdenor.manager.iam;

/** How an in-app message is shown. */
public enum EvdeNorMessageViewType {
    ALERT, FULLSCREEN, BANNER
}
