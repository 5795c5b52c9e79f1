package com.tornetro.base.ui.activity;

/**
 * Which compound drawable of a CustomEditText was tapped.
 */
public enum DrawablePosition {
    TOP, BOTTOM, LEFT, RIGHT
}
