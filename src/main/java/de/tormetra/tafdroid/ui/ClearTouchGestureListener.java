/*
 * Decides whether a single tap on a ClearableEditText hit its clear icon, and if so empties the
 * field and hides the icon.
 */
package de.tormetra.tafdroid.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ClearTouchGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ClearableEditText editText;

    ClearTouchGestureListener(ClearableEditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true claims the gesture from its first down event; without it the detector
        // would not go on to report onSingleTapUp.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        ClearableEditText et = editText;

        // Slot 2 is the right-hand drawable. The tap counts only while the icon is shown and x
        // lies within the icon's width inside the right padding. Example: width 300, padding 10
        // and icon 32 give a hit for x > 258.
        if (et.getCompoundDrawables()[2] != null &&
                e.getX() > et.getWidth() - et.getPaddingRight() - editText.clearIcon.getIntrinsicWidth())
        {
            et.setText("");
            editText.hideClearIcon();
            return true;
        }

        return false;
    }
}
