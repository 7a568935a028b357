/*
 * Stand-in for the feed servers admin.example (http, port 80) and admin.eventfeed.example
 * (https, port 443): serves the files of a folder, the feed at api/response.json and its images
 * beside it. Runs point those names at 127.0.0.1 (-Djdk.net.hosts.file) and trust its
 * certificate, read from the key store named by javax.net.ssl.trustStore.
 */
package com.tortevex.feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class FeedServer implements HttpHandler {
	private volatile File root;
	private HttpServer http;
	private HttpsServer https;

	private FeedServer(File root) {
		this.root = root;
	}

	/** Serves root on 127.0.0.1:80 (http) and 127.0.0.1:443 (https). */
	public static FeedServer start(File root) throws Exception {
		FeedServer server = new FeedServer(root);
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore keys = KeyStore.getInstance(new File(System.getProperty("javax.net.ssl.trustStore")), password);
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keyManagers.getKeyManagers(), null, null);
		server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.http.createContext("/", server);
		server.https.createContext("/", server);
		server.http.start();
		server.https.start();
		return server;
	}

	/** Serves another folder from now on. */
	public void setRoot(File root) {
		this.root = root;
	}

	public void stop() {
		http.stop(0);
		https.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		File file = new File(root, exchange.getRequestURI().getPath());
		byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : "Not found".getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", file.isFile() ? contentType(file.getName()) : "text/plain");
		exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String contentType(String name) {
		String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		switch (extension) {
		case "json":
			return "application/json; charset=utf-8";
		case "png":
			return "image/png";
		case "jpg":
		case "jpeg":
			return "image/jpeg";
		case "m3u8":
			return "application/vnd.apple.mpegurl";
		default:
			return "application/octet-stream";
		}
	}
}
