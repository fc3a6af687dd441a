/*
 * Checks the drawing helpers against J2ME's rules on a 100 by 100 buffer. Anchors are bit flags: 1
 * centres horizontally, 2 centres vertically, 4 is left, 8 is right, 16 is top and 32 is bottom.
 * Transforms follow Sprite's numbering. The tests draw solid or striped bitmaps and read single
 * pixels back, so each check places an edge to the pixel.
 */
package ypy.ant.com;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The J2ME drawing rules that every screen rests on: anchors, transforms, clips, digits, hits. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

	private DrawToole dt;

	@Before
	public void buffer() {
		dt = new DrawToole(100, 100);
	}

	private static Bitmap solid(int w, int h, int color) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		return b;
	}

	/**
	 * Forces full alpha, so that a pixel that was never drawn reads as Color.BLACK and colours
	 * compare without their alpha.
	 */
	private int at(int x, int y) {
		return dt.bufferImage.getPixel(x, y) | 0xff000000;
	}

	@Test
	public void anchorsPlaceTheImageAroundThePoint() {
		Bitmap img = solid(20, 10, Color.RED);
		// Anchor 3 centres the 20 by 10 image on (50, 50), so it covers x 40..59 and y 45..54.
		Util.drawImage(dt, img, 50, 50, 3);
		assertEquals(Color.RED, at(40, 45));
		assertEquals(Color.RED, at(59, 54));
		assertEquals(Color.BLACK, at(39, 50));
		assertEquals(Color.BLACK, at(60, 50));
		dt.clearBitmap(dt.bufferImage);
		// Anchor 40 is right and bottom: the image ends at (99, 99) and starts at (80, 90). Anchor
		// 0 behaves as top left.
		Util.drawImage(dt, img, 100, 100, 40);
		assertEquals(Color.RED, at(80, 90));
		assertEquals(Color.BLACK, at(79, 89));
		dt.clearBitmap(dt.bufferImage);
		Util.drawImage(dt, img, 10, 10, 0);
		assertEquals(Color.RED, at(10, 10));
		assertEquals(Color.BLACK, at(9, 10));
	}

	@Test
	public void transformsMirrorAndTurnTheBox() {
		Bitmap img = solid(20, 10, Color.RED);
		for (int x = 0; x < 5; x++) {
			for (int y = 0; y < 10; y++) {
				img.setPixel(x, y, Color.GREEN);
			}
		}
		// Transform 2 mirrors the image, so the green columns 0..4 move to 15..19.
		Util.drawImage(dt, img, 0, 0, 20, 2);
		assertEquals(Color.RED, at(0, 5));
		assertEquals(Color.GREEN, at(19, 5));
		dt.clearBitmap(dt.bufferImage);
		// A quarter turn makes the box 10 wide and 20 high; anchor 33 stands it on (50, 50).
		Util.drawImage(dt, img, 50, 50, 33, 5);
		assertEquals(Color.GREEN, at(47, 32));
		assertEquals(Color.RED, at(47, 45));
		assertEquals(Color.BLACK, at(56, 40));
	}

	@Test
	public void setClipReplacesTheClipAndAZeroClipHidesAll() {
		Bitmap img = solid(100, 100, Color.BLUE);
		// The second clip replaces the first rather than narrowing it, and its zero size hides
		// every later draw.
		Util.setClip(dt, 10, 10, 10, 10);
		Util.setClip(dt, 0, 0, 0, 0);
		Util.drawImage(dt, img, 0, 0, 20);
		assertEquals(Color.BLACK, at(15, 15));
		Util.setClip(dt, 0, 0, 100, 100);
		Util.drawImage(dt, img, 0, 0, 20);
		assertEquals(Color.BLUE, at(90, 90));
	}

	@Test
	public void regionsAreClampedAndEmptyRegionsDrawNothing() {
		Bitmap bar = solid(50, 10, Color.RED);
		// The arguments are source x, source y, width, height, transform, destination x,
		// destination y and anchor. A width of -30 or 0 draws nothing. A width of 500 is cut to
		// the bar's 50, so x 50 stays black.
		Util.drawRegion(dt, bar, 0, 0, -30, 10, 0, 0, 0, 20);
		Util.drawRegion(dt, bar, 0, 0, 0, 10, 0, 0, 0, 20);
		assertEquals(Color.BLACK, at(0, 0));
		Util.drawRegion(dt, bar, 0, 0, 500, 10, 0, 0, 0, 20);
		assertEquals(Color.RED, at(49, 5));
		assertEquals(Color.BLACK, at(50, 5));
	}

	@Test
	public void numbersRunRightFromTheirFirstDigit() {
		Bitmap strip = Bitmap.createBitmap(100, 10, Bitmap.Config.ARGB_8888);
		for (int d = 0; d < 10; d++) {
			for (int x = 0; x < 10; x++) {
				for (int y = 0; y < 10; y++) {
					// Digit d fills columns d*10..d*10+9 with red d*25.
					strip.setPixel(d * 10 + x, y, Color.rgb(d * 25, 0, 0));
				}
			}
		}
		// 305 is drawn from (20, 30). Its digits fill x 20..29, 30..39 and 40..49 in order, and
		// nothing lies at x 55.
		Util.drawNumPic(dt, strip, 305, 20, 30, true, 10);
		// The buffer keeps 5 bits of red, so each digit is told by its red to the nearest 25.
		assertEquals(3, Math.round(Color.red(at(25, 35)) / 25f));
		assertEquals(0, Math.round(Color.red(at(35, 35)) / 25f));
		assertEquals(5, Math.round(Color.red(at(45, 35)) / 25f));
		assertEquals(Color.BLACK, at(55, 35));
	}

	@Test
	public void hitTestsUseTopLeftBoxes() {
		// Boxes are {x, y, width, height}. Boxes that touch at x 10 do not collide, but a
		// one-pixel overlap does.
		assertTrue(Util.isWithCollision(new float[] { 0, 0, 10, 10 }, new float[] { 9, 9, 10, 10 }));
		assertFalse(Util.isWithCollision(new float[] { 0, 0, 10, 10 }, new float[] { 10, 0, 10, 10 }));
		// The box spans x 300..699, so x 700 is outside it.
		assertTrue(Util.isPointCollision(300, 25, 300, 0, 400, 50));
		assertFalse(Util.isPointCollision(700, 25, 300, 0, 400, 50));
		for (int i = 0; i < 200; i++) {
			int r = Util.random(-50, 50);
			assertTrue(r >= -50 && r <= 50);
		}
	}

	@Test
	public void animationTilesComeFromTheirPackageInTheOrderAsked() {
		// The tiles come back in the order the names were asked for. The name f-99.png gives a 1
		// by 1 bitmap.
		Bitmap[] tiles = Util.loadImage_file(RuntimeEnvironment.getApplication(), "/ani/door/door.pkg",
				new String[] { "f-1.png", "f-0.png", "f-99.png" });
		assertEquals(3, tiles.length);
		Bitmap[] again = Util.loadImage_file(RuntimeEnvironment.getApplication(), "/ani/door/door.pkg",
				new String[] { "f-0.png" });
		assertTrue(tiles[1].sameAs(again[0]));
		assertFalse(tiles[0].sameAs(tiles[1]));
		assertArrayEquals(new int[] { 1, 1 }, new int[] { tiles[2].getWidth(), tiles[2].getHeight() });
	}
}
