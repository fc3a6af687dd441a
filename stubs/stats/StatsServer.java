/*
 * Stand-in for the game's stats server (the real one can't be had here). It answers the
 * check-in that GameConfig.startWeb sends, in the reply format that startWeb parses, built from
 * what it was sent: the game id and the amount come back, and the more-games links point at this
 * server, which serves the more-games picture it was given.
 */
package stats;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatsServer {

	private final HttpServer server;
	private final Path picture;
	/** The amounts reported, in order. */
	public final List<String> reported = new ArrayList<String>();

	public StatsServer(String host, int port, Path picture) throws IOException {
		this.picture = picture;
		server = HttpServer.create(new InetSocketAddress(host, port), 0);
		server.createContext("/game.asp", this::checkIn);
		server.createContext("/moregame.png", this::picture);
		server.start();
	}

	private void checkIn(HttpExchange ex) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		String query = ex.getRequestURI().getRawQuery();
		for (String pair : (query == null ? "" : query).split("&")) {
			String[] kv = pair.split("=", 2);
			params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		String amount = params.getOrDefault("addMoney", "0");
		synchronized (reported) {
			reported.add(amount);
		}
		String base = "http://" + ex.getRequestHeaders().getFirst("Host");
		String reply = String.join(",", "[2579~", params.getOrDefault("ID", ""), "0", "True", base + "/moregame/cm",
				base + "/moregame.png", "False", amount, base + "/moregame/cu", base + "/moregame/ct",
				base + "/moregame/un");
		send(ex, reply.getBytes(StandardCharsets.UTF_8));
	}

	private void picture(HttpExchange ex) throws IOException {
		send(ex, Files.readAllBytes(picture));
	}

	private static void send(HttpExchange ex, byte[] body) throws IOException {
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	public void stop() {
		server.stop(0);
	}
}
