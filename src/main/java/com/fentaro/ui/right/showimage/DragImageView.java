/*
 * Image view that the user drags with one finger and pinch-zooms with two, moving and resizing
 * itself by changing its own frame inside a screen area given by setScreenWidth and
 * setScreenHeight. Each zoom step grows or shrinks the frame symmetrically and records whether it
 * still covers the screen on each axis; dragging moves the view only along a covered axis and
 * clamps it so no edge gap opens. When a shrink leaves neither axis covered, lifting a finger
 * starts a BoundsAnimTask from the current bounds. setImageBitmap must run before zooming, since
 * it sets the size limits.
 */
package com.fentaro.ui.right.showimage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.widget.ImageView;

public class DragImageView extends ImageView {

    private BoundsAnimTask boundsTask;

    Activity activity;

    private int screenHeight;
	private int screenWidth;	

	private int imageHeight;
	private int imageWidth;	

	private int maxHeight;
	private int maxWidth;
	
	private int minHeight;
	private int minWidth;
	
	/**
	 * Frame computed by the latest zoom step, in parent coordinates.
	 */
	private int frameLeft;
	private int frameTop;
	private int frameRight;
	private int frameBottom;		

	/**
	 * Offset of the touched point within the view, kept so a drag holds that point under the
	 * finger.
	 */
	private int touchOffsetX;
	private int touchOffsetY;	
	/**
	 * Finger position in screen coordinates, the reference for the next drag move.
	 */
	private int lastRawX;
	private int	lastRawY;

	/**
	 * Spacing at the last applied zoom step; a new step fires only once the spacing differs from
	 * it by more than 5 pixels.
	 */
	private float oldSpacing;
	private float newSpacing;

	/**
	 * Bounds of the first layout; -1 means not yet captured.
	 */
	int initialTop = -1;
	int initialRight = -1;
	int initialBottom = -1;
	int initialLeft = -1;
	private float scale;

	public DragImageView(Context context) {
		super(context);
	}

	private TouchMode mode = TouchMode.NONE;

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * True while the frame spans the whole screen area on that axis; dragging moves only along
	 * such an axis.
	 */
	private boolean fitsVertically = false;
	private boolean fitsHorizontally = false;
	/**
	 * Raised when a shrink leaves neither axis covered, and cleared once the finger-lift animation
	 * is started.
	 */
	private boolean needsReset = false;

	/**
	 * Distance between the first two pointers, so the event must carry at least two; points (0,0)
	 * and (30,40) give 50.
	 */
	private static	float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	public final void setScreenWidth(int width) {
		this.screenWidth = width;
	}	
	
	public final void setActivity(Activity activity) {
		this.activity = activity;
	}	

	public final void setScreenHeight(int height) {
		this.screenHeight = height;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Only the first layout is recorded; later layouts from dragging or zooming leave these
		// values alone.
		if (initialTop == -1) {
			initialTop = t;
			initialLeft = l;
			initialBottom = b;
			initialRight = r;
		}
	}    

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Masking drops the pointer-index bits so pointer down and up match whichever finger
		// caused them.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:
			mode = TouchMode.DRAG;
			lastRawX = (int) event.getRawX();
			lastRawY = (int) event.getRawY();

			touchOffsetX = (int) event.getX(); 
			// The vertical offset is taken from raw y and the view's top in its parent, not from
			// the local y.
			touchOffsetY = lastRawY - getTop(); 
			
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			// Only the second finger starts a zoom; a third finger leaves the spacing reference as
			// it was.
			if (event.getPointerCount() == 2) {
				mode = TouchMode.ZOOM;
				oldSpacing = spacing(event);
			}
			break;

		case MotionEvent.ACTION_UP:
			mode = TouchMode.NONE;
			break;

		case MotionEvent.ACTION_POINTER_UP:

			// Lifting either finger ends the zoom, and the finger still down does not restart a
			// drag, because moves in NONE mode are ignored.
			mode = TouchMode.NONE;
			
			if (needsReset) {
				// The animation starts from the current frame and is given the screen width and
				// the current size.
				boundsTask = new BoundsAnimTask(this, screenWidth, getWidth(), getHeight());
				boundsTask.setCurrentBounds(getLeft(), getTop(), getRight(), getBottom());
	 			boundsTask.execute();
				needsReset = false;
			}
			break;

		case MotionEvent.ACTION_MOVE:

			if (mode == TouchMode.DRAG) {
				// The candidate frame keeps the view's size and places the touched point at the
				// recorded finger position.
				int l = lastRawX - touchOffsetX;
				int r = lastRawX + getWidth() - touchOffsetX;
				int t = lastRawY - touchOffsetY;
				int b = lastRawY - touchOffsetY + getHeight();

				// Clamp so no gap shows: with screenWidth 480 and width 960, l = 20 snaps to
				// 0..960, and r = 400 snaps to -480..480.
				if (fitsHorizontally) {
					if (l >= 0) {
						l = 0;
						r = getWidth();
					}     
	
					if (r <= screenWidth) {               
						r = screenWidth;   
						l = screenWidth - getWidth();              
					}
				} else { 
					// An axis that does not cover the screen keeps its current position.
					l = getLeft();  
					r = getRight();
				}

				if (fitsVertically) {     

					if (t >= 0) {
						t = 0;
						b = getHeight(); 
					}  
					
					if (b <= screenHeight) {
						b = screenHeight;					
						t = screenHeight - getHeight();
					}
				} else {				
					t = getTop();               
					b = getBottom();
				}

				// When neither axis covers the screen the view does not move at all.
				if (fitsHorizontally || fitsVertically)					
					layout(l, t, r, b);    
				
				lastRawX = (int) event.getRawX();
				lastRawY = (int) event.getRawY();              
			} else if (mode == TouchMode.ZOOM) {
				newSpacing = spacing(event);

				if (Math.abs(newSpacing - oldSpacing) > 5f) { 

					 scale =  newSpacing / oldSpacing;						 						
					
					// Each edge moves by a quarter of the size change: width 400 and scale 1.2
					// give moveX = 80 / 4 = 20, so the width grows by 40.
					int moveX = (int) (getWidth() * Math.abs(1 - scale)) / 4;
					int moveY = (int) (getHeight() * Math.abs(1 - scale)) / 4;

						// Growth is allowed while the width is at most maxWidth, so one step can
						// pass the limit.
						if (scale > 1 && getWidth() <= maxWidth) {

						frameLeft = getLeft() - moveX;
						frameTop = getTop() - moveY;
						frameRight = getRight() + moveX;
						frameBottom = getBottom() + moveY;
						setFrame(frameLeft, frameTop, frameRight, frameBottom);

						// Coverage is recomputed after every growth step.
						if (frameTop <= 0 && frameBottom >= screenHeight)
							fitsVertically = true;
						else fitsVertically = false;										

						if (frameLeft <= 0 && frameRight >= screenWidth)
							fitsHorizontally = true;
						else fitsHorizontally = false;

					} else if (scale < 1 && getWidth() >= minWidth) {
						// Each edge moves inward; the checks below pin a covered axis to the edge
						// it would leave.
						frameLeft = getLeft() + moveX;
						frameTop = getTop() + moveY;
						frameRight = getRight() - moveX;
						frameBottom = getBottom() - moveY;
						
						// If the top would leave 0, it is pinned there and the bottom takes the
						// whole shrink: with screenHeight 800, top -10, bottom 1000 and moveY 30,
						// the frame becomes 0..940 and still covers. A bottom above screenHeight
						// is pinned too, and the axis stops counting as covered.
						if (fitsVertically) 
							if (frameTop > 0) {
								frameTop = 0;
								frameBottom = getBottom() - moveY * 2;
								if (frameBottom < screenHeight) {
									frameBottom = screenHeight;
									fitsVertically = false;  
								}
							}
						
						// Mirror case: if the bottom would rise above screenHeight it is pinned
						// there and the top takes the whole shrink.
						if (fitsVertically) 
							if (frameBottom < screenHeight) {
								frameBottom = screenHeight;	
								frameTop = getTop() + moveY * 2;								
								if (frameTop > 0) {
									frameTop = 0;
									fitsVertically = false;	
								}
								
							}					
						
						// The horizontal checks use >= and <=, so an edge that lands exactly on
						// the screen edge is pinned as well.
						if (fitsHorizontally) {
							if (frameLeft >= 0) {								
								frameLeft = 0;
								frameRight = getRight() - moveX * 2;
								if (frameRight <= screenWidth) {
									frameRight = screenWidth;
									fitsHorizontally = false;
								}		
							}
						}
						
						if (fitsHorizontally) 
							if (frameRight <= screenWidth) {								
									frameRight = screenWidth;
									frameLeft = getLeft() + moveX * 2;;
									if (frameLeft >= 0) {
										frameLeft = 0;										
										fitsHorizontally = false;
									}															
							}							

						// Both branches apply the same frame; only when no axis is still covered
						// is the reset animation armed for the finger lift.
						if (!fitsHorizontally && !fitsVertically) {
							setFrame(frameLeft, frameTop, frameRight, frameBottom);
							needsReset = true;
						} else
						setFrame(frameLeft, frameTop, frameRight, frameBottom);					
					}	
					// The reference advances after every step past the dead zone, including steps
					// the size limits blocked.
					oldSpacing = newSpacing;
				}
			}
			break;
		}
		// Every event is consumed so the view receives the whole gesture after ACTION_DOWN.
		return true;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// bm must be non-null, since its size is read at once. A 600×400 bitmap gives a width
		// range of 300 to 1800.
		imageWidth = bm.getWidth();
		imageHeight = bm.getHeight();
		maxWidth = 3 * imageWidth;
		maxHeight = 3 * imageHeight;		
		
		minWidth =  imageWidth / 2;
		minHeight =  imageHeight / 2;	
	}

	// Overridden so that FrameUpdater, in this package, can call it.
	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		return super.setFrame(l, t, r, b);
	}





}
