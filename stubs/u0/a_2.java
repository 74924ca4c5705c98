package u0;

import android.app.Activity;
import android.content.Context;

import app.resourceids.third.f_2;
import app.resourceids.third.m_2;

/**
 * Stand-in for the ad SDK's interstitial ad. It serves no ad: every load answers through the
 * callback's failure method.
 */
public abstract class a_2 {

	/** Load: answers at once that no ad was loaded. */
	public static void b(Context context, String adUnitId, f_2 request, b_2 callback) {
		callback.a(new m_2());
	}

	/** Show. */
	public abstract void e(Activity activity);
}
