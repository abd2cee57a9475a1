package de.tormetra.navigation.d;

/**
 * A simple time throttle for updates of the same level.
 */
public class RefreshThrottle{

	public static int LEVEL_LOW = 0;
	public static int LEVEL_MEDIUM = 1;
	public static int LEVEL_HIGH = 2;

	private long lastTime;
	private int lastLevel;
	/**
	 * Boundaries in milliseconds, three minutes and one minute, in descending order.
	 */
	private long[] intervals = new long[] { 180000, 60000 };

	/**
	 * @param level
	 *            the update level
	 * @param interval
	 *            how many milliseconds to wait for up to the next refresh
	 * @return true if the interval is over and the refresh should actually be done
	 */
	public boolean shouldRefresh(int level, long interval)
	{
		boolean out = true;
		// lastLevel starts at 0, so a first LEVEL_LOW call takes the same-level branch with
		// lastTime 0 and returns false.
		if (level != lastLevel){
			// a new level refreshes at once unless the interval is still above the first boundary
			if (interval > intervals[0]){
				out = false;
			}
			lastLevel = level;
		}
		else{
			// on the same level refresh only when the interval falls below one of the boundaries
			out = false;
			for (long i : intervals){
				// Refreshes only when a boundary is crossed downwards. For example, 200000 then
				// 170000 crosses 180000 and returns true, while 170000 then 90000 returns false.
				if (lastTime > i && interval <= i){
					out = true;
					break;
				}
			}
		}
		lastTime = interval;
		return out;
	}

	/**
	 * @param interval
	 *            how many milliseconds to wait for up to the next refresh
	 * @return true if the interval is over and the refresh should actually be done at the last updated level
	 */
	public boolean shouldRefresh(long interval)
	{
		return shouldRefresh(lastLevel, interval);
	}
}
