/*
 * Asks the system to view a link through GameApp.app; any exception, such as no app handling it,
 * is printed, not thrown.
 */
package ypy.ant.com;

import android.content.Intent;
import android.net.Uri;

/** Opens a link in the browser. */
public class Url {

	public static void openURL(String url) {
		try {
			Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			GameApp.app.startActivity(it);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
