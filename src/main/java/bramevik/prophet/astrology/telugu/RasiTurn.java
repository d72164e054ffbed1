package bramevik.prophet.astrology.telugu;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Rasi turns: the moments the Lagna or a planet moves into another sign between two dates.
 * Longitudes come from Planets, which already gives sidereal (nirayana) values: the Lagna
 * functions subtract the ayanamsa themselves, the planet functions work on sidereal elements.
 * Each table is a header row, then one row per change: sign entered, date, time.
 */
public class RasiTurn {

	/** Longitude in degrees at a local clock time (Calendar fields read as time at the zone). */
	private interface Longitude {
		double At(Calendar time);
	}

	// Holds the sign names and the instance forms of Mars to Saturn.
	private final Planets Plnt;

	public RasiTurn(double lat, double lon, double timeZone, Calendar from, Calendar to) {
		// The range is passed again to each table method, so only the place is kept here.
		Plnt = new Planets(lat, lon, timeZone);
	}

	/** Lagna turns about every two hours, so it is scanned every 15 minutes. */
	public String[][] RasiTurnLagnam(Calendar from, Calendar to, double lat, double lon, double tz, boolean showSecs) {
		return Turns(from, to, 15, showSecs, t -> Planets.sLagnam(t, lat, lon, tz));
	}

	public String[][] RasiTurnSun(Calendar from, Calendar to, double tz, boolean showSecs) {
		return Turns(from, to, 24 * 60, showSecs, t -> Planets.Sun(t, tz));
	}

	/**
	 * @param which 1 Moon, 2 Rahu, 3 Kethu: the index (plus one) into MoonRahuKethu's result.
	 * The Moon stays in a sign over two days, so 6 hours is the step; the nodes move slowly.
	 */
	public String[][] RasiTurnMoon(Calendar from, Calendar to, double tz, int which, boolean showSecs) {
		return Turns(from, to, which == 1 ? 6 * 60 : 24 * 60, showSecs, t -> Planets.MoonRahuKethu(t, tz)[which - 1]);
	}

	public String[][] RasiTurnMars(Calendar from, Calendar to, double tz, boolean showSecs) {
		return Turns(from, to, 24 * 60, showSecs, t -> Plnt.Mars(t, tz));
	}

	public String[][] RasiTurnMercury(Calendar from, Calendar to, double tz, boolean showSecs) {
		return Turns(from, to, 24 * 60, showSecs, t -> Plnt.Mercury(t, tz));
	}

	public String[][] RasiTurnJupitar(Calendar from, Calendar to, double tz, boolean showSecs) {
		return Turns(from, to, 24 * 60, showSecs, t -> Plnt.Jupitar(t, tz));
	}

	public String[][] RasiTurnVenus(Calendar from, Calendar to, double tz, boolean showSecs) {
		return Turns(from, to, 24 * 60, showSecs, t -> Plnt.Venus(t, tz));
	}

	public String[][] RasiTurnSaturn(Calendar from, Calendar to, double tz, boolean showSecs) {
		return Turns(from, to, 24 * 60, showSecs, t -> Plnt.Saturn(t, tz));
	}

	private static int Sign(double longitude) {
		return ((int) (General.NormalizeDegree(longitude) / 30.0)) % 12;
	}

	/** Signed shortest arc from a to b, -180 to 180. */
	private static double Arc(double a, double b) {
		double d = General.NormalizeDegree(b - a + 360.0);
		return d > 180.0 ? d - 360.0 : d;
	}

	/**
	 * Steps through the range; where the sign differs between two steps the change is narrowed
	 * down by bisection to the minute (Planets reads hours and minutes only).
	 */
	private String[][] Turns(Calendar from, Calendar to, int stepMinutes, boolean showSecs, Longitude lng) {
		SimpleDateFormat dateFmt = new SimpleDateFormat("dd/MM/yyyy");
		SimpleDateFormat timeFmt = new SimpleDateFormat(showSecs ? "HH:mm:ss" : "HH:mm");
		List<String[]> rows = new ArrayList<>();
		rows.add(new String[]{"Rasi", "Date", "Time"});

		Calendar prev = (Calendar) from.clone();
		prev.set(Calendar.SECOND, 0);
		prev.set(Calendar.MILLISECOND, 0);
		int prevSign = Sign(lng.At(prev));
		while (prev.before(to)) {
			Calendar next = (Calendar) prev.clone();
			next.add(Calendar.MINUTE, stepMinutes);
			if (next.after(to)) {
				next.setTimeInMillis(to.getTimeInMillis());
				next.set(Calendar.SECOND, 0);
				next.set(Calendar.MILLISECOND, 0);
				if (!next.after(prev)) break;
			}
			int sign = Sign(lng.At(next));
			if (sign != prevSign) {
				Calendar lo = prev, hi = next;
				long minutes;
				while ((minutes = (hi.getTimeInMillis() - lo.getTimeInMillis()) / 60000L) > 1) {
					Calendar mid = (Calendar) lo.clone();
					mid.add(Calendar.MINUTE, (int) (minutes / 2));
					if (Sign(lng.At(mid)) == prevSign) lo = mid;
					else hi = mid;
				}
				double lonLo = lng.At(lo), lonHi = lng.At(hi);
				int entered = Sign(lonHi);
				// Without seconds the time is the first whole minute in the new sign; with them,
				// the crossing is interpolated inside the minute before it.
				Calendar at = hi;
				if (showSecs) {
					double move = Arc(lonLo, lonHi);
					// The boundary crossed: the start of the new sign going forward, of the old
					// one going backward (Rahu and Kethu, retrograde planets).
					double boundary = (move >= 0 ? entered : prevSign) * 30.0;
					double part = move == 0 ? 1.0 : Arc(lonLo, boundary) / move;
					at = (Calendar) lo.clone();
					at.add(Calendar.SECOND, (int) (Math.min(1.0, Math.max(0.0, part)) * 59.999));
				}
				rows.add(new String[]{Plnt.Rasis[entered], dateFmt.format(at.getTime()), timeFmt.format(at.getTime())});
			}
			prev = next;
			prevSign = sign;
		}
		return rows.toArray(new String[0][]);
	}
}
