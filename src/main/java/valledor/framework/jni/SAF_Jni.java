/*
 * Loads the native SAF library once, at class initialization, unless Constants.sIsIAPtestVersion
 * is set, and declares the native calls into it.
 */
package valledor.framework.jni;

import android.util.Log;

import valledor.framework.util.Constants;

public class SAF_Jni
{
	private static final String TAG = "SAF_Jni";

	/**
	 * This is true only after loadLibrary has returned. A link failure is logged and leaves it
	 * false.
	 */
	private static boolean mJniReady = false;
	
	static
	{
		try
		{
			if (!Constants.sIsIAPtestVersion)
			{
				System.loadLibrary("SAF");
				mJniReady = true;
			}
		}
		catch (UnsatisfiedLinkError e)
		{
			Log.e(TAG, "SAF-A Exception:515001");
		}
	}
	
	public static native int getVersion();
	public static native boolean keyVerify(String licence,
			String requirement) throws IllegalArgumentException;
	
	public static native boolean checkPidWithPort(int pid, int port) throws IllegalArgumentException;
}
