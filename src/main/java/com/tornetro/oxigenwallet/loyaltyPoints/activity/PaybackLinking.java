/*
 * Declares an activity with no members of its own, so it behaves exactly like the base activity it
 * extends.
 */
package com.tornetro.oxigenwallet.loyaltyPoints.activity;

import com.tornetro.base.ui.activity.BaseActivity;

public class PaybackLinking extends BaseActivity {
}
