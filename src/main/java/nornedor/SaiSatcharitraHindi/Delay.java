/*
 * Runs a callback once after a delay given in seconds, converted to whole milliseconds, on the
 * calling thread's looper; 0.4 gives 400 ms.
 */
package nornedor.SaiSatcharitraHindi;

import android.os.Handler;

public class Delay {
	 public static void runAfterDelay(double seconds, final DelayCallback callback) {
	        new Handler().postDelayed(new Runnable() {
	            @Override
	            public void run() {
	                callback.onDelayed();
	            }
	        }, (long) (seconds * 1000));
	    }

	    public interface DelayCallback {
	        void onDelayed();
	    }
}
