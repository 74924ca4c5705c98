package resources;

public final class ResourceIds {
	/**
	 * Fixed layout resource id.
	 */
	public static final int layoutId = 0x7f06000f;
}
