package app.cache;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Click listener that passes the first click on a view to onSingleClick and sends later clicks on
 * that view to onRepeatClick until more than intervalMillis has passed.
 */
public abstract class DebouncedClickListener
    implements View.OnClickListener {

  public Map<View, Long> lastClickTimes;
  public final long intervalMillis;

  public DebouncedClickListener(long intervalMillis) {
    this.intervalMillis = intervalMillis;
    // Weak keys let a view that is no longer in use be dropped from the map instead of being held
    // here.
    lastClickTimes = new WeakHashMap<>();
  }

  @Override
  public void onClick(View v) {
    Long previousClickTimestamp = lastClickTimes.get(v);
    // uptimeMillis is monotonic, so changing the wall clock cannot shorten or extend the interval.
    final long currentTimestamp = SystemClock.uptimeMillis();
    // The time is stored before the check, so every click, even a repeat, restarts the interval.
    // With an interval of 500, clicks at 0, 400 and 800 give one single click and two repeats.
    lastClickTimes.put(v, currentTimestamp);

    // The comparison is strictly greater, so a click exactly intervalMillis later still counts as
    // a repeat.
    if (previousClickTimestamp == null || (currentTimestamp - previousClickTimestamp) > intervalMillis) {
      onSingleClick(v);
    } else {
      onRepeatClick();
    }
  }

  /**
   * Handles a click on the given view that is not a repeat within the interval.
   */
  public abstract void onSingleClick(View v);

  /**
   * Called when the same view is clicked again within the interval.
   */
  public abstract void onRepeatClick();
}
