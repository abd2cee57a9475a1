/*
 * Feeds every raw touch on a ClearableEditText into its gesture detector, then returns false so
 * the EditText still handles the touch itself for focus, cursor and typing.
 */
package de.tormetra.tafdroid.ui;

import android.view.MotionEvent;
import android.view.View;

class ClearTouchListener implements View.OnTouchListener {
    final ClearableEditText editText;

    ClearTouchListener(ClearableEditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        editText.gestureDetector.onTouchEvent(event);

        return false;
    }
}
