package ypy.ant.com;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * Receives IAPListener's results on the main thread: when billing init has finished it closes the
 * progress dialog that GameApp.initBilling shows and tells the result.
 */
public class IAPHandler extends Handler {

	public static final int INIT_FINISH = 10000;

	private GameApp context;

	public IAPHandler(GameApp context) {
		// Bound to the main looper, so the dialog and toast are touched on the UI thread whichever
		// thread builds this handler.
		super(Looper.getMainLooper());
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == INIT_FINISH) {
			context.dismissProgressDialog();
			// A null msg.obj shows as the text "null".
			Toast.makeText(context, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
		}
	}
}
