// Stand-in for the wallpaper server that urlmain names, which no machine here reaches. It
// listens on loopback only. /main.txt answers the JSON array that initData reads: index 0 the
// number of images N.jpg in the given folder, 1 to 3 the base URLs for screens at least 1440,
// at least 1080 and under 1080 px wide. Every base serves those same files as base + "N.jpg".
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class WallpaperServer {

	static final String[] BASES = { "w1440/", "w1080/", "w720/" };

	private final File folder;
	private final HttpServer server;

	public WallpaperServer(File folder) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String url() {
		return root() + "main.txt";
	}

	public void stop() {
		server.stop(0);
	}

	private String root() {
		InetSocketAddress address = server.getAddress();
		return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = null;
		String type = "image/jpeg";
		if (path.equals("/main.txt")) {
			int count = 0;
			while (new File(folder, (count + 1) + ".jpg").isFile()) {
				count++;
			}
			StringBuilder json = new StringBuilder("[" + count);
			for (String base : BASES) {
				json.append(",\"").append(root()).append(base).append('"');
			}
			body = json.append(']').toString().getBytes(StandardCharsets.UTF_8);
			type = "application/json";
		} else {
			String name = path.substring(path.lastIndexOf('/') + 1);
			File image = new File(folder, name);
			if (Arrays.asList(BASES).contains(path.substring(1, path.length() - name.length()))
					&& name.matches("\\d+\\.jpg") && image.isFile()) {
				body = Files.readAllBytes(image.toPath());
			}
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}
}
