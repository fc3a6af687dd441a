package valledor.framework.util;

/**
 * Shared flag read elsewhere; a mutable static, not a constant.
 */
public class Constants {
	/** The billing test-version switch: off, so the real checks stay in force. */
	public static boolean sIsIAPtestVersion = false;
}
