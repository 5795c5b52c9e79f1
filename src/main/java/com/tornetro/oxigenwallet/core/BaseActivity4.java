package com.tornetro.oxigenwallet.core;

import android.app.TabActivity;

/**
 * Base of the legacy screens that hold tabs (each tab an activity of its own).
 */
@SuppressWarnings("deprecation")
public class BaseActivity4 extends TabActivity {
}
