package ypy.ant.com;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * As on a device, a SurfaceView's surface is created when the view is attached to the window and
 * destroyed when it is detached, and its holder's callbacks hear of both at once. What is posted
 * to a surface is the screen: the last posted frame is kept for shots.
 */
@Implements(SurfaceView.class)
public class ShadowGameSurfaceView extends ShadowSurfaceView {

	/** The screen as the last posted frame left it. */
	static Bitmap screen;

	private final Surface surface = new Surface();

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return surface;
	}

	@Implementation
	@Override
	protected void onAttachedToWindow() {
		for (SurfaceHolder.Callback c : surface.getCallbacks()) {
			c.surfaceCreated(surface);
		}
	}

	@Implementation
	protected void onDetachedFromWindow() {
		for (SurfaceHolder.Callback c : surface.getCallbacks()) {
			c.surfaceDestroyed(surface);
		}
	}

	static class Surface extends FakeSurfaceHolder {
		private Bitmap back;

		@Override
		public Canvas lockCanvas() {
			if (back == null) {
				back = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
			}
			return new Canvas(back);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			synchronized (ShadowGameSurfaceView.class) {
				screen = back.copy(Bitmap.Config.ARGB_8888, false);
			}
		}
	}
}
