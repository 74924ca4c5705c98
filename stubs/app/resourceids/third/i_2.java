package app.resourceids.third;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad SDK's banner view. It serves no ad: the banner stays empty and, like a
 * banner with nothing loaded, takes no room; load, pause, resume and destroy do nothing.
 */
public class i_2 extends View {

	public i_2(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}

	public void setAdSize(g_2 size) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/** Load: no ad is served. */
	public void b(f_2 request) {
	}

	/** Destroy. */
	public void a() {
	}

	/** Pause. */
	public void c() {
	}

	/** Resume. */
	public void d() {
	}
}
