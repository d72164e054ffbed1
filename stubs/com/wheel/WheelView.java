// Stand-in for the com.wheel (android-wheel) library, not the real library: only what the app calls.
package com.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel: draws the current item in a band in the middle and its neighbours above and
 * below. Dragging moves it item by item, a fling moves it further, a tap on a neighbour selects it.
 * Cyclic wheels wrap around; every change of the current item is told to the changing listeners.
 */
public class WheelView extends View {
    /**
     * The count is fixed here, while the android-wheel WheelView lets setVisibleItems change it,
     * with five as its default.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int HALF = VISIBLE_ITEMS / 2;

    private AbstractWheelTextAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    private final View[] itemViews = new View[VISIBLE_ITEMS + 2];
    private View measureView;
    private int itemHeight;
    private float scrollOffset;   // px the items are moved down from their rest position
    private float lastY, downY;
    private boolean dragging;
    private VelocityTracker velocityTracker;
    private final Paint bandPaint = new Paint();
    private final int touchSlop;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A flat translucent band is all this stub paints around the current item, where
        // android-wheel draws a centre drawable and fading shadows at the top and bottom.
        bandPaint.setColor(0x3033B5E5);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
        adapter = viewAdapter;
        java.util.Arrays.fill(itemViews, null);
        measureView = null;
        itemHeight = 0;
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** animated is accepted for the callers' sake; the wheel moves at once. */
    public void setCurrentItem(int index, boolean animated) {
        int count = itemsCount();
        if (count == 0) return;
        if (index < 0 || index >= count) {
            if (!cyclic) return;
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener l : new ArrayList<>(changingListeners)) l.onChanged(this, old, currentItem);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int getItemHeight() {
        if (itemHeight > 0) return itemHeight;
        int count = itemsCount();
        if (count > 0) {
            measureView = adapter.getItem(Math.min(Math.max(currentItem, 0), count - 1), measureView, null);
            measureView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = measureView.getMeasuredHeight();
        }
        if (itemHeight <= 0) itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        for (int i = 0; i < itemsCount(); i++) {
            measureView = adapter.getItem(i, measureView, null);
            measureView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            width = Math.max(width, measureView.getMeasuredWidth());
        }
        width += getPaddingLeft() + getPaddingRight();
        int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = itemsCount();
        if (count == 0) return;
        int ih = getItemHeight();
        int width = getWidth();
        float top = getHeight() / 2f - ih / 2f;
        canvas.drawRect(0, top, width, top + ih, bandPaint);
        for (int k = -HALF - 1; k <= HALF + 1; k++) {
            int index = currentItem + k;
            if (cyclic) index = ((index % count) + count) % count;
            else if (index < 0 || index >= count) continue;
            int slot = k + HALF + 1;
            View v = adapter.getItem(index, itemViews[slot], null);
            if (v == null) continue;
            itemViews[slot] = v;
            v.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(ih, MeasureSpec.EXACTLY));
            v.layout(0, 0, width, ih);
            canvas.save();
            canvas.translate(0, top + k * ih + scrollOffset);
            v.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) return false;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        int ih = getItemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = downY = event.getY();
                dragging = false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) dragging = true;
                if (dragging) dragBy(event.getY() - lastY, ih);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int steps;
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    // a fling travels on for about a fifth of a second
                    steps = -Math.round(velocityTracker.getYVelocity() * 0.2f / ih);
                } else {
                    steps = event.getActionMasked() == MotionEvent.ACTION_UP ? Math.round((event.getY() - getHeight() / 2f) / ih) : 0;
                    if (steps != 0) performClick();
                }
                scrollOffset = 0;
                // The wheel jumps at once to the target item, while android-wheel animates a fling
                // and the settling onto the nearest item with a scroller.
                moveBy(steps);
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Moves the items by dy px; each half item passed changes the current item by one. */
    private void dragBy(float dy, int ih) {
        scrollOffset += dy;
        while (scrollOffset > ih / 2f) {
            if (!cyclic && currentItem == 0) { scrollOffset = 0; break; }
            scrollOffset -= ih;
            setCurrentItem(currentItem - 1);
        }
        while (scrollOffset < -ih / 2f) {
            if (!cyclic && currentItem >= itemsCount() - 1) { scrollOffset = 0; break; }
            scrollOffset += ih;
            setCurrentItem(currentItem + 1);
        }
        invalidate();
    }

    /** Moves steps items on; a wheel that is not cyclic stops at its ends. */
    private void moveBy(int steps) {
        int target = currentItem + steps;
        if (!cyclic) target = Math.max(0, Math.min(itemsCount() - 1, target));
        setCurrentItem(target);
    }
}
