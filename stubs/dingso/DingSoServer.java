// Stand-in for the DingSo server that R.string.mainurl names (http://127.0.0.1:8089/dingso).
// It answers each POSTed JSON request by its Class, from stubs/dingso/data.json (or the file the
// system property dingso.data names) and the request, and serves (GET /dingso/files/<name>) the
// images, pages and update package in the files folder beside the data file. Users and messages
// live in memory while it runs. While the system property dingso.down is true, every request fails.
package dingso;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.searchapp.tool.MD5;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class DingSoServer implements HttpHandler {
	public static final int PORT = 8089;
	private static final String PASSWORD = "YOUR_CHECKSUM_PASSWORD";
	private static final String FILES = "/dingso/files/";

	private final JSONObject data;
	private final File files;
	private final List<JSONObject> users = new ArrayList<JSONObject>();
	private final List<JSONObject> messages = new ArrayList<JSONObject>();

	private DingSoServer(File dataFile) throws IOException {
		data = JSON.parseObject(new String(Files.readAllBytes(dataFile.toPath()), "UTF-8"));
		files = new File(dataFile.getAbsoluteFile().getParentFile(), "files");
		for (int i = 0; i < data.getJSONArray("users").size(); i++) {
			users.add((JSONObject) data.getJSONArray("users").getJSONObject(i).clone());
		}
	}

	/**
	 * Binds 127.0.0.1:8089 once per JVM (a system property remembers it across class loaders) and
	 * serves on daemon threads until the JVM exits.
	 */
	public static synchronized void start() {
		if (System.getProperty("dingso.started") != null) {
			return;
		}
		try {
			File dataFile = new File(System.getProperty("dingso.data", "stubs/dingso/data.json"));
			final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
			server.createContext("/dingso", new DingSoServer(dataFile));
			server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "dingso");
					t.setDaemon(true);
					return t;
				}
			}));
			// The dispatcher thread takes its daemon flag from the thread that starts it.
			Thread starter = new Thread() {
				public void run() {
					server.start();
				}
			};
			starter.setDaemon(true);
			starter.start();
			starter.join();
			System.setProperty("dingso.started", "true");
		} catch (Exception e) {
			throw new IllegalStateException("DingSo stand-in cannot start", e);
		}
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("DingSo stand-in on http://127.0.0.1:" + PORT + "/dingso");
		Thread.currentThread().join();
	}

	public void handle(HttpExchange ex) throws IOException {
		if (Boolean.getBoolean("dingso.down")) {
			// Set by a test: every request fails, as when the server is down.
			ex.sendResponseHeaders(503, -1);
			ex.close();
			return;
		}
		String path = ex.getRequestURI().getPath();
		int code = 200;
		String type = "application/json;charset=UTF-8";
		byte[] body;
		if ("GET".equals(ex.getRequestMethod()) && path.startsWith(FILES)) {
			String name = path.substring(FILES.length());
			File f = new File(files, name);
			if (name.contains("/") || name.contains("..") || !f.isFile()) {
				code = 404;
				type = "text/plain";
				body = "not found".getBytes("UTF-8");
			} else {
				body = Files.readAllBytes(f.toPath());
				type = name.endsWith(".png") ? "image/png" : name.endsWith(".html") ? "text/html;charset=UTF-8"
						: name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
			}
		} else {
			String base = "http://" + ex.getRequestHeaders().getFirst("Host") + FILES;
			String text = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
			body = JSON.toJSONString(answer(text, base)).getBytes("UTF-8");
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	synchronized Object answer(String text, String base) {
		JSONObject req;
		try {
			req = JSON.parseObject(text);
		} catch (RuntimeException e) {
			req = null;
		}
		if (req == null) {
			return error("请求不是JSON");
		}
		String cls = req.getString("Class");
		if (!MD5.encode32(req.getString("Pack") + cls + PASSWORD + new SimpleDateFormat("yyyyMMdd").format(new Date()))
				.equals(req.getString("CheckStr"))) {
			return error("校验码错误");
		}
		try {
			if ("APP_CLASS".equals(cls)) {
				JSONArray classes = data.getJSONArray("classes");
				return obj("classList", classes, "appList", cards(classes.getJSONObject(0).getString("id"), base));
			} else if ("CLASS_APPLIST".equals(cls)) {
				return cards(req.getString("cid"), base);
			} else if ("VERSION".equals(cls)) {
				JSONObject v = data.getJSONObject("version");
				String state = v.getString("version").equals(req.getString("MVersion")) ? "0" : "1";
				return obj("version", v.getString("version"), "state", state, "msg", v.getString("msg"), "apk",
						base + v.getString("apk"));
			} else if ("BANNER".equals(cls)) {
				JSONArray list = new JSONArray();
				for (JSONObject a : items("apps")) {
					if (a.containsKey("ad")) {
						list.add(obj("name", a.getString("name"), "img", base + a.getString("ad")));
					}
				}
				return obj("list", list);
			} else if ("SEARCH_LIST".equals(cls)) {
				return search(req, base);
			} else if ("APP_SHOW".equals(cls)) {
				return show(app(req.getString("AppName")), base);
			} else if ("APP_DETAIL".equals(cls)) {
				return detail(app(req.getString("AppName")), base);
			} else if ("USER_REGISTER".equals(cls)) {
				return register(req.getString("mobile"), req.getString("password"));
			} else if ("USER_CHECK".equals(cls)) {
				JSONObject u = user(req.getString("mobile"));
				if (u == null) {
					return error("该手机号未注册");
				}
				if (!u.getString("password").equals(req.getString("password"))) {
					return error("密码错误");
				}
				return obj("status", "1", "msg", "登录成功", "mid", u.getString("mid"));
			} else if ("MID_CHECK".equals(cls)) {
				return message(req);
			} else if ("TOOLS".equals(cls)) {
				JSONArray list = new JSONArray();
				for (JSONObject t : items("tools")) {
					list.add(obj("name", t.getString("name"), "url", base + t.getString("url")));
				}
				return obj("list", list);
			}
			return error("未知的Class：" + cls);
		} catch (RuntimeException e) {
			return error("请求参数错误");
		}
	}

	/** Places and apps matching keyword, city and radius around lat/lng, nearest first, one page of places. */
	private JSONObject search(JSONObject req, String base) {
		String kw = text(req, "keyword");
		String city = text(req, "Cityname");
		String lat = text(req, "lat");
		String lng = text(req, "lng");
		boolean here = lat.length() > 0 && lng.length() > 0;
		double radius = here ? Double.parseDouble(text(req, "radius")) : 0;
		double la = here ? Double.parseDouble(lat) : 0;
		double ln = here ? Double.parseDouble(lng) : 0;
		int page = text(req, "page").length() > 0 ? Math.max(1, Integer.parseInt(text(req, "page"))) : 1;
		int size = data.getIntValue("pageSize");
		List<JSONObject> places = near(items("places"), kw, city, here, radius, la, ln);
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(places.size(), page * size); i++) {
			JSONObject p = places.get(i);
			list.add(obj("name", p.getString("name"), "address", p.getString("address"), "telephone",
					p.getString("tel"), "distance", p.getString("distance"), "lat", p.getString("lat"), "lng",
					p.getString("lng")));
		}
		JSONArray apps = new JSONArray();
		for (JSONObject a : near(items("apps"), kw, city, here, radius, la, ln)) {
			apps.add(obj("name", a.getString("name"), "icon", url(base, a, "icon"), "ad", url(base, a, "ad"), "tel",
					a.getString("tel"), "province", a.getString("province"), "city", a.getString("city"), "address",
					a.getString("address"), "lat", a.getString("lat"), "lng", a.getString("lng"), "intro",
					a.getString("intro")));
		}
		return obj("list", list, "app", apps);
	}

	private List<JSONObject> near(List<JSONObject> all, String kw, String city, boolean here, double radius,
			double lat, double lng) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject p : all) {
			String pc = p.getString("city");
			if (!p.getString("name").contains(kw) && !p.getString("cat").contains(kw)) {
				continue;
			}
			if (city.length() > 0 && !"全国".equals(city) && !(pc.startsWith(city) || city.startsWith(pc))) {
				continue;
			}
			p = (JSONObject) p.clone();
			if (here) {
				if (!p.containsKey("lat")) {
					continue;
				}
				double d = distance(lat, lng, p.getDoubleValue("lat"), p.getDoubleValue("lng"));
				if (d > radius) {
					continue;
				}
				p.put("d", d);
				p.put("distance", String.valueOf(Math.round(d)));
			}
			out.add(p);
		}
		Collections.sort(out, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return Double.compare(a.getDoubleValue("d"), b.getDoubleValue("d"));
			}
		});
		return out;
	}

	/** Haversine distance in metres. */
	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	/** APP_SHOW: contact info, album and products (when the app has photos), comments and messages. */
	private JSONObject show(JSONObject a, String base) {
		if (a == null) {
			return error("没有这个应用");
		}
		JSONObject r = obj("appcontaceinfo", obj("appId", a.getString("id"), "type", a.getString("type"), "name",
				a.getString("name"), "icon", url(base, a, "icon"), "description", a.getString("intro"), "province",
				a.getString("province"), "city", a.getString("city"), "address", a.getString("address"), "mobile",
				a.getString("tel"), "lat", a.getString("lat"), "lng", a.getString("lng"), "wap", url(base, a, "wap"),
				"web", url(base, a, "web")));
		JSONArray photos = a.getJSONArray("photos");
		if (photos != null) {
			JSONArray image = new JSONArray();
			JSONArray product = new JSONArray();
			for (int i = 0; i < photos.size(); i++) {
				String file = base + photos.getJSONArray(i).getString(0);
				image.add(obj("url", file, "content", photos.getJSONArray(i).getString(1)));
				product.add(obj("titleImage", file));
			}
			r.put("image", image);
			r.put("prodcut", product);
		}
		JSONArray comment = new JSONArray();
		if (a.containsKey("comments")) {
			comment.addAll(a.getJSONArray("comments"));
		}
		for (JSONObject m : messages) {
			if (a.getString("id").equals(m.getString("appid"))) {
				comment.add(obj("memberId", m.getString("memberId"), "content", m.getString("content"), "dTime",
						m.getString("dTime")));
			}
		}
		if (!comment.isEmpty()) {
			r.put("comment", comment);
		}
		return r;
	}

	/** APP_DETAIL: the app's info (screenshots as a list text in content) and its company. */
	private JSONObject detail(JSONObject a, String base) {
		if (a == null) {
			return error("没有这个应用");
		}
		JSONArray shots = new JSONArray();
		JSONArray names = a.containsKey("shots") ? a.getJSONArray("shots") : new JSONArray();
		for (int i = 0; i < names.size(); i++) {
			shots.add(base + names.getString(i));
		}
		return obj("AppInfo", obj("name", a.getString("name"), "icon", url(base, a, "icon"), "download",
				a.getString("download"), "size", a.getString("size"), "intro", a.getString("intro"), "content",
				shots.toJSONString(), "wap", url(base, a, "wap")), "Company", obj("phone", a.getString("tel"), "email",
				a.getString("email"), "web", url(base, a, "web")));
	}

	private JSONObject register(String mobile, String password) {
		if (mobile == null || !mobile.matches("[0-9]{11}")) {
			return error("手机号格式不正确");
		}
		if (password == null || password.length() < 6 || password.length() > 14) {
			return error("密码需在6-14位之间");
		}
		if (user(mobile) != null) {
			return error("该手机号已注册");
		}
		String mid = String.valueOf(users.size() + 1);
		users.add(obj("mobile", mobile, "password", password, "mid", mid));
		return obj("status", "1", "msg", "注册成功", "mid", mid);
	}

	/** MID_CHECK: a known member leaves a message on a known app; it shows among the app's comments. */
	private JSONObject message(JSONObject req) {
		String mid = text(req, "memberid");
		boolean member = false;
		for (JSONObject u : users) {
			member |= u.getString("mid").equals(mid);
		}
		if (!member) {
			return error("请先登录");
		}
		String appid = text(req, "appid");
		boolean known = false;
		for (JSONObject a : items("apps")) {
			known |= a.getString("id").equals(appid);
		}
		if (!known) {
			return error("没有这个应用");
		}
		if (text(req, "content").trim().length() == 0) {
			return error("请输入您的留言");
		}
		messages.add(obj("appid", appid, "memberId", mid, "content", text(req, "content"), "dTime",
				new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
		return obj("status", "1", "msg", "发表成功");
	}

	private JSONArray cards(String cid, String base) {
		JSONArray list = new JSONArray();
		for (JSONObject a : items("apps")) {
			if (a.getString("cls").equals(cid)) {
				list.add(obj("title", a.getString("name"), "icon", url(base, a, "icon"), "intro", a.getString("intro")));
			}
		}
		return list;
	}

	private List<JSONObject> items(String key) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray all = data.getJSONArray(key);
		for (int i = 0; i < all.size(); i++) {
			out.add(all.getJSONObject(i));
		}
		return out;
	}

	private JSONObject app(String name) {
		for (JSONObject a : items("apps")) {
			if (a.getString("name").equals(name)) {
				return a;
			}
		}
		return null;
	}

	private JSONObject user(String mobile) {
		for (JSONObject u : users) {
			if (u.getString("mobile").equals(mobile)) {
				return u;
			}
		}
		return null;
	}

	/** A request value as text; the app sends a missing value as "null". */
	private static String text(JSONObject req, String key) {
		String s = req.getString(key);
		return s == null || "null".equals(s) ? "" : s;
	}

	private static String url(String base, JSONObject item, String key) {
		return item.containsKey(key) ? base + item.getString(key) : null;
	}

	private static JSONObject error(String msg) {
		return obj("status", "0", "msg", msg);
	}

	private static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) {
			o.put((String) kv[i], kv[i + 1]);
		}
		return o;
	}
}
