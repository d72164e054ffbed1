package bramevik.prophet.astrology.telugu;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

/**
 * The female's and the male's rasi charts (column 0 of rows 0 to 10 of Planets.SVargas), or one
 * record's two vargas under their titles (the horoscope's rasi and navamsa), drawn by
 * General.DrawRasiCharts in the rasi_chart_style, rasi_chart_size and rasi_chart_nos_in_a_row
 * preferences.
 */
public class FragMatchRasiView extends Fragment {

    public static FragMatchRasiView newInstance(int[][] svargasF, int[][] svargasM, String[] planetNames) {
        FragMatchRasiView frag = new FragMatchRasiView();
        Bundle args = new Bundle();
        args.putSerializable("svargasF", svargasF);
        args.putSerializable("svargasM", svargasM);
        args.putStringArray("planetNames", planetNames);
        frag.setArguments(args);
        return frag;
    }

    /** One record's charts: columns vargas[0] and vargas[1] of svargas under titles[0] and titles[1]. */
    public static FragMatchRasiView newInstance(int[][] svargas, String[] planetNames, int[] vargas, String[] titles) {
        FragMatchRasiView frag = newInstance(svargas, svargas, planetNames);
        frag.requireArguments().putIntArray("vargas", vargas);
        frag.requireArguments().putStringArray("titles", titles);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_match_rasi_view, container, false);
        Context context = requireContext();
        Bundle args = requireArguments();
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        int chartStyle = Integer.parseInt(sharedPrefs.getString("rasi_chart_style", "0"));
        int chartSize = Integer.parseInt(sharedPrefs.getString("rasi_chart_size", "100"));
        int chartNos = Math.max(1, Math.min(2, Integer.parseInt(sharedPrefs.getString("rasi_chart_nos_in_a_row", "1"))));

        ((LinearLayout) view.findViewById(R.id.layoutRasiCharts))
                .setOrientation(chartNos > 1 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        int width = context.getResources().getDisplayMetrics().widthPixels / chartNos;
        // The text is scaled to the chart as in the PDF reports (28 on a 430 px chart).
        float fontSize = width * chartSize / 100 * 28f / 430f;
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/PROPHTLG.TTF");
        Bitmap sign = BitmapFactory.decodeResource(context.getResources(), R.drawable.star_small);
        String[] names = args.getStringArray("planetNames");
        int[] vargas = args.containsKey("vargas") ? args.getIntArray("vargas") : new int[] {0, 0};
        String[] titles = args.containsKey("titles") ? args.getStringArray("titles")
                : new String[] {"{qs\u00f2Q\u00fb LSbP", "xmsoLRiVxtsv\u00b2R\u00b6V LSbP"};

        ((ImageView) view.findViewById(R.id.imageRasiF)).setImageBitmap(General.DrawRasiCharts(width, width,
                rasi((int[][]) args.getSerializable("svargasF"), vargas[0]), titles[0], font, fontSize, sign, chartStyle, chartSize, names));
        ((ImageView) view.findViewById(R.id.imageRasiM)).setImageBitmap(General.DrawRasiCharts(width, width,
                rasi((int[][]) args.getSerializable("svargasM"), vargas[1]), titles[1], font, fontSize, sign, chartStyle, chartSize, names));
        return view;
    }

    /** A varga (0 the rasi) of Lagna and the ten planets. */
    private static int[] rasi(int[][] svargas, int varga) {
        int[] sv = new int[11];
        for (int i = 0; i <= 10; i++) sv[i] = svargas[i][varga];
        return sv;
    }
}
