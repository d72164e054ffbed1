// TEMPORARY skeleton: replaced by the horoscope/rasi-turn screens' work.
package bramevik.prophet.astrology.telugu;

public class RasiTurnActivity2 extends DrawerBasicActivity {}
