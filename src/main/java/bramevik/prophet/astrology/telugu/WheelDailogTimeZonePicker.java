package bramevik.prophet.astrology.telugu;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.wheel.ArrayWheelAdapter;
import com.wheel.WheelView;

/**
 * Dialog with one wheel of time zones (R.array.time_zones, items like "GMT+5:30, India Standard
 * Time"), starting at the zone nearest the offset given ("+5:30"). Done hands the position and the
 * item to the listener. The dialog never dismisses itself.
 */
public class WheelDailogTimeZonePicker extends Dialog {
	public interface TimeZonePickerListner
	{
		void OnDoneButton(Dialog tzdialog, int position, String value);
		void OnCancelButton(Dialog tzdialog);
	}

	public WheelDailogTimeZonePicker(Context context, String currentOffset, final TimeZonePickerListner tzp) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dlg_wheel_time_zone);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		final String[] zones = context.getResources().getStringArray(R.array.time_zones);
		final WheelView wheel = findViewById(R.id.wheelTimeZone);
		wheel.setViewAdapter(new ArrayWheelAdapter<String>(context, zones));

		// Compared as General.TimeZoneToDouble reads offsets, so "+05:30" and "5:30" find "GMT+5:30".
		double current = General.TimeZoneToDouble(currentOffset);
		int nearest = 0;
		for (int i = 1; i < zones.length; i++) {
			if (Math.abs(offsetOf(zones[i]) - current) < Math.abs(offsetOf(zones[nearest]) - current)) nearest = i;
		}
		wheel.setCurrentItem(nearest);

		findViewById(R.id.buttonDone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int position = wheel.getCurrentItem();
				tzp.OnDoneButton(WheelDailogTimeZonePicker.this, position, zones[position]);
			}
		});
		findViewById(R.id.buttonCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tzp.OnCancelButton(WheelDailogTimeZonePicker.this);
			}
		});
	}

	/** "GMT+5:30, India Standard Time" gives TimeZoneToDouble("+5:30"). */
	private static double offsetOf(String zone) {
		return General.TimeZoneToDouble(zone.split(",")[0].substring(3));
	}
}
