/*
 * Formats chart axis values, read as day counts, into month-and-day labels such as "Feb 09", with
 * the year dropped.
 */
package bramevik.prophet.astrology.telugu;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

class DayAxisValueFormatter implements IAxisValueFormatter
{

    private final BarLineChartBase<?> chart;

    protected String[] mMonths = new String[] {
    	    "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
    	};

    public DayAxisValueFormatter(BarLineChartBase<?> chart) {
        this.chart = chart;
    }
    
    /**
     * Strips whole 365.25-day years and sets February to 29 when years + 1 is a multiple of 4. It
     * then subtracts month lengths until the remainder fits. For example, 40 leaves 9 after
     * January, giving Feb 09, while 31 stops in January, giving Jan 31.
     */
    private String DaysToDateString(int days)
    {
        int month;
        int day;
        byte[] dayspermonth = new byte[12]; // No. of days per Month
        dayspermonth[0] = 31;
        dayspermonth[1] = 28;
        dayspermonth[2] = 31;
        dayspermonth[3] = 30;
        dayspermonth[4] = 31;
        dayspermonth[5] = 30;
        dayspermonth[6] = 31;
        dayspermonth[7] = 31;
        dayspermonth[8] = 30;
        dayspermonth[9] = 31;
        dayspermonth[10] = 30;
        dayspermonth[11] = 31;
        
        int years =(int) (days / 365.25);
        days = days - (int) (365.25 * years);

        if ( ((years+1) % 4) == 0 )
            dayspermonth[1] = 29;
        
        for (month = 0; month < 12; ++month)
        {
            if (days <= dayspermonth[month])
                break;
            days = days - dayspermonth[month];
        }
        if (days > 0)
            month = month + 1;

        // Nothing left after the loop, as with input 0, is shown as Dec 31.
        if (month == 0)
        {
            month = 12;
            days = 31;
        }
        day = days;

        String monthstring=mMonths[month - 1];
        String daystring = String.format("%02d", day);
        
        return monthstring + " " +daystring;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
    	return DaysToDateString((int)value);        
        
    }

    
}
