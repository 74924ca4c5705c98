package identifiers;

public final class ResourceIds {
	/**
	 * Fixed dimension resource id, assigned once in the static initializer.
	 */
	public static final int dimenId;

	static {
		dimenId = 0x7f0700ad;
	}
}
