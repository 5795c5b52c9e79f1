/*
 * Adds only the abstract showDefaultTab hook to BaseActivity2; each subclass decides what its
 * first tab is.
 */
package com.tornetro.oxigenwallet.core;

import com.tornetro.oxigenwallet.common.BaseActivity2;

/**
 * The app's BaseActivity under the name of the older tabbed screens that links open
 * (handleDeepLink); such a screen shows its first tab through showDefaultTab.
 */
public abstract class DeepLinkBaseActivity extends BaseActivity2 {
    public abstract void showDefaultTab();
}
