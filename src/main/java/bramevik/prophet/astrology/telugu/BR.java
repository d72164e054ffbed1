package bramevik.prophet.astrology.telugu;

/**
 * Ids of the data-binding variables of the app's layouts (fragment_make_purchase declares mpvm).
 */
public class BR {
  public static final int _all = 0;

  public static final int mpvm = 1;
}
