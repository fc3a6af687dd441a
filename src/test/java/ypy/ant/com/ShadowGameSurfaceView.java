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

	/**
	 * getHolder always returns this one holder, so the callbacks added through it are the ones
	 * told on attach and detach.
	 */
	private final Surface surface = new Surface();

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return surface;
	}

	@Implementation
	@Override
	protected void onAttachedToWindow() {
		// The callbacks are called right away, inside the attach.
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
		private Canvas backCanvas;
		private static Canvas screenCanvas;

		@Override
		public Canvas lockCanvas() {
			// The back buffer is made on the first lock. It is always 800x480, whatever the size
			// of the view.
			if (back == null) {
				back = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
				backCanvas = new Canvas(back);
			}
			// Clears the transform left by the last frame. The pixels are not cleared, so a frame
			// that draws only part keeps the rest of the old one.
			backCanvas.setMatrix(null);
			return backCanvas;
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			// One screen bitmap (and one canvas each), drawn over at each post: a copy per frame
			// leaves the native pixels of every old frame (1.5 MB, 12 a second) until the Java
			// collector, which seldom runs, frees them; the process then grows to gigabytes.
			synchronized (ShadowGameSurfaceView.class) {
				// screen is static and shared by every view, so it is made and drawn into only
				// under the class lock.
				if (screen == null) {
					screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
					screenCanvas = new Canvas(screen);
				}
				screenCanvas.drawBitmap(back, 0, 0, null);
			}
		}
	}
}
