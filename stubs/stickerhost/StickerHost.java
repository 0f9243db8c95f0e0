// Stand-in for the sticker host (sticker-host.example) that the sticker editor fetches its catalog,
// category thumbnails and sticker images from: serves the files of a folder (stubs/sticker-host)
// over HTTP on this machine's loopback, port 80. The JVM finds the host name through the hosts file
// stubs/sticker-host/hosts (-Djdk.net.hosts.file, set in the pom's surefire argLine).
package stickerhost;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class StickerHost {

	public static HttpServer start(final File root) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		server.createContext("/", exchange -> {
			File file = new File(root, exchange.getRequestURI().getPath());
			if (file.isFile()) {
				byte[] body = Files.readAllBytes(file.toPath());
				exchange.getResponseHeaders().set("Content-Type", file.getName().endsWith(".json") ? "application/json" : "image/png");
				exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
				exchange.getResponseBody().write(body);
			} else {
				exchange.sendResponseHeaders(HttpURLConnection.HTTP_NOT_FOUND, -1);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(new File(args.length > 0 ? args[0] : "stubs/sticker-host"));
	}
}
