package bramevik.prophet.astrology.telugu.cloud;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared steps of the cloud tests. */
final class CloudTestSupport {
    private CloudTestSupport() {
    }

    /** Idles the main looper until the condition holds: filters and Glide work on their own threads. */
    static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /** Lays the list out and returns the text of one view of each row, top to bottom. */
    static List<String> rowTexts(RecyclerView recyclerView, int textId) {
        shadowOf(Looper.getMainLooper()).idle();
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            texts.add(((TextView) recyclerView.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** The row view showing the given text. */
    static View row(RecyclerView recyclerView, int textId, String text) {
        rowTexts(recyclerView, textId);
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (((TextView) child.findViewById(textId)).getText().toString().equals(text)) {
                return child;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
