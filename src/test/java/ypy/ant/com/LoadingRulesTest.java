/*
 * Tests for the game's loaders, each built from its own input: animation bytes written in memory,
 * box arrays set by hand, the equipment table read through a real controller, and a check-in reply
 * from a local HTTP server. The animation test feeds hand-written bytes to the private loader
 * through reflection and checks the reference point it derives for each tile. The box test checks
 * that scaling is applied to a copy of the data. The controller test compares its blocking table
 * with the raw equipment file. The check-in test checks that an unusable reply leaves a link
 * unchanged.
 */
package ypy.ant.com;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules of loading: animation files, box data, the equipment table, the controller and the check-in. */
@RunWith(RobolectricTestRunner.class)
public class LoadingRulesTest {

	/** Loads a two-tile animation (10x6 and 20x8) whose reference point is derived by refer. */
	private static Animation twoTiles(int refer) throws Exception {
		// The bytes follow the order the loader reads: version string, a byte, the short 2 for the
		// two tiles, the refer mode, a flag, then per tile an index byte, a zero byte and x, y,
		// width and height as shorts.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeUTF(Animation.version);
		out.writeByte(1);
		out.writeShort(2);
		out.writeByte(refer);
		out.writeBoolean(false);
		int[][] tiles = { { 0, 1, 2, 10, 6 }, { 1, 3, 4, 20, 8 } };
		for (int[] t : tiles) {
			out.writeByte(t[0]);
			out.writeByte(0);
			for (int i = 1; i < 5; i++) {
				out.writeShort(t[i]);
			}
		}
		out.writeShort(0);
		out.writeShort(0);
		// loadAnimation is private and static, so it is reached by reflection and invoked with a
		// null receiver.
		Method load = Animation.class.getDeclaredMethod("loadAnimation", DataInputStream.class);
		load.setAccessible(true);
		return (Animation) load.invoke(null, new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
	}

	@Test
	public void derivedReferencePointsStayInTheirTile() throws Exception {
		// Each tile loads as seven shorts, the last two derived: refer 3 gives width-1 and
		// height-1 (9,5 and 19,7), refer 4 gives 0 and height-1.
		assertArrayEquals(new short[] { 0, 1, 2, 10, 6, 9, 5, 0, 3, 4, 20, 8, 19, 7 }, twoTiles(3).pdat);
		assertArrayEquals(new short[] { 0, 1, 2, 10, 6, 0, 5, 0, 3, 4, 20, 8, 0, 7 }, twoTiles(4).pdat);
	}

	@Test
	public void scaledBoxesLeaveTheLoadedDataAlone() {
		Animation anim = new Animation();
		short[] boxes = { 3, 4, 10, 12, 5, 6, 20, 22 };
		anim.boxdat = new short[][][][] { { { boxes.clone() } } };
		float[] box = new float[4];
		// Two identical calls must agree; if getBox scaled boxdat in place, the second call would
		// give another position. The expected 106 and 208 are 100 + 3*2 and 200 + 4*2, with width
		// and height unscaled.
		for (int i = 0; i < 2; i++) {
			Animation.getBox(anim, 0, 0, 0, 0, 100, 200, false, false, box, 2f);
			assertArrayEquals(new float[] { 106, 208, 10, 12 }, box, 0f);
		}
		Animation.getBox(anim, 0, 0, 0, 1, 100, 200, false, false, box, 2f);
		assertArrayEquals(new float[] { 110, 212, 20, 22 }, box, 0f);
		assertArrayEquals(boxes, anim.boxdat[0][0][0]);
	}

	@Test
	public void theControllerReadsNineLevelsOfBlockAndHandsItselfToTheLoadView() {
		GameApp app = Robolectric.buildActivity(GameApp.class).get();
		GameApp.app = app; // as onCreate sets it before it builds the controller
		Control control = new Control(app);
		assertSame(control, control.loadView.control);
		int[][] table = GameView.lodeDate(app, "map/mapdate/moshi0/zhuangbei.dat");
		// Twenty-seven columns are nine levels of three; each level's blocking value is the first
		// of its three.
		assertEquals(27, table[3].length);
		for (int hat = 1; hat < 4; hat++) {
			for (int level = 0; level < 9; level++) {
				assertEquals(table[hat + 2][level * 3], Control.EquipmentGeDang[hat][level]);
			}
		}
	}

	@Test
	public void aShortCheckInReplyIsIgnored() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/game.asp", ex -> {
			byte[] body = ("[2579~," + GameConfig.gameID + ",0,True").getBytes("UTF-8");
			ex.sendResponseHeaders(200, body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		try {
			GameConfig.moregameCM_Url = "kept";
			// The kept value shows that this reply's four comma-separated fields changed no link.
			GameConfig.startWeb();
			assertEquals("kept", GameConfig.moregameCM_Url);
		} finally {
			server.stop(0);
		}
	}
}
