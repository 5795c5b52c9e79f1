/*
 * Inherits RegisFieldWatcher unchanged: revalidates the form after edits once OK was pressed.
 */
package com.tornetro.oxigenwallet.paybackpoints;

/** Watches a field of the PAYBACK form (see RegisFieldWatcher). */
class awsKeyIdKey extends RegisFieldWatcher {
    awsKeyIdKey(PaybackSecondScreenRegis screen) {
        super(screen);
    }
}
