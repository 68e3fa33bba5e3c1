/*
 * Runs an HTTP server on localhost that loads a JSON seed into per-table record lists, stamping
 * each record with a change time in seconds, and answers requests from that in-memory state.
 * handle routes each request by path: JSON-RPC bodies go to call, while other paths serve gallery
 * uploads, uploaded photos, seed files, Twitter-like calls, the XML configuration, and a gzipped
 * SQLite copy of every table. put replaces a record by its key column and restamps it, so that
 * delta, which backs checkDBUpdates and downloadDeltaDB, returns the records stamped at or after
 * the given time. Calls that need an attendee require a token from an earlier successful login;
 * attendee throws for an unknown token. Methods that touch the shared tables, tokens, photos and
 * tweets are synchronized, and the public lists let a caller inspect what the server received.
 */
package com.dralatix.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the conference server, which can't be had here: a small JSON-RPC and HTTP server
 * that keeps a conference in memory, seeded from stubs/conference-data.json, and answers the
 * calls the app makes from that state. Records carry the time they last changed, so the update
 * check and the delta return what changed since the app's last update.
 *
 * It also stands in for Twitter (/twitter/...), takes the photos that attendees upload
 * (/gallery) and serves the placeholder files of stubs/files (/files/...).
 *
 * Start: java com.dralatix.server.ConferenceServer [port [data file [application.xml]]]
 */
public class ConferenceServer {

	/** Delta keys, as the app's IntegrationClass reads them, and their key columns. */
	private static final String[][] TABLES = { { "Articles", "articleId" }, { "Attendees", "attendeeId" },
			{ "AttendeeSettings", "attendeeId" }, { "Documents", "documentId" }, { "Events", "eventId" },
			{ "EventSpeakerLinks", "eventSpeakerLinkId" }, { "Exhibitors", "exhibitorId" }, { "Galleries", "galleryId" },
			{ "InfoBooths", "infoBoothId" }, { "Photos", "photoId" }, { "Settings", "settingId" },
			{ "Speakers", "speakerId" }, { "Sponsors", "sponsorId" }, { "SurveyAnswers", "surveyAnswerId" },
			{ "SurveyEventLinks", "surveyTemplateEventLinkId" }, { "SurveyQuestions", "surveyQuestionId" },
			{ "SurveyTemplates", "surveyTemplateId" }, { "Venues", "venueId" }, { "Videos", "videoId" },
			{ "MyBriefcases", "myBriefcaseId" } };

	private final HttpServer http;
	private final Map<String, List<JSONObject>> tables = new LinkedHashMap<String, List<JSONObject>>();
	private final Map<JSONObject, Long> changed = new HashMap<JSONObject, Long>();
	private final JSONArray accounts;
	private final JSONObject schedules;
	/** The messages, each to one recipient. */
	public final List<JSONObject> messages = new ArrayList<JSONObject>();
	private final Map<String, String> tokens = new HashMap<String, String>();
	private final Map<String, byte[]> photos = new HashMap<String, byte[]>();
	private final JSONArray twitterAccounts;
	/** The tweets, oldest first. */
	public final List<JSONObject> tweets = new ArrayList<JSONObject>();
	/** The survey answers received, and the analytics reports. */
	public final List<JSONObject> surveyResponses = new ArrayList<JSONObject>();
	public final List<JSONObject> analytics = new ArrayList<JSONObject>();
	/** How often the whole database was downloaded. */
	public volatile int fullDownloads = 0;
	/** The configuration that the app fetches at applicationXMLUpdateUrl. */
	public volatile String applicationXml;
	private final File bundledDatabase;
	/** The photos, videos and documents that the seed names under /files/. */
	private final File files;

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		ConferenceServer server = new ConferenceServer(port, new File(args.length > 1 ? args[1] : "stubs/conference-data.json"),
				new File(args.length > 2 ? args[2] : "src/main/assets/application.xml"));
		System.out.println("Conference server on http://localhost:" + server.getPort() + "/");
	}

	public ConferenceServer(int port, File data, File applicationXml) throws IOException, JSONException {
		http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		// The seed names its files at the default port; they are served at this one.
		JSONObject seed = new JSONObject(new String(Files.readAllBytes(data.toPath()), "UTF-8").replace("//localhost:8089/",
				"//localhost:" + getPort() + "/"));
		files = new File(data.getParentFile(), "files");
		accounts = seed.getJSONArray("accounts");
		schedules = seed.getJSONObject("schedules");
		long now = now();
		JSONObject seedTables = seed.getJSONObject("tables");
		for (String[] table : TABLES) {
			List<JSONObject> records = new ArrayList<JSONObject>();
			JSONArray array = seedTables.optJSONArray(table[0]);
			for (int i = 0; array != null && i < array.length(); i++) {
				records.add(array.getJSONObject(i));
				changed.put(array.getJSONObject(i), now);
			}
			tables.put(table[0], records);
		}
		twitterAccounts = seed.getJSONObject("twitter").getJSONArray("accounts");
		JSONArray seedTweets = seed.getJSONObject("twitter").getJSONArray("tweets");
		for (int i = 0; i < seedTweets.length(); i++) {
			tweets.add(seedTweets.getJSONObject(i));
		}
		JSONArray seedMessages = seed.getJSONArray("messages");
		for (int i = 0; i < seedMessages.length(); i++) {
			messages.add(seedMessages.getJSONObject(i));
		}
		this.applicationXml = new String(Files.readAllBytes(applicationXml.toPath()), "UTF-8");
		this.bundledDatabase = new File(applicationXml.getParentFile(), "ConferenceDB.mp3");
		http.createContext("/", this::handle);
		http.start();
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	/** Adds or replaces a record (by its key column) as changed now. */
	public synchronized void put(String table, JSONObject record) throws JSONException {
		String key = keyColumn(table);
		List<JSONObject> records = tables.get(table);
		for (int i = 0; i < records.size(); i++) {
			if (records.get(i).optString(key).equals(record.optString(key))) {
				changed.remove(records.remove(i));
				break;
			}
		}
		records.add(record);
		changed.put(record, now());
	}

	private static String keyColumn(String table) {
		for (String[] t : TABLES) {
			if (t[0].equals(table)) {
				return t[1];
			}
		}
		throw new IllegalArgumentException("No table " + table);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try {
			if (path.startsWith("/rpc") || path.equals("/analytics")) {
				String body = read(exchange.getRequestBody());
				send(exchange, 200, "application/json", rpc(new JSONObject(body)).toString().getBytes("UTF-8"), null);
			} else if (path.equals("/gallery")) {
				Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
				send(exchange, upload(query.get("token"), query.get("caption"), readBytes(exchange.getRequestBody())), "text/plain",
						new byte[0], null);
			} else if (path.startsWith("/photos/") && photos.containsKey(path.substring(8))) {
				send(exchange, 200, "image/jpeg", photos.get(path.substring(8)), null);
			} else if (path.startsWith("/files/") && new File(files, path.substring(7)).isFile()) {
				File file = new File(files, path.substring(7));
				send(exchange, 200, Files.probeContentType(file.toPath()), Files.readAllBytes(file.toPath()), null);
			} else if (path.startsWith("/twitter/")) {
				String reply = twitter(path.substring(9), form(read(exchange.getRequestBody())));
				send(exchange, reply == null ? 401 : 200, "application/json", String.valueOf(reply).getBytes("UTF-8"), null);
			} else if (path.equals("/application.xml")) {
				send(exchange, 200, "text/xml", applicationXml.getBytes("UTF-8"), null);
			} else if (path.equals("/" + bundledDatabase.getName())) {
				exchange.getResponseHeaders().set("Last-Modified",
						DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC)));
				send(exchange, 200, "application/octet-stream", gzip(fullDatabase()), "gzip");
				fullDownloads++;
			} else {
				send(exchange, 404, "text/plain", ("No " + path).getBytes("UTF-8"), null);
			}
		} catch (Exception e) {
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"), null);
		}
	}

	private static String read(InputStream in) throws IOException {
		return new String(readBytes(in), "UTF-8");
	}

	private static byte[] readBytes(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int length;
		while ((length = in.read(buffer)) > 0) {
			out.write(buffer, 0, length);
		}
		return out.toByteArray();
	}

	/** The fields of a form or query string. */
	private static Map<String, String> form(String text) throws IOException {
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : text == null ? new String[0] : text.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
			}
		}
		return fields;
	}

	/** A photo sent by a logged-in attendee joins the attendees' gallery; the HTTP status. */
	private synchronized int upload(String token, String caption, byte[] jpeg) throws JSONException {
		if (!tokens.containsKey(token) || jpeg.length == 0) {
			return 403;
		}
		String photoId = "up" + (photos.size() + 1);
		photos.put(photoId + ".jpg", jpeg);
		String url = "http://localhost:" + getPort() + "/photos/" + photoId + ".jpg";
		put("Photos", new JSONObject().put("photoId", photoId).put("galleryId", "g2").put("smallImage", url).put("mediumImage", url)
				.put("largeImage", url).put("comment", caption).put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()))
				.put("sortOrder", photos.size()).put("qmActive", 1));
		return 200;
	}

	/** The Twitter service's replacement: null when it refuses the account. */
	private synchronized String twitter(String call, Map<String, String> form) throws JSONException {
		if (call.equals("search")) {
			JSONArray found = new JSONArray();
			for (int i = tweets.size() - 1; i >= 0; i--) {
				if (tweets.get(i).getString("text").toLowerCase().contains(form.get("q").toLowerCase())) {
					found.put(tweets.get(i));
				}
			}
			return found.toString();
		}
		boolean known = false;
		for (int i = 0; i < twitterAccounts.length(); i++) {
			JSONObject account = twitterAccounts.getJSONObject(i);
			known |= account.getString("username").equals(form.get("username")) && account.getString("password").equals(form.get("password"));
		}
		if (!known) {
			return null;
		}
		if (call.equals("update")) {
			tweets.add(new JSONObject().put("text", form.get("status")).put("author", form.get("username"))
					.put("createdAt", System.currentTimeMillis()));
		}
		return "{}";
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body, String encoding) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		if (encoding != null) {
			exchange.getResponseHeaders().set("Content-Encoding", encoding);
		}
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** One JSON-RPC request: the reply holds the method's result, or its error. */
	private JSONObject rpc(JSONObject request) throws JSONException {
		JSONObject reply = new JSONObject();
		reply.put("id", request.opt("id"));
		try {
			reply.put("result", call(request.getString("method"), request.optJSONArray("params")));
			reply.put("error", JSONObject.NULL);
		} catch (Exception e) {
			reply.put("result", JSONObject.NULL);
			reply.put("error", String.valueOf(e.getMessage()));
		}
		return reply;
	}

	private synchronized JSONObject call(String method, JSONArray params) throws Exception {
		JSONObject result = new JSONObject();
		switch (method) {
		case "login":
			return login(params.getString(0), params.getString(1));
		case "forgetPassword": {
			JSONObject account = account("email", params.getString(0));
			result.put("status", account == null ? "404" : "200");
			result.put("message", account == null ? "No account uses " + params.getString(0) + "."
					: "Your password has been sent to " + params.getString(0) + ".");
			return result;
		}
		case "saveSettings": {
			String attendeeId = attendee(params.getString(0));
			JSONArray flags = params.getJSONArray(1);
			JSONObject settings = new JSONObject().put("attendeeId", attendeeId).put("allowEmail", flags.get(0))
					.put("allowMessage", flags.get(1)).put("allowPhone", flags.get(2)).put("qmActive", 1);
			put("AttendeeSettings", settings);
			JSONObject attendee = new JSONObject(find("Attendees", "attendeeId", attendeeId).toString());
			put("Attendees", attendee.put("allowEmail", flags.get(0)).put("allowMessage", flags.get(1)).put("allowPhone", flags.get(2)));
			return result.put("status", "200").put("message", "Your settings are saved.");
		}
		case "getMessages": {
			String attendeeId = attendee(params.getString(0));
			long since = Long.parseLong(params.getString(1));
			JSONArray inbox = new JSONArray();
			JSONArray outbox = new JSONArray();
			for (JSONObject message : messages) {
				if (message.getLong("sentTime") >= since) {
					if (message.getString("recipientId").equals(attendeeId)) {
						inbox.put(strings(message));
					}
					if (message.getString("senderId").equals(attendeeId)) {
						outbox.put(strings(message));
					}
				}
			}
			return result.put("inbox", inbox).put("outbox", outbox);
		}
		case "sendInAppMessage": {
			String attendeeId = attendee(params.getString(0));
			JSONArray recipients = params.getJSONArray(1);
			if (recipients.length() == 0) {
				return result.put("isError", "The message has no recipient.");
			}
			for (int i = 0; i < recipients.length(); i++) {
				messages.add(new JSONObject().put("messageId", "m" + (messages.size() + 1)).put("senderId", attendeeId)
						.put("recipientId", recipients.getString(i)).put("subject", params.getString(2))
						.put("body", params.getString(3)).put("sentTime", now()).put("type", "InApp").put("qmActive", 1));
			}
			return result.put("isOk", "true");
		}
		case "submitSurvey":
			surveyResponses.add(new JSONObject().put("attendeeId", attendee(params.getString(0)))
					.put("surveyTemplateEventLinkId", params.getString(1)).put("response", params.getString(2)));
			return result.put("isOk", "true");
		case "checkDBUpdates": {
			int count = 0;
			for (JSONArray records : delta(Long.parseLong(params.getString(1))).values()) {
				count += records.length();
			}
			return result.put("numberOfChanges", count);
		}
		case "downloadDeltaDB":
			for (Map.Entry<String, JSONArray> entry : delta(params.getLong(1)).entrySet()) {
				result.put(entry.getKey(), entry.getValue());
			}
			return result;
		case "startSession":
		case "stopSession":
		case "markEvent":
		case "locationUpdate":
		case "markExcept":
			analytics.add(new JSONObject().put("method", method).put("params", params));
			return result;
		default:
			throw new IllegalArgumentException("Unknown method " + method);
		}
	}

	private JSONObject login(String username, String password) throws JSONException {
		JSONObject account = account("username", username);
		if (account == null || !account.getString("password").equals(password)) {
			return new JSONObject().put("isError", "The username or password is incorrect");
		}
		String attendeeId = account.getString("attendeeId");
		String token = UUID.randomUUID().toString();
		tokens.put(token, attendeeId);
		JSONArray mySchedules = new JSONArray();
		JSONArray eventIds = schedules.optJSONArray(attendeeId);
		for (int i = 0; eventIds != null && i < eventIds.length(); i++) {
			JSONObject event = find("Events", "eventId", eventIds.getString(i));
			mySchedules.put(strings(new JSONObject().put("myScheduleId", attendeeId + "-" + event.getString("eventId"))
					.put("eventId", event.get("eventId")).put("title", event.get("title")).put("date", event.get("eventDate"))
					.put("startTime", event.get("startTime")).put("endTime", event.get("endTime"))
					.put("attendeeId", attendeeId).put("userAdded", 0).put("qmActive", 1)));
		}
		return new JSONObject().put("attendee", strings(find("Attendees", "attendeeId", attendeeId)))
				.put("settings", strings(find("AttendeeSettings", "attendeeId", attendeeId))).put("token", token)
				.put("MySchedules", mySchedules);
	}

	/** The account whose user name (or the e-mail address of whose attendee) is value. */
	private JSONObject account(String field, String value) throws JSONException {
		for (int i = 0; i < accounts.length(); i++) {
			JSONObject account = accounts.getJSONObject(i);
			String own = field.equals("username") ? account.getString("username")
					: find("Attendees", "attendeeId", account.getString("attendeeId")).getString("email");
			if (own.equalsIgnoreCase(value)) {
				return account;
			}
		}
		return null;
	}

	private String attendee(String token) {
		String attendeeId = tokens.get(token);
		if (attendeeId == null) {
			throw new IllegalStateException("Not logged in");
		}
		return attendeeId;
	}

	private JSONObject find(String table, String column, String value) {
		for (JSONObject record : tables.get(table)) {
			if (record.optString(column).equals(value)) {
				return record;
			}
		}
		throw new IllegalArgumentException("No " + table + " " + value);
	}

	/** The records of each table changed at or after since, values as text as the app reads them. */
	private Map<String, JSONArray> delta(long since) throws JSONException {
		Map<String, JSONArray> delta = new LinkedHashMap<String, JSONArray>();
		for (Map.Entry<String, List<JSONObject>> table : tables.entrySet()) {
			JSONArray records = new JSONArray();
			for (JSONObject record : table.getValue()) {
				if (changed.get(record) >= since) {
					records.put(strings(record));
				}
			}
			if (records.length() > 0) {
				delta.put(table.getKey(), records);
			}
		}
		return delta;
	}

	private static JSONObject strings(JSONObject record) throws JSONException {
		JSONObject copy = new JSONObject();
		for (Iterator<String> keys = record.keys(); keys.hasNext();) {
			String key = keys.next();
			copy.put(key, String.valueOf(record.get(key)));
		}
		return copy;
	}

	/** The bundled database with every record of this server in its tables. */
	private synchronized byte[] fullDatabase() throws Exception {
		File file = File.createTempFile("ConferenceDB", ".db");
		Files.copy(bundledDatabase.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		try (Connection db = DriverManager.getConnection("jdbc:sqlite:" + file.getPath())) {
			for (Map.Entry<String, List<JSONObject>> table : tables.entrySet()) {
				String name = table.getKey().equals("SurveyEventLinks") ? "SurveyTemplateEventLinks" : table.getKey();
				List<String> columns = new ArrayList<String>();
				try (ResultSet info = db.createStatement().executeQuery("PRAGMA table_info(" + name + ")")) {
					while (info.next()) {
						columns.add(info.getString("name"));
					}
				}
				for (JSONObject record : table.getValue()) {
					List<String> names = new ArrayList<String>();
					for (Iterator<String> keys = record.keys(); keys.hasNext();) {
						String key = keys.next();
						if (columns.contains(key) && !key.equals("_id")) {
							names.add(key);
						}
					}
					String marks = String.join(", ", Collections.nCopies(names.size(), "?"));
					try (PreparedStatement insert = db.prepareStatement(
							"INSERT INTO " + name + " (" + String.join(", ", names) + ") VALUES (" + marks + ")")) {
						for (int i = 0; i < names.size(); i++) {
							insert.setObject(i + 1, record.get(names.get(i)));
						}
						insert.executeUpdate();
					}
				}
			}
		}
		byte[] bytes = Files.readAllBytes(file.toPath());
		file.delete();
		return bytes;
	}

	private static byte[] gzip(byte[] bytes) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream zip = new GZIPOutputStream(out);
		zip.write(bytes);
		zip.close();
		return out.toByteArray();
	}
}
