package bramevik.prophet.astrology.telugu;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.wheel.ArrayWheelAdapter;
import com.wheel.NumericWheelAdapter;
import com.wheel.OnWheelChangedListener;
import com.wheel.WheelView;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Dialog with day, month, year, hour, minute and AM/PM wheels, in the manner of
 * DateOnlyPickerWheelDailog. The calendar only sets the initial wheel positions; Done hands the
 * date and time on the wheels to the listener. The dialog never dismisses itself.
 */
public class WheelDailogDatePicker extends Dialog {
	public interface DatePickerListner
	{
		void OnDoneButton(Dialog datedialog, Calendar c);
		void OnCancelButton(Dialog datedialog);
	}

	// The year wheel covers 100 years either side of the current year, as in DateOnlyPickerWheelDailog.
	private static final int NoOfYear = 100;
	private static final String[] MONTHS = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };

	private final Context mContext;
	private final Calendar initial;
	private final int firstYear;
	private final WheelView day, month, year, hour, minute, ampm;

	public WheelDailogDatePicker(Context context, Calendar calendar, final DatePickerListner dtp) {
		super(context);
		this.mContext = context;
		this.initial = (Calendar) calendar.clone();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dlg_wheel_date_time);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		day = findViewById(R.id.wheelDay);
		month = findViewById(R.id.wheelMonth);
		year = findViewById(R.id.wheelYear);
		hour = findViewById(R.id.wheelHour);
		minute = findViewById(R.id.wheelMinute);
		ampm = findViewById(R.id.wheelAmPm);

		OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};

		month.setViewAdapter(new ArrayWheelAdapter<String>(context, MONTHS));
		month.setCurrentItem(calendar.get(Calendar.MONTH));
		month.setCyclic(true);
		month.addChangingListener(listener);

		firstYear = Calendar.getInstance().get(Calendar.YEAR) - NoOfYear;
		year.setViewAdapter(new NumericWheelAdapter(context, firstYear, firstYear + 2 * NoOfYear));
		year.setCurrentItem(calendar.get(Calendar.YEAR) - firstYear);
		year.setCyclic(true);
		year.addChangingListener(listener);

		// updateDays installs the day adapter, so the day can only be set after it.
		updateDays();
		day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
		day.setCyclic(true);

		// Items 1 to 12; Calendar.HOUR gives 0 for 12 o'clock.
		hour.setViewAdapter(new NumericWheelAdapter(context, 1, 12));
		int h = calendar.get(Calendar.HOUR);
		hour.setCurrentItem((h == 0 ? 12 : h) - 1);
		hour.setCyclic(true);

		minute.setViewAdapter(new NumericWheelAdapter(context, 0, 59, "%02d"));
		minute.setCurrentItem(calendar.get(Calendar.MINUTE));
		minute.setCyclic(true);

		ampm.setViewAdapter(new ArrayWheelAdapter<String>(context, new String[] { "AM", "PM" }));
		ampm.setCurrentItem(calendar.get(Calendar.AM_PM));

		findViewById(R.id.buttonDone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dtp.OnDoneButton(WheelDailogDatePicker.this, getWheelsCalendar());
			}
		});
		findViewById(R.id.buttonCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dtp.OnCancelButton(WheelDailogDatePicker.this);
			}
		});
	}

	/** Rebuilds the day wheel for the month and year on the wheels and keeps the day within it. */
	private void updateDays() {
		int maxDays = new GregorianCalendar(firstYear + year.getCurrentItem(), month.getCurrentItem(), 1)
				.getActualMaximum(Calendar.DAY_OF_MONTH);
		day.setViewAdapter(new NumericWheelAdapter(mContext, 1, maxDays));
		day.setCurrentItem(Math.min(maxDays - 1, day.getCurrentItem()));
	}

	/** The date and time on the wheels, in the time zone of the calendar given, seconds zero. */
	private Calendar getWheelsCalendar() {
		Calendar c = (Calendar) initial.clone();
		int hourOfDay = (hour.getCurrentItem() + 1) % 12 + (ampm.getCurrentItem() == Calendar.PM ? 12 : 0);
		c.set(firstYear + year.getCurrentItem(), month.getCurrentItem(), day.getCurrentItem() + 1,
				hourOfDay, minute.getCurrentItem(), 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}
}
