package bramevik.prophet.astrology.telugu;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * One table page: General.GetScreenView of the table with its title and footer, in the app's
 * font and font_size. The listed cells are shown plainly (English text). On the ephemeris page a
 * tap on a date, place or time-zone cell tells the listener onTimePlaceChanged(row, column).
 */
public class FragTableView extends Fragment {
    public interface OnTimePlaceChangeListener {
        void onTimePlaceChanged(int selectedTab, int curSelection);
    }

    /** The type CompatibilityActivity2 gives its ephemeris page (GetMatchPanchanga's table). */
    static final int TYPE_EPHEMERIS = 500;

    private OnTimePlaceChangeListener mListener;

    public static FragTableView newInstance(int type, String title, String footer, String[][] table) {
        return newInstance(type, title, footer, table, new ArrayList<Point>());
    }

    public static FragTableView newInstance(int type, String title, String footer, String[][] table, ArrayList<Point> cells) {
        FragTableView frag = new FragTableView();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("title", title);
        args.putString("footer", footer);
        args.putSerializable("table", table);
        args.putParcelableArrayList("cells", cells);
        frag.setArguments(args);
        return frag;
    }

    public void setOnTimePlaceChangeListener(OnTimePlaceChangeListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        Bundle args = requireArguments();
        // Read as CompatibilityActivity2 reads them.
        float fontSize = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("font_size", "24"));
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/PROPHTLG.TTF");
        ArrayList<Point> cells = args.getParcelableArrayList("cells");
        NestedScrollView view = General.GetScreenView((String[][]) args.getSerializable("table"), args.getString("title"),
                args.getString("footer"), fontSize, context, font, cells);

        if (args.getInt("type") == TYPE_EPHEMERIS) {
            // GetScreenView: NestedScrollView > HorizontalScrollView > TableLayout, whose first row
            // is the title, so table row r is child r + 1; each cell is a LinearLayout.
            TableLayout table = (TableLayout) ((ViewGroup) view.getChildAt(0)).getChildAt(0);
            // rows 1 date/time, 2 place, 3 time zone; columns 1 female, 2 male (one record: column 1)
            for (int row = 1; row <= 3; row++) {
                TableRow tableRow = (TableRow) table.getChildAt(row + 1);
                for (int col = 1; col <= 2 && col < tableRow.getChildCount(); col++) {
                    final int selectedTab = row, curSelection = col;
                    tableRow.getChildAt(col).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) mListener.onTimePlaceChanged(selectedTab, curSelection);
                        }
                    });
                }
            }
        }
        return view;
    }
}
