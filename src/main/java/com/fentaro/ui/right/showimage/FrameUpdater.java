/*
 * Runnable that applies one set of bounds, ordered left, top, right, bottom, to the task's image
 * view through setFrame.
 */
package com.fentaro.ui.right.showimage;

final class FrameUpdater implements Runnable {
	
	final BoundsAnimTask task;

    private final Integer[] bounds;

    FrameUpdater(BoundsAnimTask boundsAnimTask, Integer[] bounds) {
    	this.task = boundsAnimTask;
    	this.bounds = bounds;
    }
    
    @Override
    public final void run() {
    	    	
    	task.imageView.setFrame(bounds[0], bounds[1], bounds[2], bounds[3]);
    }
}
