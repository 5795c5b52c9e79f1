package com.tornetro.oxigenwallet.utils;

/**
 * Callback used for pull-to-dismiss interactions
 */
public abstract class ElasticDragDismissCallback {

    /**
     * Called for each drag event with the elastic and raw drag offsets.
     */
    public void onDrag(float elasticOffset, float elasticOffsetPixels,
                       float rawOffset, float rawOffsetPixels) {
    }

    /**
     * Called when the drag dismisses the view.
     */
    public void onDragDismissed() {
    }

}
