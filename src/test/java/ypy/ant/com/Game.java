package ypy.ant.com;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Runs GameApp as a phone would: an 800x480 landscape screen, the manifest's permissions granted,
 * playable music, the main looper kept running, activities that the game starts started, and the
 * app's private files kept under target/appdata between runs. Steps drive it like a player.
 */
public class Game {

	static final File KEPT = new File("target/appdata");
	static final File SHOTS = new File("target/shots");

	final ActivityController<GameApp> app;
	ActivityController<MainActivity> gesture;
	private long pumped = System.nanoTime();
	private String screenName = "";

	/** Starts the game; with keepFiles the private files of the last run come back first. */
	public Game(boolean keepFiles) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
				Manifest.permission.READ_PHONE_STATE, Manifest.permission.WAKE_LOCK);
		// Every media source reports a 24-hour length, so the music can play.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(24 * 60 * 60 * 1000, 0));
		File files = RuntimeEnvironment.getApplication().getFilesDir();
		// Restored before setup, so the game reads them as it starts.
		if (keepFiles && KEPT.isDirectory()) {
			copy(KEPT, files);
		}
		app = Robolectric.buildActivity(GameApp.class).setup();
		waitFor(0.1);
	}

	/** Runs the game for the given seconds of real time, the main looper's clock going with it. */
	public void waitFor(double seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		do {
			long now = System.nanoTime();
			// Advances the looper by the real time elapsed, so delayed messages fire as on a
			// phone.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - pumped));
			pumped = now;
			follow();
			try {
				// Gives the game's own threads time to run between pumps.
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		} while (System.nanoTime() < end);
		shadowOf(Looper.getMainLooper()).idle();
		// Files are copied out after every wait, so a later Game(true) gets the newest state.
		copy(RuntimeEnvironment.getApplication().getFilesDir(), KEPT);
	}

	/** Starts what the game asked to start, closes a finished gesture screen, and tells screen switches. */
	private void follow() {
		// The game may start activities from the application or from the activity.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (next == null) {
			next = shadowOf(app.get()).getNextStartedActivity();
		}
		if (next != null && next.getComponent() != null
				&& next.getComponent().getClassName().equals(MainActivity.class.getName())) {
			// The game is paused while the gesture screen is in front, as on a phone.
			app.pause();
			gesture = Robolectric.buildActivity(MainActivity.class, next).setup();
			System.out.println("screen: MainActivity");
		} else if (next != null) {
			System.out.println("started: " + next);
		}
		if (gesture != null && gesture.get().isFinishing()) {
			gesture.pause().stop().destroy();
			gesture = null;
			// Clearing screenName makes the game's view be reported again on return.
			app.resume();
			screenName = "";
		}
		MyView view = Control.curView;
		// A LoadView keeps the previous name, so loading is not reported as a screen.
		String name = view == null || view instanceof LoadView ? screenName : view.getClass().getSimpleName();
		if (gesture == null && !name.equals(screenName)) {
			screenName = name;
			System.out.println("screen: " + name);
		}
	}

	/** Runs the game until the condition holds or the seconds pass; tells whether it held. */
	public boolean until(double seconds, BooleanSupplier done) {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			waitFor(0.02);
		}
		return true;
	}

	/** From the main menu: Start, Go, confirm: the first level, once its buttons are up. */
	public GameView playFirstLevel() {
		tap(400, 384);
		tap(50, 440);
		tap(67, 440);
		if (!until(10, () -> Control.curView instanceof GameView && ((GameView) Control.curView).scan_b != null)) {
			throw new AssertionError("the first level did not start");
		}
		return (GameView) Control.curView;
	}

	public String screen() {
		return gesture != null ? "MainActivity" : screenName;
	}

	private Activity front() {
		return gesture != null ? gesture.get() : app.get();
	}

	/**
	 * After an input: until the game's draw, tick and draw threads in turn have each run a whole
	 * loop begun after it, however busy the machine is, so that the tick has seen the
	 * input and the buttons that the next input finds are drawn.
	 */
	private void settle() {
		lap(Control.control.draw2Thread);
		lap(Control.control.tickThread);
		lap(Control.control.draw2Thread);
	}

	/** Idle, a game thread waits on itself between loops: wake it once and follow it back into that wait. */
	private void lap(Thread loop) {
		boolean woken = false;
		// Gives up after 5 seconds. Each pass also pumps the main looper, so the thread can
		// progress.
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; waitFor(0.005)) {
			// Holding the thread's monitor is needed for notifyAll. It also means the thread is
			// not mid-loop while holding it.
			synchronized (loop) {
				StackTraceElement[] stack = loop.getStackTrace();
				int i = 0;
				// Skips Object's wait frames. If the next frame is the thread's own class, it is
				// idle in its wait.
				while (i < stack.length && stack[i].getClassName().equals("java.lang.Object")) {
					i++;
				}
				if (i > 0 && i < stack.length && stack[i].getClassName().equals(loop.getClass().getName())) {
					// Seen waiting again after the wake, so it has run one whole loop.
					if (woken) {
						return;
					}
					loop.notifyAll();
					woken = true;
				}
			}
		}
	}

	private void touch(int action, float x, float y, long down) {
		// Every event of one gesture carries the same down time.
		MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		front().getWindow().getDecorView().dispatchTouchEvent(e);
		e.recycle();
	}

	public void tap(float x, float y) {
		// A tap is a 0.15-second hold.
		hold(x, y, 0.15);
	}

	public void hold(float x, float y, double seconds) {
		long down = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, x, y, down);
		waitFor(seconds);
		touch(MotionEvent.ACTION_UP, x, y, down);
		settle();
	}

	/** One stroke through the points x1 y1 x2 y2 ... */
	public void swipe(float... xy) {
		long down = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, xy[0], xy[1], down);
		// The moves are spread over about 20 steps, at least 2 per segment. Three points give 2
		// segments of 10 steps.
		int segments = xy.length / 2 - 1;
		int steps = Math.max(2, 20 / segments);
		// p walks each segment's end point. The start point is the one before it.
		for (int p = 2; p + 1 < xy.length; p += 2) {
			for (int i = 1; i <= steps; i++) {
				waitFor(0.01);
				touch(MotionEvent.ACTION_MOVE, xy[p - 2] + (xy[p] - xy[p - 2]) * i / steps,
						xy[p - 1] + (xy[p + 1] - xy[p - 1]) * i / steps, down);
			}
		}
		touch(MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], down);
		settle();
	}

	public void key(int code) {
		// Both down and up are sent, as a key press.
		front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		settle();
	}

	/** Presses a button (ok, cancel, neutral, or its text) or picks an item (its number or text) of the dialog shown. */
	public void dialog(String choice) {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing()) {
			throw new IllegalStateException("no dialog is shown");
		}
		AlertDialog a = (AlertDialog) d;
		ListView list = a.getListView();
		// A list's items are tried first. A number picks by position, so "0" is the first item.
		if (list != null) {
			for (int i = 0; i < list.getCount(); i++) {
				if (choice.equals(String.valueOf(i)) || String.valueOf(list.getItemAtPosition(i)).trim().equals(choice)) {
					shadowOf(list).performItemClick(i);
					settle();
					return;
				}
			}
		}
		// "cancel" falls back to the neutral button. Any other word is matched against all three
		// buttons' text.
		int[] which = choice.equals("ok") ? new int[] { AlertDialog.BUTTON_POSITIVE }
				: choice.equals("neutral") ? new int[] { AlertDialog.BUTTON_NEUTRAL }
				: choice.equals("cancel") ? new int[] { AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL }
				: new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL };
		for (int w : which) {
			Button b = a.getButton(w);
			if (b != null && b.getVisibility() == Button.VISIBLE
					&& (which.length < 3 || b.getText().toString().equals(choice))) {
				b.performClick();
				settle();
				return;
			}
		}
		throw new IllegalArgumentException("the dialog has no " + choice);
	}

	/** Saves the screen as the game last drew it (or the gesture screen in front, and a dialog shown) under target/shots/NAME.png. */
	public void shot(String name) {
		SHOTS.mkdirs();
		// Locks the shared screen bitmap against the draw thread while it is read.
		synchronized (ShadowGameSurfaceView.class) {
			Bitmap b = ShadowGameSurfaceView.screen;
			if (gesture != null) {
				View v = gesture.get().getWindow().getDecorView();
				b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
				v.draw(new Canvas(b));
			}
			Dialog d = ShadowDialog.getLatestDialog();
			if (d != null && d.isShowing()) {
				View v = d.getWindow().getDecorView();
				// Copied so the game's own screen is not painted on.
				b = b.copy(Bitmap.Config.ARGB_8888, true);
				Canvas c = new Canvas(b);
				// Dims the screen behind the dialog by 96/255.
				c.drawARGB(96, 0, 0, 0);
				// Centres the dialog on the shot.
				c.translate((b.getWidth() - v.getWidth()) / 2f, (b.getHeight() - v.getHeight()) / 2f);
				v.draw(c);
			}
			try (FileOutputStream out = new FileOutputStream(new File(SHOTS, name + ".png"))) {
				b.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		System.out.println("shot: " + new File(SHOTS, name + ".png"));
	}

	/** Runs one step: wait S, tap X Y, hold X Y S, swipe X1 Y1 X2 Y2 ..., key CODE, dialog CHOICE, shot NAME. */
	public void step(String step) {
		// Splits off the first word only. A dialog choice keeps its whole rest, spaces included.
		String[] w = step.trim().split("\\s+", 2);
		String[] a = w.length > 1 ? w[1].split("\\s+") : new String[0];
		switch (w[0]) {
			case "wait": waitFor(Double.parseDouble(a[0])); break;
			case "tap": tap(Float.parseFloat(a[0]), Float.parseFloat(a[1])); break;
			case "hold": hold(Float.parseFloat(a[0]), Float.parseFloat(a[1]), Double.parseDouble(a[2])); break;
			case "swipe": {
				float[] xy = new float[a.length];
				for (int i = 0; i < a.length; i++) {
					xy[i] = Float.parseFloat(a[i]);
				}
				swipe(xy);
				break;
			}
			case "key": key(Integer.parseInt(a[0])); break;
			case "dialog": dialog(w[1].trim()); break;
			case "shot": shot(a[0]); break;
			// A blank line is no step.
			case "": break;
			default: throw new IllegalArgumentException("unknown step: " + step);
		}
	}

	private static void copy(File from, File to) {
		to.mkdirs();
		File[] files = from.listFiles();
		// A missing folder lists as null and copies nothing.
		for (File f : files == null ? new File[0] : files) {
			try {
				// Only plain files are copied. Subfolders are left out.
				if (f.isFile()) {
					Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}
}
