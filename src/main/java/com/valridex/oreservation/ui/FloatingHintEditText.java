package com.valridex.oreservation.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText whose hint stays visible, small and above the text, once the field holds some.
 */
public class FloatingHintEditText extends AppCompatEditText {
    private final Paint hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FloatingHintEditText(Context context) {
        super(context);
        init();
    }

    public FloatingHintEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FloatingHintEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // Room for the small hint is kept above the text at all times, so the text does not jump.
    private void init() {
        hintPaint.set(getPaint());
        hintPaint.setTextSize(getTextSize() * 0.6f);
        int hintHeight = (int) Math.ceil(hintPaint.descent() - hintPaint.ascent());
        setPadding(getPaddingLeft(), getPaddingTop() + hintHeight, getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getText() != null && getText().length() > 0 && getHint() != null) {
            hintPaint.setColor(getCurrentHintTextColor());
            canvas.drawText(getHint().toString(), getScrollX() + getPaddingLeft(),
                    getScrollY() + getPaddingTop() - hintPaint.descent(), hintPaint);
        }
    }
}
