/*
 * An EditText that shows a clear icon at its right edge while it holds text. Each constructor
 * loads the icon before calling init. init sizes the icon, sets its initial state and wires the
 * helpers: a text watcher calls updateClearIcon on every change, a touch listener forwards events
 * to the gesture detector, and the gesture listener clears the text when a tap lands on the icon.
 */
package de.tormetra.tafdroid.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.widget.EditText;

public class ClearableEditText extends EditText {

    public String text = "";
    final Drawable clearIcon;
    GestureDetector gestureDetector;

    public ClearableEditText(Context context) {
        super(context);
        clearIcon = getResources().getDrawable(android.R.drawable.presence_offline);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = getResources().getDrawable(android.R.drawable.presence_offline);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        clearIcon = getResources().getDrawable(android.R.drawable.presence_offline);
        init();
    }

    void init() {
        // setCompoundDrawables draws nothing for a drawable without bounds, so the icon is given
        // its intrinsic size once here.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        updateClearIcon();

        gestureDetector = new GestureDetector(getContext(), new ClearTouchGestureListener(this));
        setOnTouchListener(new ClearTouchListener(this));
        addTextChangedListener(new ClearTextWatcher(this));
    }

    void updateClearIcon() {
        if (getText().toString().equals(""))
            hideClearIcon();
        else
            showClearIcon();
    }

    void showClearIcon() {
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1],
                clearIcon, getCompoundDrawables()[3]);
    }

    void hideClearIcon() {
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1],
                null, getCompoundDrawables()[3]);

    }
}
