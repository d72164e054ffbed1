/*
 * A mutable holder for one place: its name, latitude and longitude each kept as two ints and a
 * direction string, and a time zone kept as an hour string, a minute int and a name.
 */
package bramevik.prophet.astrology.telugu;

/** A place with its latitude, longitude and time zone, as General.LatLonIntegerToLatLonTimeZone fills it. */
public class LatLonTimeZone {
    public String PLACE;
    public int LAT1;
    public int LAT2;
    public String LATNS;
    public int LONG1;
    public int LONG2;
    public String LONGEW;
    public String TZHour;
    public int TZMin;
    public String TZName;

    /**
     * Each setter only assigns its field; no value is checked or converted, and the public fields
     * can be set directly as well.
     */
    public void setPLACE(String PLACE) { this.PLACE = PLACE; }
    public void setLAT1(int LAT1) { this.LAT1 = LAT1; }
    public void setLAT2(int LAT2) { this.LAT2 = LAT2; }
    public void setLATNS(String LATNS) { this.LATNS = LATNS; }
    public void setLONG1(int LONG1) { this.LONG1 = LONG1; }
    public void setLONG2(int LONG2) { this.LONG2 = LONG2; }
    public void setLONGEW(String LONGEW) { this.LONGEW = LONGEW; }
    public void setTZHour(String TZHour) { this.TZHour = TZHour; }
    public void setTZMin(int TZMin) { this.TZMin = TZMin; }
    public void setTZName(String TZName) { this.TZName = TZName; }
}
