// Stand-in for the com.wheel (android-wheel) library, not the real library: only what the app calls.
package com.wheel;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Base of the text adapters: makes one TextView per item, which subclasses may restyle. */
public abstract class AbstractWheelTextAdapter {
    protected final Context context;
    private int textSize = 24;
    private int textColor = 0xFF101010;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    protected void configureTextView(TextView view) {
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(textSize);
        view.setLines(1);
        view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
    }

    /** The view of item index (reusing cachedView when given), or null when index is out of range. */
    public View getItem(int index, View cachedView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) return null;
        TextView view;
        if (cachedView instanceof TextView) {
            view = (TextView) cachedView;
        } else {
            view = new TextView(context);
            // the wheel measures its items itself; TextView wants layout params once it was laid out
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        CharSequence text = getItemText(index);
        view.setText(text == null ? "" : text);
        configureTextView(view);
        return view;
    }
}
