/*
 * 替身服务器：代替应用厂商的版本更新与消息服务器，只用 JDK。
 * 在项目根目录运行 java stubs/StubServer.java，监听 127.0.0.1:18088（即 R.string.server_url）。
 * /update 按请求里的版本号与下面的最新版本比较；/message 返回 stubs/messages.txt 中 id 大于 lastId 的消息。
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * 更新与消息服务器的替身
 */
public class StubServer {
	public static final int PORT = 18088;
	/** 最新发布的版本 */
	public static final int LATEST_VERSION = 2;
	public static final String DESCRIBE = "2.0：新增消息提醒";
	public static final String URL = "http://127.0.0.1:" + PORT + "/download/app.apk";

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("StubServer on 127.0.0.1:" + PORT);
	}

	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/update", exchange -> {
			boolean old = Integer.parseInt(query(exchange).get("versionCode")) < LATEST_VERSION;
			answer(exchange, "<version update=\"" + (old ? "yes" : "no") + "\" describe=\"" + (old ? escape(DESCRIBE) : "")
					+ "\" url=\"" + (old ? URL : "") + "\"/>");
		});
		server.createContext("/message", exchange -> {
			int lastId = Integer.parseInt(query(exchange).get("lastId"));
			StringBuilder xml = new StringBuilder("<messages>");
			for (String line : Files.readAllLines(Paths.get("stubs/messages.txt"))) {
				String[] m = line.split("\t");
				if (m.length == 3 && Integer.parseInt(m[0]) > lastId) {
					xml.append("<message id=\"" + m[0] + "\" title=\"" + escape(m[1]) + "\" content=\"" + escape(m[2]) + "\"/>");
				}
			}
			answer(exchange, xml.append("</messages>").toString());
		});
		server.start();
		return server;
	}

	private static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> map = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : (raw == null ? "" : raw).split("&")) {
			String[] kv = pair.split("=", 2);
			map.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return map;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}

	private static void answer(HttpExchange exchange, String xml) throws IOException {
		byte[] body = xml.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
