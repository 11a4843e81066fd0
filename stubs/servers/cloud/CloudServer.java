package cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Replacement for the host app's cloud server (index.php?gr=Oauthserver&mr=shwuczbzf&ar=ACTION and
 * index.php?g=appserver&m=index&cmd=company), which cannot be had. Plain Java on the JDK's HTTP
 * server: members, periods, statements, orders, products, brands, reviews, company items, balances
 * and fees are held in memory, seeded from stubs/servers/cloud-data.json, and every reply is
 * computed from the request: lists filtered by user, period, status and order number, amounts summed
 * from the order lines, confirm receipt and payments moving orders on, payments checking balances
 * and, from a balance, the user's password.
 * Replies are JSON with retcode (0 = success) and retmsg; brand images (/img/ID.png) are all the
 * plain placeholder stubs/servers/brand.png. Start it with start(); point the app at it
 * with -Dcloud.base=URL.
 */
public class CloudServer {
	private static final int PAGE = 10;
	private final JSONObject db;
	private final Map<String, JSONObject> payments = new HashMap<>();
	private final Map<String, JSONArray> carts = new HashMap<>();
	private final Map<String, JSONArray> addresses = new HashMap<>();
	private int nextId = 100;

	private CloudServer(JSONObject db) {
		this.db = db;
	}

	/** Starts a server with fresh seed data on 127.0.0.1, a free port; returns its base URL. */
	public static String start() throws Exception {
		String seed = new String(Files.readAllBytes(Paths.get("stubs/servers/cloud-data.json")), StandardCharsets.UTF_8);
		CloudServer cloud = new CloudServer(new JSONObject(seed));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		server.createContext("/", cloud::handle);
		server.createContext("/img/", CloudServer::image);
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		for (JSONObject b : cloud.all("brands"))
			b.put("brandImg", base + "/img/" + b.getString("id") + ".png");
		return base;
	}

	/** Any brand image: the plain placeholder stubs/servers/brand.png. */
	private static void image(HttpExchange ex) throws java.io.IOException {
		byte[] png = Files.readAllBytes(Paths.get("stubs/servers/brand.png"));
		ex.getResponseHeaders().set("Content-Type", "image/png");
		ex.sendResponseHeaders(200, png.length);
		ex.getResponseBody().write(png);
		ex.close();
	}

	private static class Fail extends Exception {
		Fail(String message) {
			super(message);
		}
	}

	private void handle(HttpExchange ex) {
		try {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = ex.getRequestBody();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;)
				body.write(b, 0, n);
			Map<String, String> q = parse(ex.getRequestURI().getRawQuery());
			Map<String, String> p = parse(body.toString("UTF-8"));
			String action = q.containsKey("ar") ? q.get("ar") : q.getOrDefault("cmd", "");
			int status = 200;
			JSONObject reply;
			try {
				synchronized (this) {
					reply = answer(action, q.getOrDefault("comid", ""), p);
				}
				if (reply == null) {
					status = 404;
					reply = fail("unknown action " + action);
				}
			} catch (Fail f) {
				reply = fail(f.getMessage());
			}
			byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
			ex.sendResponseHeaders(status, out.length);
			OutputStream os = ex.getResponseBody();
			os.write(out);
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				ex.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
				// the client is gone
			}
		} finally {
			ex.close();
		}
	}

	private static Map<String, String> parse(String form) throws Exception {
		Map<String, String> map = new HashMap<>();
		if (form != null && !form.isEmpty())
			for (String pair : form.split("&")) {
				String[] kv = pair.split("=", 2);
				map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		return map;
	}

	private static JSONObject ok(String message) throws Exception {
		return new JSONObject().put("retcode", 0).put("retmsg", message);
	}

	private static JSONObject fail(String message) {
		try {
			return new JSONObject().put("retcode", 1).put("retmsg", message);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String money(double value) {
		return String.format("%.2f", value);
	}

	private List<JSONObject> all(String table) throws Exception {
		List<JSONObject> list = new ArrayList<>();
		JSONArray array = db.getJSONArray(table);
		for (int i = 0; i < array.length(); i++)
			list.add(array.getJSONObject(i));
		return list;
	}

	private JSONObject find(String table, String key, String value) throws Exception {
		for (JSONObject o : all(table))
			if (o.optString(key).equals(value))
				return o;
		return null;
	}

	private JSONObject user(Map<String, String> p) throws Exception {
		JSONObject u = find("users", "userid", p.getOrDefault("userid", ""));
		if (u == null)
			throw new Fail("用户不存在");
		return u;
	}

	private double balance(JSONObject u) throws Exception {
		return Double.parseDouble(u.getString("balance"));
	}

	/** The order's lines with the product's name, price and PV. */
	private JSONArray lines(JSONObject order) throws Exception {
		JSONArray lines = new JSONArray();
		JSONArray own = order.getJSONArray("lines");
		for (int i = 0; i < own.length(); i++) {
			JSONObject line = own.getJSONObject(i);
			JSONObject product = find("products", "pid", line.getString("pid"));
			lines.put(new JSONObject(product, new String[] { "pid", "name", "price", "pv" })
					.put("ordercartid", order.getString("balanceid") + "-" + i).put("number", line.getString("number"))
					.put("iscomment", line.optString("iscomment", "0")));
		}
		return lines;
	}

	private double sum(JSONObject order, String field) throws Exception {
		double total = 0;
		JSONArray own = order.getJSONArray("lines");
		for (int i = 0; i < own.length(); i++) {
			JSONObject line = own.getJSONObject(i);
			total += line.getInt("number") * find("products", "pid", line.getString("pid")).getDouble(field);
		}
		return total;
	}

	private double freight(List<JSONObject> orders) throws Exception {
		double total = 0;
		for (JSONObject o : orders)
			if ("0".equals(o.getString("fhtype")))
				total += db.getDouble("freight");
		return total;
	}

	/** An order as the order lists show it. */
	private JSONObject form(JSONObject o) throws Exception {
		JSONObject form = new JSONObject(o, new String[] { "balanceno", "balanceid", "date", "fhtype", "ordertype",
				"receiptuseradds", "shopno", "userid", "logistics", "logiscode" });
		return form.put("orderid", o.getString("balanceid")).put("allmoney", money(sum(o, "price")))
				.put("allpv", String.valueOf((int) sum(o, "pv"))).put("product", lines(o).toString())
				.put("username", find("users", "userid", o.getString("userid")).getString("username"));
	}

	/** The user's order named by balanceno or balanceid (orderid). */
	private JSONObject order(Map<String, String> p, JSONObject u) throws Exception {
		String no = p.getOrDefault("balanceno", "");
		String id = p.containsKey("balanceid") ? p.get("balanceid") : p.getOrDefault("orderid", "");
		for (JSONObject o : all("orders"))
			if ((o.getString("balanceno").equals(no) || o.getString("balanceid").equals(id))
					&& o.getString("userid").equals(u.getString("userid")))
				return o;
		throw new Fail("订单不存在");
	}

	/** The unpaid orders named in runnos, of the user or, for a shop, of its shop. */
	private List<JSONObject> runnos(Map<String, String> p, JSONObject u, boolean shop) throws Exception {
		List<JSONObject> list = new ArrayList<>();
		for (String no : p.getOrDefault("runnos", "").split(",")) {
			JSONObject o = find("orders", "balanceno", no.trim());
			if (o == null || !o.getString(shop ? "shopno" : "userid").equals(u.getString(shop ? "shopid" : "userid")))
				throw new Fail("订单不存在: " + no);
			if (!"0".equals(o.getString("status")))
				throw new Fail("订单已支付: " + no);
			list.add(o);
		}
		return list;
	}

	private double total(List<JSONObject> orders) throws Exception {
		double total = freight(orders);
		for (JSONObject o : orders)
			total += sum(o, "price");
		return total;
	}

	private void pay(JSONObject u, double amount, List<JSONObject> orders) throws Exception {
		if (balance(u) + 1e-9 < amount)
			throw new Fail("余额不足");
		u.put("balance", money(balance(u) - amount));
		for (JSONObject o : orders)
			o.put("status", "1");
	}

	private List<JSONObject> statements(JSONObject u) throws Exception {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject s : all("statements"))
			if (s.getString("userid").equals(u.getString("userid")))
				list.add(s);
		return list;
	}

	/** A statement with its orders, order amount, freight, fee (rate of the amount) and total. */
	private JSONObject statement(JSONObject s) throws Exception {
		List<JSONObject> orders = new ArrayList<>();
		JSONArray list = new JSONArray();
		for (int i = 0; i < s.getJSONArray("orders").length(); i++) {
			JSONObject o = find("orders", "balanceno", s.getJSONArray("orders").getString(i));
			orders.add(o);
			list.put(new JSONObject().put("ordercode", o.getString("balanceno")).put("totalamt", money(sum(o, "price"))));
		}
		double amount = total(orders) - freight(orders);
		double fee = Math.round(amount * s.getDouble("payrate") * 100) / 100.0;
		JSONObject r = new JSONObject(s, new String[] { "payno", "lsh", "paytime", "paydate", "payratetype", "payrate" });
		return r.put("payamt", money(amount)).put("paylogisamt", money(freight(orders))).put("fee", money(fee))
				.put("paymoney", money(amount + freight(orders) + fee)).put("orderlist", list);
	}

	private JSONArray products(String key, String value) throws Exception {
		JSONArray list = new JSONArray();
		for (JSONObject product : all("products"))
			if (key == null || product.getString(key).contains(value))
				list.put(product);
		return list;
	}

	private JSONArray cart(JSONObject u) throws Exception {
		return carts.computeIfAbsent(u.getString("userid"), k -> new JSONArray());
	}

	private int indexOf(JSONArray array, String key, String value) throws Exception {
		for (int i = 0; i < array.length(); i++)
			if (array.getJSONObject(i).getString(key).equals(value))
				return i;
		throw new Fail("记录不存在");
	}

	private JSONObject answer(String action, String comid, Map<String, String> p) throws Exception {
		JSONObject u;
		JSONArray list = new JSONArray();
		switch (action) {
		// statements and periods
		case "queryformpaymxlist":
			for (JSONObject s : statements(user(p)))
				if (p.getOrDefault("qsid", "").isEmpty() || s.getString("qsid").equals(p.get("qsid")))
					list.put(new JSONObject(statement(s), new String[] { "payno", "paytime", "paymoney" }));
			return ok("").put("querylist", list);
		case "queryformpaynomx":
			for (JSONObject s : statements(user(p)))
				if (s.getString("payno").equals(p.get("payno")))
					return statement(s).put("retcode", 0).put("retmsg", "");
			throw new Fail("对账单不存在");
		case "queryperiods":
			user(p);
			return ok("").put("list", db.getJSONArray("periods"));
		case "querybill":
			u = user(p);
			for (JSONObject period : all("periods"))
				for (JSONObject s : statements(u))
					if (s.getString("qsid").equals(period.getString("periodsid"))) {
						list.put(period);
						break;
					}
			return ok("").put("list", list);
		case "company":
			if (!db.getJSONObject("company").has(comid))
				throw new Fail("栏目不存在");
			return ok("").put("list", db.getJSONObject("company").getJSONArray(comid));
		// orders
		case "queryform":
		case "getformall": {
			u = user(p);
			boolean shop = "1".equals(p.get("isshop"));
			String type = "getformall".equals(action) ? "" : p.getOrDefault("querytype", "");
			String keys = p.getOrDefault("sokeys", "");
			List<JSONObject> found = new ArrayList<>();
			for (JSONObject o : all("orders"))
				if ((shop ? o.getString("shopno").equals(p.getOrDefault("shopid", u.getString("shopid")))
						: o.getString("userid").equals(u.getString("userid")))
						&& (type.isEmpty() || o.getString("status").equals(type))
						&& (keys.isEmpty() || form(o).getString("balanceno").contains(keys) || form(o).getString("username").contains(keys)))
					found.add(o);
			int page = "getformall".equals(action) ? 0 : Integer.parseInt(p.getOrDefault("pageno", "0"));
			for (int i = page * PAGE; i < found.size() && i < (page + 1) * PAGE; i++)
				list.put(form(found.get(i)));
			return ok("").put("list", list);
		}
		case "queryformdetail":
			p.put("userid", decrypt(p.getOrDefault("userid", "")));
			return ok(lines(order(p, user(p))).toString());
		case "queryformcomment":
			u = user(p);
			return ok("").put("list", lines(order(p, u)));
		case "addformcomment": {
			JSONArray own = order(p, user(p)).getJSONArray("lines");
			JSONArray comments = new JSONArray(p.getOrDefault("comments", "[]"));
			for (int i = 0; i < comments.length(); i++) {
				JSONObject c = comments.getJSONObject(i), line = null;
				for (int j = 0; j < own.length() && line == null; j++)
					if (own.getJSONObject(j).getString("pid").equals(c.optString("pid")) && "0".equals(own.getJSONObject(j).optString("iscomment", "0")))
						line = own.getJSONObject(j);
				if (line == null)
					throw new Fail("商品已评价或不在订单中");
				line.put("iscomment", "1");
				// the screen asks no logistics rating: the review counts it as full
				db.getJSONArray("reviews").put(new JSONObject().put("pid", c.getString("pid")).put("time", java.time.LocalDate.now().toString())
						.put("content", c.optString("commentcon")).put("logisticsok", "5").put("qualityint", String.valueOf(c.optInt("qualityint"))));
			}
			return ok("评论成功");
		}
		case "deleteform": {
			JSONObject o = order(p, user(p));
			if (!"0".equals(o.getString("status")))
				throw new Fail("只能删除未付款的订单");
			db.getJSONArray("orders").remove(indexOf(db.getJSONArray("orders"), "balanceno", o.getString("balanceno")));
			return ok("删除成功");
		}
		case "sureform": {
			JSONObject o = order(p, user(p));
			if (!"1".equals(o.getString("status")))
				throw new Fail("订单不在待收货状态");
			o.put("status", "2");
			return ok("确认收货成功");
		}
		case "payorder": {
			u = user(p);
			JSONObject o = order(p, u);
			p.put("runnos", o.getString("balanceno"));
			List<JSONObject> orders = runnos(p, u, false);
			pay(u, total(orders), orders);
			return ok("支付成功");
		}
		case "shoperpay": {
			u = user(p);
			if (u.getInt("logintype") != 1)
				throw new Fail("不是店铺账号");
			List<JSONObject> orders = runnos(p, u, true);
			pay(u, total(orders), orders);
			return ok("支付成功");
		}
		case "memberyesex":
			u = user(p);
			if ("1".equals(p.get("isshop")) && (u = find("users", "shopid", p.getOrDefault("storeid", ""))) == null)
				throw new Fail("店铺不存在");
			return ok("").put("data", new JSONObject().put("totalamt", money(balance(u))));
		case "logisamtsex":
			return ok("").put("data", money(freight(runnos(p, user(p), false))));
		case "toolrates": {
			u = user(p);
			double amount = total(runnos(p, u, false));
			double rest = Math.max(0, amount - balance(u));
			JSONObject rates = new JSONObject();
			for (String n : new String[] { "1", "2" }) {
				double rate = db.getJSONObject("rates").getDouble(n);
				rates.put("syyeRate" + n, String.valueOf(rate)).put("syyeFee" + n, money(rate * rest))
						.put("byyeRate" + n, String.valueOf(rate)).put("byyeFee" + n, money(rate * amount));
			}
			return ok("").put("data", rates);
		}
		case "combinorders": {
			u = user(p);
			boolean shop = "1".equals(p.get("isshop"));
			List<JSONObject> orders = runnos(p, u, shop);
			double amount = total(orders);
			String payno = "PAY" + nextId++;
			String zhifutype = p.getOrDefault("zhifutype", "3");
			// a payment from the balance (zhifutype 1 or 2) carries the user's payment password
			if (!"3".equals(zhifutype) && !u.optString("password").equals(p.get("password")))
				throw new Fail("输入的密码不一致");
			JSONObject data = new JSONObject().put("payno", payno).put("province", u.optString("province"));
			if ("1".equals(zhifutype)) {
				pay(u, amount, orders);
				return ok("支付成功").put("data", data.put("sum", "0.00").put("fee", "0.00").put("token_id", ""));
			}
			String paytype = p.getOrDefault("paytype", "-1");
			if (!db.getJSONObject("rates").has(paytype))
				throw new Fail("请选择支付方式");
			double use = "2".equals(zhifutype) ? Math.min(balance(u), amount) : 0;
			double rest = amount - use;
			payments.put(payno, new JSONObject().put("userid", u.getString("userid")).put("use", use)
					.put("runnos", p.get("runnos")).put("shop", shop));
			return ok("订单已合并，请完成支付").put("data", data.put("sum", money(rest))
					.put("fee", money(rest * db.getJSONObject("rates").getDouble(paytype)))
					.put("token_id", "1".equals(paytype) ? "TK" + payno : ""));
		}
		case "notify": {
			JSONObject pay = payments.get(p.getOrDefault("payno", ""));
			if (pay == null)
				throw new Fail("支付单不存在");
			u = find("users", "userid", pay.getString("userid"));
			p.put("runnos", pay.getString("runnos"));
			pay(u, pay.getDouble("use"), runnos(p, u, pay.getBoolean("shop")));
			payments.remove(p.get("payno"));
			return ok("支付成功");
		}
		// shop
		case "getserizleproduct": {
			JSONArray series = db.getJSONArray("series");
			for (int i = 0; i < series.length(); i++) {
				JSONArray page = new JSONArray();
				for (int j = 0; j < series.getJSONArray(i).length(); j++) {
					JSONObject b = find("brands", "id", series.getJSONArray(i).getString(j));
					page.put(new JSONObject().put("id", b.getString("id")).put("title", b.getString("brandName"))
							.put("info", b.getString("brandinfo")).put("img", b.getString("brandImg"))
							.put("bimg", b.getString("brandImg")));
				}
				list.put(page);
			}
			return ok("").put("data", new JSONObject().put("series", list).put("brands", db.getJSONArray("brands")));
		}
		case "getprbslist":
			return ok("").put("list", db.getJSONArray("brands"));
		case "getbrandinfo": {
			JSONObject b = find("brands", "id", p.getOrDefault("id", ""));
			if (b == null)
				throw new Fail("品牌不存在");
			return ok("").put("data", b);
		}
		case "getproductsimpleinfo":
			return ok("").put("list", products("brandid", p.getOrDefault("brandid", "")));
		case "getproductdetail": {
			JSONObject product = find("products", "pid", p.getOrDefault("pid", ""));
			if (product == null)
				throw new Fail("商品不存在");
			return ok("").put("data", product);
		}
		case "getproductcomment": {
			List<JSONObject> reviews = new ArrayList<>();
			double logistics = 0, quality = 0;
			for (JSONObject r : all("reviews"))
				if (r.getString("pid").equals(p.get("pid"))) {
					reviews.add(r);
					logistics += r.getDouble("logisticsok");
					quality += r.getDouble("qualityint");
				}
			int page = Integer.parseInt(p.getOrDefault("pageno", "0")), n = Math.max(1, reviews.size());
			for (int i = page * PAGE; i < reviews.size() && i < (page + 1) * PAGE; i++)
				list.put(reviews.get(i));
			return ok("").put("list", list).put("nlogisticsok", String.valueOf(Math.round(logistics / n)))
					.put("nqualityint", String.valueOf(Math.round(quality / n)));
		}
		case "getkeyword":
			for (JSONObject product : all("products"))
				list.put(product.getString("name"));
			return ok("").put("list", list);
		case "search":
			return ok("").put("list", products("name", p.getOrDefault("keyword", "")));
		case "addshop": {
			JSONArray cart = cart(user(p));
			JSONObject product = find("products", "pid", p.getOrDefault("pid", ""));
			if (product == null)
				throw new Fail("商品不存在");
			int number = Integer.parseInt(p.getOrDefault("number", "1"));
			for (int i = 0; i < cart.length(); i++)
				if (cart.getJSONObject(i).getString("pid").equals(p.get("pid")))
					number += cart.getJSONObject(i).getInt("number");
			cart.put(new JSONObject().put("pid", p.get("pid")).put("number", number));
			for (int i = cart.length() - 2; i >= 0; i--)
				if (cart.getJSONObject(i).getString("pid").equals(p.get("pid")))
					cart.remove(i);
			return ok("添加成功");
		}
		case "quryshop": {
			JSONArray cart = cart(user(p));
			for (int i = 0; i < cart.length(); i++)
				list.put(new JSONObject(find("products", "pid", cart.getJSONObject(i).getString("pid")), new String[] { "pid", "name", "price", "pv" })
						.put("number", cart.getJSONObject(i).getString("number")));
			return ok("").put("list", list);
		}
		case "editshop": {
			JSONArray cart = cart(user(p));
			int number = Integer.parseInt(p.getOrDefault("number", "0"));
			if (number < 1)
				throw new Fail("数量错误");
			cart.getJSONObject(indexOf(cart, "pid", p.getOrDefault("pid", ""))).put("number", number);
			return ok("修改成功");
		}
		case "deleteshop": {
			JSONArray cart = cart(user(p));
			cart.remove(indexOf(cart, "pid", p.getOrDefault("pid", "")));
			return ok("删除成功");
		}
		case "sumbitorder": {
			u = user(p);
			JSONArray cart = cart(u);
			if (cart.length() == 0)
				throw new Fail("购物车为空");
			int id = nextId++;
			JSONObject shop = find("shops", "shopid", p.getOrDefault("shopid", ""));
			String fhtype = p.getOrDefault("fhtype", "0");
			JSONObject o = new JSONObject().put("balanceno", "B" + id).put("balanceid", String.valueOf(id))
					.put("userid", u.getString("userid")).put("shopno", shop == null ? "" : shop.getString("shopid"))
					.put("status", "0").put("date", java.time.LocalDate.now().toString()).put("fhtype", fhtype)
					.put("ordertype", p.getOrDefault("ordertype", "1")).put("logistics", "").put("logiscode", "")
					.put("receiptuseradds", "0".equals(fhtype) ? p.getOrDefault("address", "") : shop == null ? "" : shop.getString("shopadds"))
					.put("lines", cart);
			db.getJSONArray("orders").put(o);
			carts.remove(u.getString("userid"));
			JSONObject products = new JSONObject();
			JSONArray lines = lines(o);
			for (int i = 0; i < lines.length(); i++)
				products.put(String.valueOf(i), lines.getJSONObject(i));
			JSONObject data = new JSONObject(o, new String[] { "ordertype", "fhtype" }).put("totalamt", money(sum(o, "price")))
					.put("totalpv", String.valueOf((int) sum(o, "pv"))).put("receiver", p.getOrDefault("receiver", ""))
					.put("address", p.getOrDefault("address", "")).put("productlist", products);
			if (shop != null)
				data.put("roomAddres", new JSONObject().put("shopadds", shop.getString("shopadds")));
			return ok(o.getString("balanceno")).put("data", data);
		}
		case "getaddress":
			return ok("").put("list", addresses.computeIfAbsent(user(p).getString("userid"), k -> new JSONArray()));
		case "addaddress":
		case "updateaddress":
		case "deleteaddress":
		case "defaultaddress": {
			JSONArray own = addresses.computeIfAbsent(user(p).getString("userid"), k -> new JSONArray());
			if (action.equals("addaddress")) {
				own.put(new JSONObject().put("id", String.valueOf(nextId++)).put("isdefault", own.length() == 0 ? "1" : "0"));
				p.put("id", own.getJSONObject(own.length() - 1).getString("id"));
			}
			int i = indexOf(own, "id", p.getOrDefault("id", ""));
			if (action.equals("deleteaddress")) {
				own.remove(i);
			} else if (action.equals("defaultaddress")) {
				for (int j = 0; j < own.length(); j++)
					own.getJSONObject(j).put("isdefault", j == i ? "1" : "0");
			} else {
				for (String key : new String[] { "receiver", "phone", "province", "city", "county", "address" })
					if (p.containsKey(key))
						own.getJSONObject(i).put(key, p.get(key));
			}
			return ok("保存成功").put("id", p.get("id"));
		}
		case "queryroom": {
			JSONObject shop = find("shops", "shopid", p.getOrDefault("shopid", ""));
			if (shop == null)
				throw new Fail("店铺不存在");
			return ok("").put("data", shop);
		}
		case "zitiuseradds":
			return ok("").put("list", db.getJSONArray("shops"));
		case "getprovinceadds":
		case "getcityadds":
		case "getcountyadds": {
			JSONObject areas = db.getJSONObject("areas");
			for (Iterator<String> provinces = areas.keys(); provinces.hasNext();) {
				String province = provinces.next();
				if (action.equals("getprovinceadds"))
					list.put(new JSONObject().put("province", province));
				for (Iterator<String> cities = areas.getJSONObject(province).keys(); cities.hasNext();) {
					String city = cities.next();
					if (action.equals("getcityadds") && province.equals(p.get("province")))
						list.put(new JSONObject().put("city", city));
					JSONArray counties = areas.getJSONObject(province).getJSONArray(city);
					for (int i = 0; i < counties.length() && action.equals("getcountyadds") && city.equals(p.get("city")); i++)
						list.put(new JSONObject().put("county", counties.getString(i)));
				}
			}
			return ok("").put("list", list);
		}
		case "querycount": {
			u = user(p);
			int[] count = new int[3];
			for (JSONObject o : all("orders"))
				if (o.getString("userid").equals(u.getString("userid")))
					count[o.getInt("status")]++;
			return ok("").put("data", new JSONObject().put("cart", cart(u).length()).put("unpaid", count[0])
					.put("paid", count[1]).put("done", count[2]));
		}
		default:
			return null;
		}
	}

	/** The user id as the app encrypts it (com.util.AESOperator: AES/CBC/PKCS5Padding, Base64). */
	private static String decrypt(String text) throws Fail {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("sS3h2e0n1g5CLDky".getBytes(StandardCharsets.UTF_8), "AES"),
					new IvParameterSpec("0392039203920300".getBytes(StandardCharsets.UTF_8)));
			return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new Fail("用户信息错误");
		}
	}
}
