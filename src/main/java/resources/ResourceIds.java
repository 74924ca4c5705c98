package resources;

public final class ResourceIds {
	/**
	 * Fixed layout resource id, assigned once in the static initializer.
	 */
	public static final int layoutId;

	static {
		layoutId = 0x7f06000f;
	}
}
