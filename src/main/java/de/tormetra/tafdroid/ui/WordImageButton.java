package de.tormetra.tafdroid.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageButton;

/**
 * ImageButton that shows its content description as a word over its image, for the buttons that
 * the code casts to ImageButton or ImageView and whose image is a plain placeholder.
 */
public class WordImageButton extends ImageButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WordImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ImageButton makes itself focusable; a button in a list row is not, so that the row
        // keeps its clicks.
        setFocusable(attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/android",
                "focusable", true));
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        setMinimumWidth(Math.round(paint.measureText(getContentDescription().toString()))
                + getPaddingLeft() + getPaddingRight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawText(getContentDescription().toString(), getWidth() / 2f,
                (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
    }
}
