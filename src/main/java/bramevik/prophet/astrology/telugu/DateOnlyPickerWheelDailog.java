/*
 * Shows a dialog with three cyclic wheels for day, month and year, preset from the Calendar passed
 * in, and reports the choice through the listener's done or cancel callbacks. The constructor
 * builds the views and preselects each wheel. Month and year changes call updateDays, which
 * rebuilds the day wheel for that month's length, clamps the chosen day and returns the selected
 * date as a Calendar. The year wheel spans NoOfYear years on either side of the current year, and
 * updateDays relies on that same offset to turn a wheel index back into a year.
 */
package bramevik.prophet.astrology.telugu;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.wheel.ArrayWheelAdapter;
import com.wheel.NumericWheelAdapter;
import com.wheel.OnWheelChangedListener;
import com.wheel.WheelView;

import java.util.Calendar;

class DateOnlyPickerWheelDailog extends Dialog {
	public interface DatePickerListner
	{
		void OnDoneButton(Dialog datedialog, Calendar c);
		void OnCancelButton(Dialog datedialog);
	}
	private final Context mContext;
	
	public DateOnlyPickerWheelDailog(Context context, Calendar calendar, final WheelDailogDatePicker.DatePickerListner dtp) {
		super(context);
		// Kept because updateDays builds new day adapters after construction.
		this.mContext=context;
		
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setOrientation(LinearLayout.VERTICAL);		
		LinearLayout datePickerLayout = new LinearLayout(context);
		LinearLayout buttonLayout = new LinearLayout(context);
		
				
		final Button set = new Button(context);
		Button cancel = new Button(context);
		set.setText("Set");
		cancel.setText("Cancel");
		final WheelView month = new WheelView(context);
		final WheelView year = new WheelView(context);
		final WheelView day = new WheelView(context);		
		// The day wheel gets weight 1.1 against 1 for month and year, so it takes a slightly wider
		// share of the row.
		datePickerLayout.addView(day,new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,1.1f));
		datePickerLayout.addView(month,new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,1f));
		datePickerLayout.addView(year,new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,1f));
		        
		
		// Window features must be requested before setContentView below, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		buttonLayout.addView(set, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,1f));
		buttonLayout.addView(cancel, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,1f));
		buttonLayout.setPadding(5, 5, 5, 5);
	    
	    mainLayout.addView(datePickerLayout);
	    mainLayout.addView(buttonLayout);
	        
	    DateOnlyPickerWheelDailog.this.setContentView(mainLayout);
	    DateOnlyPickerWheelDailog.this.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		       
	    // month
	    OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays(year, month, day);
			}
		};
	    
	    int curMonth = calendar.get(Calendar.MONTH);
	    String months[] = new String[] { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
	    month.setViewAdapter(new DateArrayAdapter(context, months, 0));
	    // Calendar.MONTH is zero-based, so it indexes the months array directly.
	    month.setCurrentItem(curMonth);
	    month.addChangingListener(listener);
	    month.setCyclic(true);

	    // year
	    Calendar today = Calendar.getInstance();	    
	    int curYear = calendar.get(Calendar.YEAR);
	    int thisYear = today.get(Calendar.YEAR);
	    // The range runs from thisYear - 100 to thisYear + 100, so index 0 is a hundred years back
	    // and index 100 is the current year; subtracting the range start from curYear gives the
	    // preset's index.
	    year.setViewAdapter(new DateNumericAdapter(context, thisYear - NoOfYear, thisYear + NoOfYear, 0));
	    year.setCurrentItem(curYear - (thisYear -NoOfYear) );
	    year.addChangingListener(listener);
	    year.setCyclic(true);

	    // day
	    int curDay = calendar.get(Calendar.DAY_OF_MONTH);
	    // updateDays must run before the day is selected so the day wheel already has an adapter
	    // sized for the preset month; day N then maps to index N - 1.
	    updateDays(year, month, day);
	    day.setCurrentItem(curDay - 1);
	    day.setCyclic(true);
	    
	    set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The date is recomputed from the wheels on each click, which also re-clamps the
				// day.
				dtp.OnDoneButton(DateOnlyPickerWheelDailog.this,updateDays(year, month, day));
				
			}
		});
	    
	    cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dtp.OnCancelButton(DateOnlyPickerWheelDailog.this);
			}
		});
	}
	
	 /**
	  * The year adapter and updateDays must use the same value here for index-to-year mapping to
	  * agree.
	  */
	 private final int NoOfYear=100;
	 /**
	  * Maps the year index back with thisYear + (index - 100), so index 95 gives five years before
	  * now. It builds a fresh day adapter for the month's length, and the old day is clamped: day
	  * 31 moving to a 30-day month gives min(30, 31) = 30, which is index 29. The returned
	  * Calendar keeps the current time of day from getInstance.
	  */
	 Calendar updateDays(WheelView year, WheelView month, WheelView day) {
		 Calendar calendar = Calendar.getInstance();
		 int yearid= year.getCurrentItem();
		 int thisYear = calendar.get(Calendar.YEAR);
	     int curYear =  thisYear + (yearid -NoOfYear);
	     
	     int[] daysPerMonth = {31, 28 , 31 , 30 , 31 , 30 , 31 , 31 , 30 , 31, 30 ,31};
	     // February has 29 days in Gregorian leap years (centuries only when divisible by 400).
	     daysPerMonth[1]= General.IsLeapYear(curYear) ? 29 : 28;
	     int maxDays = daysPerMonth[month.getCurrentItem()];
	     day.setViewAdapter(new DateNumericAdapter(mContext,1, maxDays, 0));
	     int curday = Math.min(maxDays, day.getCurrentItem() + 1);
	     day.setCurrentItem(curday -1, true);
	     calendar.set(Calendar.YEAR, curYear);
	     calendar.set(Calendar.MONTH, month.getCurrentItem());
	     calendar.set(Calendar.DAY_OF_MONTH, curday);
	     
	     return calendar;
	 }
	 
	 /**
	  * getItem stores the index being built in currentItem, and configureTextView compares it with
	  * currentValue to color that item blue; text is always bold at size 20. Both callers here
	  * pass 0, so the lowest value is highlighted.
	  */
	 private class DateNumericAdapter extends NumericWheelAdapter {
		    // Index of current item
		    int  currentItem;
		    // Index of item to be highlighted
		    int currentValue;

		    /**
		     * Constructor
		     */
		    public DateNumericAdapter(Context context, int minValue, int maxValue, int current) {
		        super(context, minValue, maxValue);
		        this.currentValue = current;
		        setTextSize(20);
		    }

		    @Override protected void configureTextView(TextView view) {
		        super.configureTextView(view);
		        if (currentItem == currentValue) {
		            view.setTextColor(0xFF0000F0);
		        }
		        view.setTypeface(null, Typeface.BOLD) ;
		    }
		    @Override public View getItem(int index, View cachedView, ViewGroup parent) {
		        currentItem = index;
		        return super.getItem(index, cachedView, parent);
		    }

		}
	 
		
	    /**
	     * Uses the same highlighting scheme over a string array; with current 0, the first month
	     * name is the one colored.
	     */
	    private class DateArrayAdapter extends ArrayWheelAdapter<String> {
		    // Index of current item
		    int currentItem;
		    // Index of item to be highlighted
		    int  currentValue;

		    public DateArrayAdapter(Context context, String[] items, int current) {
		        super(context, items);
		        this.currentValue = current;
		        setTextSize(20);
		    }

		    @Override protected void configureTextView(TextView view) {
		        super.configureTextView(view);
		        if (currentItem == currentValue) {
		            view.setTextColor(0xFF0000F0);
		        }
		        view.setTypeface(null, Typeface.BOLD) ;
		    }

		    @Override public View getItem(int index, View cachedView, ViewGroup parent) {
		        currentItem = index;
		        return super.getItem(index, cachedView, parent);
		    }
		}
}
