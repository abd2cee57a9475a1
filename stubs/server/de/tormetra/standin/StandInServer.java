/*
 * Stand-in: a small server program that runs on this machine (loopback only) in place of the
 * app's backend, which cannot be had here. It answers the app's API calls from the data file
 * transit-data.json beside it; every answer is computed from the request and that data. Not the
 * real backend; routing and map rendering are not rebuilt.
 */
package de.tormetra.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The stand-in server: com.sun.net.httpserver bound to 127.0.0.1, port 8095 unless the system
 * property standin.port names another.
 * <p>
 * Base URLs: one per region of the data, {@code http://127.0.0.1:8095/<region code>}, e.g.
 * http://127.0.0.1:8095/dvb (see {@link #baseUrl}); the app's region list (string array URL)
 * holds them, and every API is reached below them, e.g. the transit data API at
 * http://127.0.0.1:8095/dvb/regions/dvb/modules/stationmonitor.
 * <p>
 * Handlers: one class per API, a subclass of {@link StandInHandler}, registered by one line in
 * {@link #registerHandlers}.
 */
public final class StandInServer {

	public static final String HOST = "127.0.0.1";
	public static final int DEFAULT_PORT = 8095;
	public static final String PORT_PROPERTY = "standin.port";
	/** Answers "stand-in" so that a second start can tell that the port is served already. */
	private static final String MARKER_PATH = "/standin";

	private static TransitData data;
	private static HttpServer server;
	private static boolean started;

	private StandInServer() {
	}

	/**
	 * The registration of every API: one line each. mount(s, path, handler) registers the path
	 * below every region base (/dvb, /gtt, ...); "{region}" in the path stands for each region
	 * code, so "/regions/{region}/modules/news" is one context per base and code and wins over the
	 * shorter "/regions/". mountRoot(s, path, handler) registers at the server root, for APIs
	 * whose URL has no base (tiles, geocoder). The longest matching path gets the request.
	 */
	private static void registerHandlers(HttpServer s) {
		mountRoot(s, MARKER_PATH, new MarkerHandler());
		mount(s, "/regions/", new TransitHandler());
		mountRoot(s, "/footpath/", new FootPathHandler());
		NewsCampaignHandler.register(s);
		mount(s, "/navigation/", new NavigationHandler());
		mount(s, "", new StatusHandler());
		TileHandler.register(s);
		GeocoderHandler.register(s);
		AccountTicketHandler.register(s);
	}

	public static int port() {
		return Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT).intValue();
	}

	/** The base URL of a region, e.g. http://127.0.0.1:8095/dvb. */
	public static String baseUrl(String regionCode) {
		return "http://" + HOST + ":" + port() + "/" + regionCode;
	}

	/** The data file, read once from the class path. */
	public static synchronized TransitData data() {
		if (data == null) {
			InputStream in = StandInServer.class.getResourceAsStream("transit-data.json");
			if (in == null) {
				throw new IllegalStateException(
						"de/tormetra/standin/transit-data.json is not on the class path");
			}
			try {
				data = TransitData.load(in);
				in.close();
			} catch (Exception e) {
				throw new IllegalStateException("cannot read transit-data.json", e);
			}
		}
		return data;
	}

	/**
	 * Starts the server once; later calls do nothing. When the port is already served by a
	 * stand-in (another process, or another class loader of this one), it carries on with that.
	 */
	public static synchronized void start() {
		if (started) {
			return;
		}
		data();
		final HttpServer s;
		try {
			s = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), port()), 0);
		} catch (BindException e) {
			if (isStandInRunning()) {
				started = true;
				return;
			}
			throw new IllegalStateException("port " + port() + " is in use by something else", e);
		} catch (Exception e) {
			throw new IllegalStateException("cannot open port " + port(), e);
		}
		registerHandlers(s);
		s.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "stand-in");
				t.setDaemon(true);
				return t;
			}
		}));
		// The dispatcher thread takes its daemon flag from the thread that starts it: started
		// from a daemon thread, it does not keep the JVM alive after a test or a run.
		Thread starter = new Thread(new Runnable() {
			public void run() {
				s.start();
			}
		});
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		server = s;
		started = true;
	}

	/** Registers a handler below every region base; see registerHandlers. */
	static void mount(HttpServer s, String path, HttpHandler handler) {
		Set<String> paths = new HashSet<String>();
		for (String base : data().regionCodes()) {
			for (String code : data().regionCodes()) {
				paths.add("/" + base + path.replace("{region}", code));
			}
		}
		for (String p : paths) {
			s.createContext(p, handler);
		}
	}

	/** Registers a handler at the server root; see registerHandlers. */
	static void mountRoot(HttpServer s, String path, HttpHandler handler) {
		s.createContext(path, handler);
	}

	private static boolean isStandInRunning() {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("http://" + HOST + ":" + port()
					+ MARKER_PATH).openConnection();
			c.setConnectTimeout(2000);
			c.setReadTimeout(2000);
			InputStream in = c.getInputStream();
			byte[] buf = new byte[64];
			int n = in.read(buf);
			in.close();
			return n > 0 && new String(buf, 0, n, "UTF-8").startsWith("stand-in");
		} catch (Exception e) {
			return false;
		}
	}

	/** Starts the server and blocks; prints the base URLs. */
	public static void main(String[] args) throws InterruptedException {
		start();
		for (String code : data().regionCodes()) {
			System.out.println("stand-in server: " + baseUrl(code));
		}
		Object forever = new Object();
		synchronized (forever) {
			while (true) {
				forever.wait();
			}
		}
	}

	/** GET /standin: tells that this port is the stand-in. */
	private static final class MarkerHandler extends StandInHandler {
		@Override
		protected void serve(HttpExchange ex) throws Exception {
			sendText(ex, 200, "stand-in server, regions " + data().regionCodes());
		}
	}
}
