package identifiers;

public final class ResourceIds {
	/**
	 * Fixed dimension resource id.
	 */
	public static final int dimenId = 0x7f0700ad;
}
