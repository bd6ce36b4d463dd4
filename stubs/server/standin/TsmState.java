// Stand-in for the app's own remote "TSM" server, used by the tests and the start command.
// This file holds the in-memory state and the 29 remote methods. Every answer is computed from
// the request and from what earlier requests (or the seed) put into the state.
package standin;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.ToLongFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the whole server state in memory and answers the remote methods: call() matches the
 * command name without regard to case and picks a handler. The handler reads the positional inputs
 * p0, p1, ... through Inputs and returns a JSON array of output values, with lists given as
 * column/row tables. Bad input gives either a [msg, ret] pair with ret 0 or a thrown Fail, whose
 * message becomes the error reply. Orders change state as order, payType, cancel, confirmPayment
 * and redeem act on them, and stock and sold counts move with them. Redeem creates the consume
 * records that praise rates, and lists are paged by a time cursor.
 */
final class TsmState {
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

	/** A refusal the client must see as an error: the reply becomes {"error": message}. */
	@SuppressWarnings("serial")
	static final class Fail extends RuntimeException {
		Fail(String message) { super(message); }
	}

	// ---- data ----

	/** Field rules: -1 = city unsupported, 0 = field hidden; *no = last n characters asked (0 = all). */
	record City(String province, String name, String code, int classno, int engineno, int registno, int cls,
			int engine, int regist) {}
	record CarType(String code, String name, List<String[]> models) {}
	record Violation(String date, String area, String act, String code, int fen, int money, boolean handled) {}
	record Point(long time, double lng, double lat, double speed) {}
	record Obd(String type, String data, long time) {}
	record Push(String title, String contents, long time) {}
	record Pid(String pid, String des, String units) {}
	record Plugin(String manufacturer, String model, String device, String pkgName, String appName, String iconUrl,
			String apkUrl, int verCode, int orderShow) {}

	static final class Store {
		String code, company, address, telphone;
		double lat, lng;
		final int[] praise = new int[3]; // good, medium, bad
	}

	static final class Deal {
		String code, name, describe, menu, remind, area, type, image;
		double price, priceOriginal;
		int stock, sold;
		long start, stop, check;
		boolean removed;
		final int[] praise = new int[3];
		final List<Store> stores = new ArrayList<>();
	}

	static final class Account {
		String mobile, password, carType, carSpec;
		long created;
	}

	/** state1: 1 valid, 2 used or cancelled. state2: 0 unpaid, 1 paid, 2 cancelled. */
	static final class Order {
		String billno, payno, tn, qrcode, mobile;
		Deal deal;
		int qty, state1 = 1, state2, paytype;
		double total;
		long ontime;
		final boolean[] praise = new boolean[3];
	}

	/** A service use: a store redeemed an order. evalue is -1 until the customer rates it. */
	static final class Consume {
		String billno, remark;
		Order order;
		Store store;
		long ontime;
		int evalue = -1;
	}

	static final class Device {
		String uid, serial, warntype;
		double radlng, radlat, radius;
		final List<Point> track = new ArrayList<>();
		final List<Obd> obd = new ArrayList<>();
		final List<Push> push = new ArrayList<>();
	}

	final String host;
	final long started = System.currentTimeMillis();
	final List<City> cities = new ArrayList<>();
	final List<CarType> carTypes = new ArrayList<>();
	final Map<String, Store> stores = new LinkedHashMap<>();
	final Map<String, Deal> deals = new LinkedHashMap<>();
	final Map<String, Account> accounts = new HashMap<>();
	final Map<String, String> smsCodes = new HashMap<>();
	final List<Order> orders = new ArrayList<>();
	final List<Consume> consumes = new ArrayList<>();
	final List<Plugin> plugins = new ArrayList<>();
	final List<Device> devices = new ArrayList<>();
	final List<Pid> pids = new ArrayList<>();
	final Map<String, List<Violation>> violations = new HashMap<>();
	final List<String[]> feedback = new ArrayList<>(), carChecks = new ArrayList<>(), warnings = new ArrayList<>();
	final Map<String, String[]> locations = new HashMap<>();
	final Map<String, byte[]> files = new HashMap<>();
	int version;
	String versionName, versionDesc, versionUrl;
	private final Random random = new Random();
	private int seq;

	TsmState(String host) {
		this.host = host;
	}

	// ---- request parameters ----

	/** The inputs of one call, p0, p1, ... in the order of the method's input parameters. */
	static final class Inputs {
		private final Map<String, String> params;

		Inputs(Map<String, String> params) { this.params = params; }

		String text(int i) { return params.get("p" + i); }

		String required(int i, String what) {
			if (empty(text(i))) throw new Fail(what + "不能为空");
			return text(i).trim();
		}

		int integer(int i) {
			try {
				return Integer.parseInt(text(i).trim());
			} catch (RuntimeException e) {
				throw new Fail("参数 p" + i + " 应为整数: " + text(i));
			}
		}

		double number(int i) {
			try {
				double d = Double.parseDouble(text(i).trim());
				if (Double.isFinite(d)) return d;
			} catch (RuntimeException e) { /* reported below */ }
			throw new Fail("参数 p" + i + " 应为数字: " + text(i));
		}

		/** A time input ("yyyy-MM-dd HH:mm:ss", or epoch milliseconds), or null when absent or empty. */
		Long time(int i) {
			if (empty(text(i))) return null;
			try {
				return LocalDateTime.parse(text(i).trim(), TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
			} catch (DateTimeParseException e) {
				if (text(i).trim().matches("\\d{9,15}")) return Long.parseLong(text(i).trim());
				throw new Fail("参数 p" + i + " 应为时间 yyyy-MM-dd HH:mm:ss: " + text(i));
			}
		}
	}

	static String fmt(long time) {
		return TIME.format(Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()));
	}

	// ---- reply helpers ----

	static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject();
		try {
			for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1] == null ? JSONObject.NULL : kv[i + 1]);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return o;
	}

	/** The output values of a call, in the order of its output parameters. */
	static JSONArray out(Object... values) {
		JSONArray a = new JSONArray();
		for (Object v : values) a.put(v == null ? JSONObject.NULL : v);
		return a;
	}

	/** The common [msg, ret] outputs of the POST methods. */
	static JSONArray msg(int code, String msg) { return out(msg, code); }

	/** A table value: {"columns":[...],"rows":[[...],...]}. */
	static final class Table {
		private final JSONArray columns = new JSONArray(), rows = new JSONArray();

		Table(String... names) { for (String n : names) columns.put(n); }

		void row(Object... cells) { rows.put(out(cells)); }

		JSONObject json() { return obj("columns", columns, "rows", rows); }
	}

	// ---- small helpers ----

	long now() { return System.currentTimeMillis(); }

	private static boolean empty(String s) { return s == null || s.trim().isEmpty(); }

	private static String nz(String s) { return s == null ? "" : s; }

	private static boolean isMobile(String s) { return s != null && s.matches("1\\d{10}"); }

	private static boolean validPosition(double lng, double lat) { return Math.abs(lng) <= 180 && Math.abs(lat) <= 90; }

	/** A new unique number: prefix, time stamp and a running sequence. */
	private String number(String prefix, int digits) {
		return prefix + STAMP.format(Instant.ofEpochMilli(now()).atZone(ZoneId.systemDefault()))
				+ String.format("%0" + digits + "d", ++seq);
	}

	private boolean takeCode(String mobile, String code) {
		String issued = smsCodes.get(mobile);
		if (issued == null || code == null || !issued.equalsIgnoreCase(code.trim())) return false;
		smsCodes.remove(mobile);
		return true;
	}

	/** An order by any of its numbers: bill number, pay number or trade number. */
	Order findOrder(String no) {
		for (Order o : orders)
			if (!empty(no) && (no.equals(o.billno) || no.equals(o.payno) || no.equals(o.tn))) return o;
		return null;
	}

	/** The devices of a uid, all of them or the one with this serial. */
	private List<Device> devices(String uid, String serial) {
		List<Device> l = new ArrayList<>();
		for (Device d : devices)
			if (d.uid.equals(uid) && (empty(serial) || d.serial.equals(serial))) l.add(d);
		return l;
	}

	/**
	 * One page by a time cursor, compared to the second (the cursor has no milliseconds). order 0:
	 * rows before the cursor (or at it, when inclusive), newest first; order 1: rows after it,
	 * oldest first. No cursor: all rows.
	 */
	private static <X> List<X> page(List<X> all, ToLongFunction<X> time, Long cursor, int count, int order,
			boolean inclusive) {
		if (count <= 0) throw new Fail("记录数必须大于0: " + count);
		if (order != 0 && order != 1) throw new Fail("排序方式只能是0或1: " + order);
		List<X> l = new ArrayList<>();
		for (X x : all) {
			long s = Math.floorDiv(time.applyAsLong(x), 1000), c = cursor == null ? 0 : Math.floorDiv(cursor, 1000);
			if (cursor == null || (order == 0 ? (inclusive ? s <= c : s < c) : s > c)) l.add(x);
		}
		Comparator<X> cmp = Comparator.comparingLong(time);
		l.sort(order == 0 ? cmp.reversed() : cmp);
		return l.size() > count ? l.subList(0, count) : l;
	}

	private static Table dealTable(List<Deal> list) {
		Table t = new Table("code", "name", "describe", "menu", "remind", "area", "type", "image", "price",
				"price_original", "start_time", "stop_time", "check_time", "stock", "remove", "praise1_count",
				"praise2_count", "praise3_count", "count_buy");
		for (Deal d : list)
			t.row(d.code, d.name, d.describe, d.menu, d.remind, d.area, d.type, d.image, d.price, d.priceOriginal,
					fmt(d.start), fmt(d.stop), fmt(d.check), (double) d.stock, d.removed, d.praise[0], d.praise[1],
					d.praise[2], d.sold);
		return t;
	}

	// ---- the remote methods ----

	synchronized JSONArray call(String command, Inputs in) {
		switch (command.toUpperCase(Locale.ROOT)) {
		case "TSM.POST_VALIDATION": return validation(in);
		case "TSM.POST_CHECKCARINF": return checkCarInf(in);
		case "TSM.GET_PRODUCELIST": return produceList(in);
		case "TSM.GET_ORDERLIST": return orderList(in);
		case "TSM.GET_GT_TRACKDATA": return trackData(in);
		case "TSM.GET_JTWZ": return jtwz(in);
		case "TSM.GET_VERSION":
			if (!"car".equals(in.text(0))) throw new Fail("未知项目: " + in.text(0));
			return out(version, versionName, versionDesc, versionUrl);
		case "TSM.POST_CHECKLOGIN": return checkLogin(in);
		case "TSM.POST_FORGET": return forget(in);
		case "TSM.POST_GT_WARNINGINFO": return warningInfo(in);
		case "TSM.POST_LOCATION": return location(in);
		case "TSM.POST_ORDER": return order(in);
		case "TSM.POST_PAYTYPE": return payType(in);
		case "TSM.POST_PRAISECLIENT": return praise(in);
		case "TSM.POST_REGISTER": return register(in);
		case "TSM.GET_PROVINCE": {
			Table t = new Table("Name");
			Set<String> names = new LinkedHashSet<>();
			for (City c : cities) names.add(c.province());
			for (String n : names) t.row(n);
			return out(t.json());
		}
		case "TSM.GET_GT_DEVICEINFOS": return deviceInfos(in);
		case "TSM.GET_CITY": {
			Table t = new Table("Province", "CityName", "CityCode", "Classno", "Engineno", "Registno", "Class",
					"Engine", "Regist");
			for (City c : cities)
				if (c.province().equals(in.text(0)))
					t.row(c.province(), c.name(), c.code(), c.classno(), c.engineno(), c.registno(), c.cls(),
							c.engine(), c.regist());
			return out(t.json());
		}
		case "TSM.GET_CONSUMELIST": return consumeList(in);
		case "TSM.POST_FEEDBACK": {
			// mobile, email, contents
			if (empty(in.text(2))) return msg(0, "反馈内容不能为空");
			feedback.add(new String[] { nz(in.text(0)), nz(in.text(1)), in.text(2), fmt(now()) });
			return msg(1, "感谢您的反馈（第" + feedback.size() + "条）");
		}
		case "TSM.GET_CARTYPE": {
			Table t = new Table("Code", "Name");
			for (CarType c : carTypes) t.row(c.code(), c.name());
			return out(t.json());
		}
		case "TSM.GET_GT_PUSHDATA": {
			List<Push> list = new ArrayList<>();
			for (Device d : devices(in.required(0, "uid"), null)) list.addAll(d.push);
			list.sort(Comparator.comparingLong(Push::time).reversed());
			Table t = new Table("title", "contents", "ontime");
			for (Push p : list) t.row(p.title(), p.contents(), fmt(p.time()));
			return out(t.json());
		}
		case "TSM.GET_CARSPEC": {
			// CarType is the type code; a type name is accepted too.
			Table t = new Table("Code", "Name");
			for (CarType c : carTypes)
				if (c.code().equals(in.text(0)) || c.name().equals(in.text(0)))
					for (String[] m : c.models()) t.row(m[0], m[1]);
			return out(t.json());
		}
		case "TSM.POST_PURCHASECANCEL": return cancel(in);
		case "TSM.GET_PLUGINS": {
			Table t = new Table("manufacturer", "model", "device", "pkgName", "appName", "iconUrl", "apkUrl",
					"verCode", "OrderShow");
			List<Plugin> list = new ArrayList<>(plugins);
			list.sort(Comparator.comparingInt(Plugin::orderShow));
			for (Plugin p : list)
				t.row(p.manufacturer(), p.model(), p.device(), p.pkgName(), p.appName(), p.iconUrl(), p.apkUrl(),
						p.verCode(), p.orderShow());
			return out(t.json());
		}
		case "TSM.GET_PRODUCEDETAILS": return produceDetails(in);
		case "TSM.GET_GET_PIDITEMS": {
			Table t = new Table("PID", "Des", "Units");
			for (Pid p : pids) t.row(p.pid(), p.des(), p.units());
			return out(t.json());
		}
		case "TSM.GET_ORDERTOTAL": return orderTotal(in);
		case "TSM.GET_GT_OBDLASTEINFO": return obdLastInfo(in);
		default:
			throw new Fail("未知方法: " + command);
		}
	}

	// mobile, encrypt -> msg, ret
	private JSONArray validation(Inputs in) {
		String mobile = in.text(0);
		if (!isMobile(mobile)) return msg(0, "手机号码格式不正确");
		String code = String.format("%06d", random.nextInt(1_000_000));
		smsCodes.put(mobile, code);
		System.out.println("[TSM stand-in] SMS code for " + mobile + ": " + code);
		return msg(1, "验证码已发送至" + mobile);
	}

	// mobile, Ver, mType, error, stream, encrypt -> msg, ret
	private JSONArray checkCarInf(Inputs in) {
		String mobile = in.text(0);
		int ver = in.integer(1), type = in.integer(2);
		String error = nz(in.text(3));
		if (empty(mobile)) return msg(0, "帐号尚未登录");
		carChecks.add(new String[] { mobile, "" + ver, "" + type, error, nz(in.text(4)), fmt(now()) });
		boolean normal = error.isEmpty() || "正常".equals(error);
		return msg(1, normal ? "车况正常，检测已记录" : "检测已记录，故障码: " + error);
	}

	// city, sort, count, time, order, encrypt -> table
	private JSONArray produceList(Inputs in) {
		String city = in.required(0, "城市"), sort = in.text(1);
		long now = now();
		List<Deal> list = new ArrayList<>();
		for (Deal d : deals.values())
			if (d.area.equals(city) && !d.removed && d.stop >= now && (empty(sort) || sort.equals(d.type))) list.add(d);
		return out(dealTable(page(list, d -> d.check, in.time(3), in.integer(2), in.integer(4), false)).json());
	}

	// id, encrypt -> ProcduceInfo table, ClientInfo table
	private JSONArray produceDetails(Inputs in) {
		Deal d = deals.get(in.required(0, "商品编号"));
		if (d == null) throw new Fail("商品不存在: " + in.text(0));
		Table stores = new Table("code", "company", "address", "telphone", "lat", "lng", "praise1_count",
				"praise2_count", "praise3_count");
		for (Store s : d.stores)
			stores.row(s.code, s.company, s.address, s.telphone, s.lat, s.lng, s.praise[0], s.praise[1], s.praise[2]);
		return out(dealTable(List.of(d)).json(), stores.json());
	}

	// mobile, count, time, order, encrypt -> table
	private JSONArray orderList(Inputs in) {
		String mobile = in.required(0, "手机号");
		List<Order> mine = new ArrayList<>();
		for (Order o : orders)
			if (o.mobile.equals(mobile)) mine.add(o);
		Table t = new Table("billno", "code", "name", "mobile", "qrcode", "ontime", "qty", "total", "state1",
				"state2", "praise1", "praise2", "praise3", "payno", "tn", "paytype", "price");
		for (Order o : page(mine, o -> o.ontime, in.time(2), in.integer(1), in.integer(3), true))
			t.row(o.billno, o.deal.code, o.deal.name, o.mobile, o.qrcode, fmt(o.ontime), (double) o.qty, o.total,
					o.state1, o.state2, o.praise[0], o.praise[1], o.praise[2], o.payno, o.tn, o.paytype, o.deal.price);
		return out(t.json());
	}

	// mobile, emcrypt -> count_valid, count_invalid, count_paid, count_unpaid, count_record
	private JSONArray orderTotal(Inputs in) {
		String mobile = in.required(0, "手机号");
		int valid = 0, invalid = 0, paid = 0, unpaid = 0, all = 0;
		for (Order o : orders) {
			if (!o.mobile.equals(mobile)) continue;
			all++;
			if (o.state1 == 1) valid++;
			else invalid++;
			if (o.state2 == 1) paid++;
			if (o.state1 == 1 && o.state2 == 0) unpaid++;
		}
		return out(valid, invalid, paid, unpaid, all);
	}

	// mobile, count, time, order, encrypt -> table
	private JSONArray consumeList(Inputs in) {
		String mobile = in.required(0, "手机号");
		List<Consume> mine = new ArrayList<>();
		for (Consume c : consumes)
			if (c.order.mobile.equals(mobile)) mine.add(c);
		Table t = new Table("billno", "od_code", "code", "cl_code", "name", "ontime", "company", "evalue");
		for (Consume c : page(mine, c -> c.ontime, in.time(2), in.integer(1), in.integer(3), true))
			t.row(c.billno, c.order.billno, c.order.deal.code, c.store.code, c.order.deal.name, fmt(c.ontime),
					c.store.company, c.evalue);
		return out(t.json());
	}

	// mobile, pro_code, pro_qty, encrypt -> billno, amout, payno, msg, ret (failures are errors)
	private JSONArray order(Inputs in) {
		String mobile = in.required(0, "手机号");
		if (!accounts.containsKey(mobile)) throw new Fail("该手机号尚未注册: " + mobile);
		Deal d = deals.get(in.required(1, "商品编号"));
		if (d == null) throw new Fail("商品不存在: " + in.text(1));
		double q = in.number(2);
		if (q < 1 || q != Math.floor(q)) throw new Fail("购买数量无效: " + in.text(2));
		long now = now();
		if (d.removed || now < d.start || now > d.stop) throw new Fail("该商品不在销售期内");
		int qty = (int) q;
		if (qty > d.stock) throw new Fail("库存不足，仅剩" + d.stock + "份");
		Order o = new Order();
		o.billno = number("D", 4);
		o.payno = number("P", 4);
		o.qrcode = "TSM:" + o.billno + ":" + mobile;
		o.mobile = mobile;
		o.deal = d;
		o.qty = qty;
		o.total = Math.round(d.price * qty * 100) / 100.0;
		o.ontime = now;
		d.stock -= qty;
		d.sold += qty;
		orders.add(o);
		return out(o.billno, o.total, o.payno, "下单成功，应付" + o.total + "元", 1);
	}

	// payno, paytype -> TN, msg, ret. The bill number is accepted in place of the pay number.
	private JSONArray payType(Inputs in) {
		Order o = findOrder(in.text(0));
		int type = in.integer(1);
		if (o == null) return out(null, "支付单号不存在: " + in.text(0), 0);
		if (type != 1 && type != 2) return out(null, "不支持的支付方式: " + type, 0);
		if (o.state1 != 1) return out(null, "订单已失效", 0);
		if (o.state2 == 1) return out(null, "订单已支付", 0);
		o.paytype = type;
		o.tn = number("", 7);
		return out(o.tn, "请在" + (type == 2 ? "线上" : "银联") + "完成支付，金额" + o.total + "元", 1);
	}

	// mobile, tn, encrypt -> msg, ret. The pay or bill number is accepted in place of the TN.
	private JSONArray cancel(Inputs in) {
		Order o = findOrder(in.text(1));
		if (o == null) return msg(0, "交易不存在: " + in.text(1));
		if (!o.mobile.equals(in.text(0))) return msg(0, "无权取消该订单");
		if (o.state1 != 1) return msg(0, "订单已使用或已取消");
		o.state1 = 2;
		o.state2 = 2;
		o.deal.stock += o.qty;
		o.deal.sold -= o.qty;
		return msg(1, "订单" + o.billno + "已取消");
	}

	// mobile, order_id, company_id, evalue, remark, encrypt -> msg, ret
	private JSONArray praise(Inputs in) {
		String mobile = in.text(0), id = in.text(1), company = in.text(2);
		int evalue = in.integer(3);
		if (evalue < 0 || evalue > 2) return msg(0, "评价只能是0(好)、1(中)、2(差)");
		Consume found = null;
		for (Consume c : consumes)
			if (c.order.mobile.equals(mobile) && (c.billno.equals(id) || c.order.billno.equals(id))
					&& (empty(company) || c.store.code.equals(company)))
				found = c;
		if (found == null) return msg(0, "没有可评价的消费记录");
		if (found.evalue >= 0) return msg(0, "该服务已评价");
		found.evalue = evalue;
		found.remark = nz(in.text(4));
		found.order.praise[evalue] = true;
		found.order.deal.praise[evalue]++;
		found.store.praise[evalue]++;
		return msg(1, "评价成功，感谢您对" + found.store.company + "的评价");
	}

	// mobile, password, pv_type, pv_spec, auth_code, encrypt -> msg, ret
	private JSONArray register(Inputs in) {
		String mobile = in.text(0), password = in.text(1);
		if (!isMobile(mobile)) return msg(0, "手机号码格式不正确");
		if (accounts.containsKey(mobile)) return msg(0, "该手机号已注册");
		if (empty(password)) return msg(0, "密码不能为空");
		if (!takeCode(mobile, in.text(4))) return msg(0, "验证码错误");
		addAccount(mobile, password, nz(in.text(2)), nz(in.text(3)));
		return msg(1, "注册成功");
	}

	Account addAccount(String mobile, String password, String carType, String carSpec) {
		Account a = new Account();
		a.mobile = mobile;
		a.password = password;
		a.carType = carType;
		a.carSpec = carSpec;
		a.created = now();
		accounts.put(mobile, a);
		return a;
	}

	// mobile, password, encrypt -> userinfo table, msg, ret
	private JSONArray checkLogin(Inputs in) {
		Table t = new Table("mobile", "cartype", "carspec", "regtime");
		Account a = accounts.get(in.text(0));
		if (a == null) return out(t.json(), "该手机号尚未注册", 0);
		if (!a.password.equals(in.text(1))) return out(t.json(), "密码错误", 0);
		t.row(a.mobile, a.carType, a.carSpec, fmt(a.created));
		return out(t.json(), "登录成功", 1);
	}

	// mobile, password, auth_code, encrypt -> msg, ret
	private JSONArray forget(Inputs in) {
		Account a = accounts.get(in.text(0));
		if (a == null) return msg(0, "该手机号尚未注册");
		if (empty(in.text(1))) return msg(0, "密码不能为空");
		if (!takeCode(a.mobile, in.text(2))) return msg(0, "验证码错误");
		a.password = in.text(1);
		return msg(1, "密码已重置");
	}

	// mobile, lng, lat, address, encrypt -> msg, ret
	private JSONArray location(Inputs in) {
		String mobile = in.text(0);
		double lng = in.number(1), lat = in.number(2);
		if (empty(mobile)) return msg(0, "手机号不能为空");
		if (!validPosition(lng, lat)) return msg(0, "坐标无效");
		locations.put(mobile, new String[] { "" + lng, "" + lat, nz(in.text(3)), fmt(now()) });
		return msg(1, "位置已更新");
	}

	// mobile, city, hphm, hpzl, engineno, classno, registno -> JSON (failures are errors)
	private JSONArray jtwz(Inputs in) {
		String code = in.required(1, "城市代码");
		City city = null;
		for (City c : cities)
			if (c.code().equals(code)) city = c;
		if (city == null) throw new Fail("未知城市代码: " + code);
		if (city.engine() < 0 || city.cls() < 0 || city.regist() < 0) throw new Fail(city.name() + "暂不支持违章查询");
		String hphm = in.required(2, "号牌号码");
		need(city.engine(), city.engineno(), in.text(4), "发动机号");
		need(city.cls(), city.classno(), in.text(5), "车架号");
		need(city.regist(), city.registno(), in.text(6), "登记证书号");
		List<Violation> list = violations.getOrDefault(plate(hphm), List.of());
		JSONArray lists = new JSONArray();
		int open = 0;
		for (Violation v : list) {
			lists.put(obj("date", v.date(), "area", v.area(), "act", v.act(), "code", v.code(), "fen", "" + v.fen(),
					"money", "" + v.money(), "handled", v.handled() ? "1" : "0"));
			if (!v.handled()) open++;
		}
		String reason = list.isEmpty() ? "查询成功，没有违章记录"
				: "查询成功，共" + list.size() + "条违章，未处理" + open + "条";
		JSONObject result = obj("province", city.province(), "city", city.code(), "hphm", hphm, "hpzl",
				empty(in.text(3)) ? "02" : in.text(3), "lists", lists);
		return out(obj("resultcode", "200", "reason", reason, "result", result, "error_code", 0));
	}

	private static void need(int flag, int digits, String value, String label) {
		if (flag == 0) return;
		String what = label + (digits > 0 ? "后" + digits + "位" : "");
		if (empty(value)) throw new Fail("请输入" + what);
		if (digits > 0 && value.trim().length() < digits) throw new Fail(what + "不完整");
	}

	static String plate(String hphm) {
		return hphm.trim().toUpperCase(Locale.ROOT);
	}

	// uid -> table
	private JSONArray deviceInfos(Inputs in) {
		Table t = new Table("serial", "warntype", "curlng", "curlat", "radlng", "radlat", "radius", "speed",
				"ontime");
		for (Device d : devices(in.required(0, "uid"), null)) {
			Point last = null;
			for (Point p : d.track)
				if (last == null || p.time() > last.time()) last = p;
			if (last == null) t.row(d.serial, d.warntype, null, null, d.radlng, d.radlat, d.radius, 0.0, null);
			else
				t.row(d.serial, d.warntype, last.lng(), last.lat(), d.radlng, d.radlat, d.radius, last.speed(),
						fmt(last.time()));
		}
		return out(t.json());
	}

	// uid, serial, begtime, endtime, n -> table: the latest n points in the range, oldest first
	private JSONArray trackData(Inputs in) {
		String uid = in.required(0, "uid");
		Long beg = in.time(2), end = in.time(3);
		int n = in.integer(4);
		List<Object[]> points = new ArrayList<>();
		for (Device d : devices(uid, in.text(1)))
			for (Point p : d.track)
				if ((beg == null || p.time() >= beg) && (end == null || p.time() <= end))
					points.add(new Object[] { d.serial, p });
		points.sort(Comparator.comparingLong(o -> ((Point) o[1]).time()));
		if (n > 0 && points.size() > n)
			points = points.subList(points.size() - n, points.size());
		Table t = new Table("serial", "lng", "lat", "speed", "devtime");
		for (Object[] o : points) {
			Point p = (Point) o[1];
			t.row(o[0], p.lng(), p.lat(), p.speed(), fmt(p.time()));
		}
		return out(t.json());
	}

	// uid, serial -> table: the latest reading of each type
	private JSONArray obdLastInfo(Inputs in) {
		Table t = new Table("serial", "data", "type", "devtime");
		for (Device d : devices(in.required(0, "uid"), in.text(1))) {
			Map<String, Obd> latest = new LinkedHashMap<>();
			for (Obd o : d.obd)
				if (!latest.containsKey(o.type()) || o.time() > latest.get(o.type()).time()) latest.put(o.type(), o);
			for (Obd o : latest.values()) t.row(d.serial, o.data(), o.type(), fmt(o.time()));
		}
		return out(t.json());
	}

	// uid, serial, warntype, lng, lat, radius -> msg, ret
	private JSONArray warningInfo(Inputs in) {
		List<Device> found = empty(in.text(1)) ? List.of() : devices(in.text(0), in.text(1));
		double lng = in.number(3), lat = in.number(4), radius = in.number(5);
		if (found.isEmpty()) return msg(0, "设备不存在: " + in.text(1));
		Device d = found.get(0);
		if (radius < 0 || !validPosition(lng, lat)) return msg(0, "报警参数无效");
		d.warntype = nz(in.text(2));
		d.radlng = lng;
		d.radlat = lat;
		d.radius = radius;
		warnings.add(new String[] { d.uid, d.serial, d.warntype, "" + lng, "" + lat, "" + radius, fmt(now()) });
		return msg(1, "报警设置已保存");
	}

	// ---- changes made outside the remote methods (tests, seed) ----

	/** A payment notification from the payment provider for this order. */
	synchronized boolean confirmPayment(String no) {
		Order o = findOrder(no);
		if (o == null || o.state1 != 1 || o.state2 != 0) return false;
		o.state2 = 1;
		return true;
	}

	/** A store redeems an order (the customer used the service); returns the consume number. */
	synchronized String redeem(String no, String storeCode) {
		Order o = findOrder(no);
		if (o == null) throw new IllegalArgumentException("no order " + no);
		if (o.state1 != 1) throw new IllegalStateException("order " + no + " is used or cancelled");
		Store store = null;
		for (Store s : o.deal.stores)
			if (storeCode == null || s.code.equals(storeCode)) store = store == null ? s : store;
		if (store == null) throw new IllegalArgumentException("store " + storeCode + " does not serve " + o.deal.code);
		Consume c = new Consume();
		c.billno = number("C", 4);
		c.order = o;
		c.store = store;
		c.ontime = now();
		consumes.add(c);
		o.state1 = 2;
		return c.billno;
	}
}
