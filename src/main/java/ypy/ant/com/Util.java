package ypy.ant.com;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.SoundPool;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Random;
import java.util.WeakHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * J2ME-style drawing on a DrawToole: anchors are Graphics' HCENTER=1, VCENTER=2, LEFT=4,
 * RIGHT=8, TOP=16, BOTTOM=32 (0 means TOP|LEFT), transforms are Sprite's TRANS_* numbers. Images
 * are assets named by their jar path without the leading slash.
 */
public final class Util {

	static final int HCENTER = 1, VCENTER = 2, RIGHT = 8, BOTTOM = 32;

	private static final Random random = new Random();
	/** Save count under the clip that setClip keeps per canvas, so the next setClip replaces it. */
	private static final WeakHashMap<Canvas, Integer> clipBase = new WeakHashMap<Canvas, Integer>();

	private Util() {
	}

	public static Bitmap loadImage(String path) {
		try {
			// Asset names have no leading slash, so the path must start with one character to
			// drop.
			InputStream in = GameApp.app.getAssets().open(path.substring(1));
			Bitmap b = BitmapFactory.decodeStream(in);
			in.close();
			return b;
		} catch (Exception e) {
			return null;
		}
	}

	/** Reads the named tiles from the zip package beside the animation's .ct, in the order given. */
	public static Bitmap[] loadImage_file(Context context, String pkgName, String[] names) {
		HashMap<String, Bitmap> tiles = new HashMap<String, Bitmap>();
		try {
			// Same rule as loadImage: the package path must start with the slash that is dropped
			// here.
			ZipInputStream zip = new ZipInputStream(context.getAssets().open(pkgName.substring(1)));
			for (ZipEntry e; (e = zip.getNextEntry()) != null;) {
				// Each entry is decoded straight from the zip stream and keyed by its name. An
				// undecodable entry maps to null.
				tiles.put(e.getName(), BitmapFactory.decodeStream(zip));
			}
			zip.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Bitmap[] result = new Bitmap[names.length];
		for (int i = 0; i < names.length; i++) {
			result[i] = tiles.get(names[i]);
			// A missing or undecodable tile becomes a 1x1 transparent bitmap, so the array never
			// holds null.
			if (result[i] == null) {
				result[i] = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
			}
		}
		return result;
	}

	public static int load(Context context, SoundPool pool, String path) {
		try {
			// Returns 0 when the asset cannot be opened.
			return pool.load(context.getAssets().openFd(path), 1);
		} catch (Exception e) {
			return 0;
		}
	}

	public static void drawImage(DrawToole dt, Bitmap img, float x, float y, int anchor) {
		drawImage(dt, img, x, y, anchor, 0);
	}

	public static void drawImage(DrawToole dt, Bitmap img, float x, float y, int anchor, int transform) {
		if (img != null) {
			drawRegion(dt, img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, anchor);
		}
	}

	/** Draws the image scaled by scale and rotated by angle degrees around its centre (x, y). */
	public static void drawImage(DrawToole dt, Bitmap img, float x, float y, int anchor, double angle, float scale) {
		if (img == null) {
			return;
		}
		Canvas c = dt.canvas;
		c.save();
		// The order translate, rotate, scale puts the image's centre on (x, y). The anchor is not
		// used here.
		c.translate(x, y);
		c.rotate((float) angle);
		c.scale(scale, scale);
		c.drawBitmap(img, -img.getWidth() / 2f, -img.getHeight() / 2f, dt.mPaint);
		c.restore();
	}

	public static void drawRegion(DrawToole dt, Bitmap img, int sx, int sy, int sw, int sh, int transform,
			int x, int y, int anchor) {
		drawRegion(dt, img, sx, sy, sw, sh, transform, (float) x, (float) y, anchor);
	}

	private static void drawRegion(DrawToole dt, Bitmap img, int sx, int sy, int sw, int sh, int transform,
			float x, float y, int anchor) {
		if (img == null) {
			return;
		}
		// Clamps the region to the image. A region that starts past an edge draws nothing.
		sw = Math.min(sw, img.getWidth() - sx);
		sh = Math.min(sh, img.getHeight() - sy);
		if (sw <= 0 || sh <= 0) {
			return;
		}
		// Transforms 4..7 turn by a quarter, so the drawn width and height swap.
		boolean turned = transform >= 4;
		float w = turned ? sh : sw;
		float h = turned ? sw : sh;
		Matrix m = new Matrix();
		// Each matrix maps the sw x sh region into a box from (0,0), with its translation keeping
		// it off negative coordinates. For example, case 2 sends x to sw - x, and case 5 sends (x,
		// y) to (sh - y, x). Transform 0 keeps the identity.
		switch (transform) {
			case 1: m.setValues(new float[] { 1, 0, 0, 0, -1, sh, 0, 0, 1 }); break;
			case 2: m.setValues(new float[] { -1, 0, sw, 0, 1, 0, 0, 0, 1 }); break;
			case 3: m.setValues(new float[] { -1, 0, sw, 0, -1, sh, 0, 0, 1 }); break;
			case 4: m.setValues(new float[] { 0, 1, 0, 1, 0, 0, 0, 0, 1 }); break;
			case 5: m.setValues(new float[] { 0, -1, sh, 1, 0, 0, 0, 0, 1 }); break;
			case 6: m.setValues(new float[] { 0, 1, 0, -1, 0, sw, 0, 0, 1 }); break;
			case 7: m.setValues(new float[] { 0, -1, sh, -1, 0, sw, 0, 0, 1 }); break;
			default: break;
		}
		Canvas c = dt.canvas;
		c.save();
		// The anchor is applied to the turned size w x h.
		c.translate(left(x, w, anchor), top(y, h, anchor));
		c.concat(m);
		c.drawBitmap(img, new Rect(sx, sy, sx + sw, sy + sh), new RectF(0, 0, sw, sh), dt.mPaint);
		c.restore();
	}

	private static float left(float x, float w, int anchor) {
		// HCENTER wins over RIGHT. For x=100 and w=40, HCENTER gives 80, RIGHT gives 60, and
		// otherwise 100.
		return (anchor & HCENTER) != 0 ? x - w / 2 : (anchor & RIGHT) != 0 ? x - w : x;
	}

	private static float top(float y, float h, int anchor) {
		return (anchor & VCENTER) != 0 ? y - h / 2 : (anchor & BOTTOM) != 0 ? y - h : y;
	}

	/** Draws num from a strip of `cells` equal digit glyphs 0..9, its first digit's top-left at (x, y). */
	public static void drawNumPic(DrawToole dt, Bitmap digits, int num, int x, int y, boolean left, int cells) {
		if (digits == null) {
			return;
		}
		String s = String.valueOf(num);
		// Glyph width is the strip width over cells. A 200-pixel strip of 10 cells gives 20-pixel
		// digits.
		int gw = digits.getWidth() / cells;
		for (int i = 0; i < s.length(); i++) {
			int d = s.charAt(i) - '0';
			// Skips the '-' of a negative number, leaving a gap where it would be.
			if (d >= 0 && d <= 9) {
				// 20 is TOP|LEFT.
				drawRegion(dt, digits, d * gw, 0, gw, digits.getHeight(), 0, x + i * gw, y, 20);
			}
		}
	}

	public static void drawString(DrawToole dt, String s, int x, int y, int anchor, int size) {
		Paint p = dt.mPaint;
		p.setTextSize(size);
		Paint.FontMetrics fm = p.getFontMetrics();
		// Ascent is negative, so y - ascent puts the text's top at y. VCENTER centres the
		// ascent-descent box on y.
		float baseline = (anchor & VCENTER) != 0 ? y - (fm.ascent + fm.descent) / 2
				: (anchor & BOTTOM) != 0 ? y - fm.descent : y - fm.ascent;
		dt.canvas.drawText(s, left(x, p.measureText(s), anchor), baseline, p);
	}

	/** A frame w wide with its top-left at (x, y): the left cap, middle tiles, and the left cap mirrored. */
	public static void drawKuang(DrawToole dt, int x, int y, int w, Bitmap leftCap, Bitmap mid) {
		int capW = leftCap.getWidth();
		int midW = mid.getWidth();
		drawImage(dt, leftCap, x, y, 20);
		// Middle tiles stop one cap width short of the end, and the last one is cut to fit. With
		// x=0, w=100, capW=10 and midW=30, tiles go at 10, 40 and 70, 30, 30 and 20 wide.
		for (int mx = x + capW; mx < x + w - capW; mx += midW) {
			drawRegion(dt, mid, 0, 0, Math.min(midW, x + w - capW - mx), mid.getHeight(), 0, mx, y, 20);
		}
		// 24 is TOP|RIGHT and transform 2 mirrors, so the right cap ends exactly at x + w.
		drawImage(dt, leftCap, x + w, y, 24, 2);
	}

	public static void fillRect(DrawToole dt, float x, float y, float w, float h) {
		if (w > 0 && h > 0) {
			dt.canvas.drawRect(x, y, x + w, y + h, dt.mPaint);
		}
	}

	/** Replaces the clip, as J2ME does: the canvas goes back to its state before the last setClip. */
	public static void setClip(DrawToole dt, int x, int y, int w, int h) {
		Canvas c = dt.canvas;
		synchronized (clipBase) {
			Integer base = clipBase.get(c);
			// Restores only when the save stack is still above the kept base. If it was already
			// restored lower, nothing is undone.
			if (base != null && c.getSaveCount() > base) {
				c.restoreToCount(base);
			}
			// Saves before clipping, so the next call can undo exactly this clip.
			clipBase.put(c, c.save());
		}
		// A negative width or height gives an empty clip.
		c.clipRect(x, y, x + Math.max(w, 0), y + Math.max(h, 0));
	}

	public static void setColor(DrawToole dt, int rgb) {
		dt.setColor(rgb);
	}

	public static boolean isWithCollision(float[] a, float[] b) {
		// Each array is x, y, w, h.
		return isWithCollision(a[0], a[1], a[2], a[3], b[0], b[1], b[2], b[3]);
	}

	public static boolean isWithCollision(float x1, float y1, float w1, float h1, float x2, float y2, float w2,
			float h2) {
		// Edges are strict: boxes that only touch do not collide.
		return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
	}

	public static boolean isPointCollision(float px, float py, float x, float y, float w, float h) {
		// Half-open: the right and bottom edges are outside.
		return px >= x && px < x + w && py >= y && py < y + h;
	}

	/** A random int from min to max, both included. */
	public static int random(int min, int max) {
		// Throws when max < min, because nextInt needs a positive bound.
		return min + random.nextInt(max - min + 1);
	}
}
