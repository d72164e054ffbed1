// Stand-in for the com.wheel (android-wheel) library, not the real library: only what the app calls.
package com.wheel;

import android.content.Context;

/** Items of an array, shown by their toString(). */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    protected CharSequence getItemText(int index) {
        if (index < 0 || index >= items.length) return null;
        T item = items[index];
        return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
    }
}
