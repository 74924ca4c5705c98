package app.resourceids.third;

/**
 * Stand-in for the ad SDK's ad request; no ad service is reached. Built through its nested
 * builder.
 */
public class f_2 {

	/** Stand-in for the request builder. */
	public static class a_2 {

		/** Builds the request. */
		public f_2 c() {
			return new f_2();
		}
	}
}
