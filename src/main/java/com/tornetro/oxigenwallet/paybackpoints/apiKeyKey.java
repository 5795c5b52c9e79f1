/*
 * Inherits RegisFieldWatcher unchanged: revalidates the form after edits once OK was pressed.
 */
package com.tornetro.oxigenwallet.paybackpoints;

/** Watches a field of the PAYBACK form (see RegisFieldWatcher). */
class apiKeyKey extends RegisFieldWatcher {
    apiKeyKey(PaybackSecondScreenRegis screen) {
        super(screen);
    }
}
