package com.apps.btcminer.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.github.lzyzsd.circleprogress.ArcProgress;

/**
 * The arc speed gauge; it also takes a fractional speed, shown in whole units.
 */
public class CustomProgress extends ArcProgress {

    public CustomProgress(Context context) {
        super(context);
    }

    public CustomProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgress(float progress) {
        setProgress((int) progress);
    }
}
