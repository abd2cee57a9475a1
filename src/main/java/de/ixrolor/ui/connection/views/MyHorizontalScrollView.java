/*
 * Horizontal scroll view that tells taps from drags. dispatchTouchEvent records the X position at
 * touch-down. On release it flags a move if the finger travelled further than the platform touch
 * slop, and wasDragged exposes that flag. An optional listener sees each event before normal
 * scrolling handles it.
 */
package de.ixrolor.ui.connection.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;

import de.tormetra.tafdroid.TafLog;

public class MyHorizontalScrollView extends HorizontalScrollView
{

    private View.OnTouchListener dispatchTouchListener;

    /**
     * Reset at each touch-down, so it describes only the latest gesture until the next one starts.
     */
    private boolean touchMoved = false;

    private float touchDownX;

    private int touchSlop;

    public MyHorizontalScrollView(Context context)
    {
        this(context, null);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        final ViewConfiguration viewConfig = ViewConfiguration.get(context);
        // Scaled touch slop from the platform, in pixels: the minimum horizontal travel that
        // counts as a drag.
        touchSlop = viewConfig.getScaledTouchSlop();
        TafLog.verbose("MyScroll", "touchSlop=" + touchSlop);
    }

    public void setOnDispatchTouchListener(OnTouchListener listener)
    {
        this.dispatchTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            touchMoved = false;
            touchDownX = ev.getX();
            break;
        case MotionEvent.ACTION_UP:
            TafLog.verbose("MyScroll", "up downX=" + ev.getX());
            // Only the start and end X are compared. With a slop of 16, a touch-down at 100 and a
            // release at 120 give 20 and set the flag. A drag that returns near its start counts
            // as not moved.
            if (Math.abs(touchDownX - ev.getX()) > touchSlop)
            {
                touchMoved = true;
            }
            break;
        }

        if (dispatchTouchListener != null)
        {
            // The listener's return value is ignored, so it can observe events but not consume
            // them.
            dispatchTouchListener.onTouch(this, ev);
        }

        // Each event reaches the normal scroll handling after the bookkeeping above.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * @return true if the last touch gesture moved horizontally further than
     *         the touch slop, i.e. the user dragged rather than clicked
     */
    public boolean wasDragged()
    {
        return touchMoved;
    }

}
