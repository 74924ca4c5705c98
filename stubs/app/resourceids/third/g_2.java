package app.resourceids.third;

/**
 * Stand-in for the ad SDK's ad size; no ad service is reached.
 */
public class g_2 {

	/** The banner size. */
	public static final g_2 o = new g_2();
}
