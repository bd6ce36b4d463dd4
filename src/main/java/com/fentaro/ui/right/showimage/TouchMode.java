/*
 * Gesture state for DragImageView: idle, one-finger drag or two-finger zoom.
 */
package com.fentaro.ui.right.showimage;

enum TouchMode {
	NONE,
	DRAG,
	ZOOM,
};
