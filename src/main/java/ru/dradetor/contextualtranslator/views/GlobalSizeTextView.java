/*
 * Sets the text size of every view of this class from one static value shared by all instances.
 * Each constructor applies it right after the superclass constructor, so it replaces any size
 * given through XML attributes or styles. setTextSize(float) reads the value as scaled pixels.
 */
package ru.dradetor.contextualtranslator.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

public class GlobalSizeTextView extends TextView {
    private static float globalTextSize = 14;

    public GlobalSizeTextView(Context context) {
        super(context);

        setTextSize(globalTextSize);
    }
    public GlobalSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setTextSize(globalTextSize);
    }
    public GlobalSizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setTextSize(globalTextSize);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GlobalSizeTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        setTextSize(globalTextSize);
    }

    public static float getGlobalSize() {
        return globalTextSize;
    }
    /**
     * Views already built keep their size; only views constructed after this call use the new
     * value.
     */
    public static void setGlobalSize(float value) {
        globalTextSize = value;
    }
}
