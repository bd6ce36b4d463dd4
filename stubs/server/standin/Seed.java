// Stand-in for the app's own remote "TSM" server, used by the tests and the start command.
// This file holds the seed data loaded at start. Times are relative to the start time.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Fills a new TsmState with fixed demo data, with every time an offset from the state's start
 * time: cities with their violation-query field rules, car brands and models, stores, Shenzhen and
 * Guangzhou deals linked to those stores (SZ014 already ended), plug-ins, one app version, a demo
 * account with its tracking device, and PIDs and violations. The helpers put generated bytes into
 * the state's file map and record their URLs under the state's host. These bytes are one-colour
 * PNGs built chunk by chunk with CRC32, and zip-like APK bytes from a Random seeded by a name.
 * plugin and publishVersion replace earlier entries and return the download URL.
 */
final class Seed {
	static final long MINUTE = 60_000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

	private Seed() {
	}

	static void load(TsmState s) {
		long now = s.started;

		// Regions. Fields: classno, engineno, registno, class, engine, regist.
		s.cities.add(new TsmState.City("广东", "深圳", "GD_SZ", 0, 6, 0, 0, 1, 0));
		s.cities.add(new TsmState.City("广东", "广州", "GD_GZ", 6, 0, 0, 1, 0, 0));
		s.cities.add(new TsmState.City("广东", "东莞", "GD_DG", -1, -1, -1, -1, -1, -1));
		s.cities.add(new TsmState.City("北京", "北京", "BJ_BJ", 0, 0, 0, 0, 1, 0));
		s.cities.add(new TsmState.City("湖南", "长沙", "HN_CS", 4, 4, 0, 1, 1, 0));

		s.carTypes.add(new TsmState.CarType("T01", "大众",
				List.of(new String[] { "T01-01", "朗逸" }, new String[] { "T01-02", "速腾" }, new String[] { "T01-03", "帕萨特" })));
		s.carTypes.add(new TsmState.CarType("T02", "丰田",
				List.of(new String[] { "T02-01", "卡罗拉" }, new String[] { "T02-02", "凯美瑞" })));
		s.carTypes.add(new TsmState.CarType("T03", "本田",
				List.of(new String[] { "T03-01", "雅阁" }, new String[] { "T03-02", "思域" })));

		store(s, "SZS01", "速洁汽车服务(福田店)", "深圳市福田区深南中路1001号", "0755-83000001", 22.5431, 114.0579);
		store(s, "SZS02", "速洁汽车服务(南山店)", "深圳市南山区南海大道2002号", "0755-86000002", 22.5333, 113.9305);
		store(s, "SZS03", "车之家养护中心(宝安店)", "深圳市宝安区宝民一路303号", "0755-27000003", 22.5550, 113.8830);
		store(s, "GZS01", "广驰汽车服务(天河店)", "广州市天河区天河路101号", "020-38000001", 23.1322, 113.3270);
		store(s, "GZS02", "广驰汽车服务(越秀店)", "广州市越秀区中山五路202号", "020-83000002", 23.1259, 113.2698);

		// Deals: name, price, original price, stock. check_time goes back one hour per deal.
		Object[][] sz = { { "精致洗车", 25, 40, 200 }, { "全车打蜡", 88, 150, 80 }, { "四轮定位", 99, 180, 50 },
				{ "机油保养套餐", 299, 420, 40 }, { "空调清洗", 68, 120, 60 }, { "轮胎换位", 39, 80, 100 },
				{ "漆面镀晶", 599, 980, 20 }, { "内饰深度清洁", 158, 260, 30 }, { "刹车片更换", 199, 320, 25 },
				{ "玻璃镀膜", 128, 200, 35 }, { "年检代办", 150, 220, 50 }, { "补胎服务", 20, 35, 300 },
				{ "全车检测", 49, 99, 5 }, { "春节洗车特惠", 15, 40, 100 } };
		String[] szStores = { "SZS01", "SZS02", "SZS03" };
		for (int i = 0; i < sz.length; i++) {
			TsmState.Deal d = deal(s, String.format("SZ%03d", i + 1), "深圳", sz[i], now - (i + 1) * HOUR, i);
			d.stores.add(s.stores.get(szStores[i % 3]));
			if (i % 2 == 1)
				d.stores.add(s.stores.get(szStores[(i + 1) % 3]));
		}
		s.deals.get("SZ014").stop = now - DAY; // ended: not listed, still found by id
		Object[][] gz = { { "精洗套餐", 30, 50, 100 }, { "小保养", 268, 380, 40 }, { "空调检测", 58, 100, 60 } };
		for (int i = 0; i < gz.length; i++) {
			TsmState.Deal d = deal(s, String.format("GZ%03d", i + 1), "广州", gz[i], now - (i + 1) * 90 * MINUTE, i);
			d.stores.add(s.stores.get("GZS01"));
			if (i != 1)
				d.stores.add(s.stores.get("GZS02"));
		}

		// Plug-in catalogue.
		plugin(s, "Talvetix", "OBD-II", "ELM327", "com.talvetix.plugin.obd", "OBD诊断", 3, 1, null);
		plugin(s, "Talvetix", "GT-02", "GT02", "com.talvetix.plugin.gt", "车辆追踪", 2, 2, null);

		// The published app version.
		publishVersion(s, 1, "1.0", "首个发布版本", fakeApk("car-1", 150_000));

		// A demo account, and its tracking device (the device uid is the account's mobile).
		s.addAccount(TsmServer.DEMO_MOBILE, TsmServer.DEMO_PASSWORD, "大众", "朗逸").created = now - 30 * DAY;
		TsmState.Device dev = new TsmState.Device();
		dev.uid = TsmServer.DEMO_MOBILE;
		dev.serial = TsmServer.DEVICE_SERIAL;
		dev.warntype = "0";
		dev.radlng = 114.0579;
		dev.radlat = 22.5431;
		for (int k = 0; k < 60; k++)
			dev.track.add(new TsmState.Point(now - (60 - k) * MINUTE, round6(114.0579 + 0.0008 * k),
					round6(22.5431 + 0.0005 * Math.sin(k / 6.0)), 30 + (k * 7) % 25));
		String[][] obd = { { "010C", "2100", "1850", "760" }, { "010D", "62", "48", "0" }, { "0105", "88", "90", "91" },
				{ "012F", "64", "63", "63" } };
		for (String[] o : obd)
			for (int k = 1; k <= 3; k++)
				dev.obd.add(new TsmState.Obd(o[0], o[k], now - (40 - 10 * k) * MINUTE));
		dev.push.add(new TsmState.Push("保养提醒", "您的爱车已行驶4980公里，建议近期保养", now - 2 * DAY));
		dev.push.add(new TsmState.Push("安全提示", "今日有雨，请减速慢行", now - 5 * HOUR));
		s.devices.add(dev);

		s.pids.add(new TsmState.Pid("0104", "发动机负荷", "%"));
		s.pids.add(new TsmState.Pid("0105", "冷却液温度", "℃"));
		s.pids.add(new TsmState.Pid("010C", "发动机转速", "rpm"));
		s.pids.add(new TsmState.Pid("010D", "车速", "km/h"));
		s.pids.add(new TsmState.Pid("010F", "进气温度", "℃"));
		s.pids.add(new TsmState.Pid("0111", "节气门位置", "%"));
		s.pids.add(new TsmState.Pid("012F", "燃油液位", "%"));

		violation(s, "粤B12345", now - 40 * DAY, "深圳市福田区深南大道", "机动车违反禁止标线指示的", "1345", 3, 200, true);
		violation(s, "粤B12345", now - 12 * DAY, "深圳市南山区科技园", "机动车违反规定停放、临时停车", "1039", 0, 150, false);
		violation(s, "粤B12345", now - 3 * DAY, "深圳市宝安区宝安大道", "超速行驶未达20%", "1352", 3, 200, false);
		violation(s, "粤A88888", now - 20 * DAY, "广州市天河区天河路", "不按导向车道行驶", "1208", 2, 100, false);
	}

	private static void store(TsmState s, String code, String company, String address, String tel, double lat,
			double lng) {
		TsmState.Store st = new TsmState.Store();
		st.code = code;
		st.company = company;
		st.address = address;
		st.telphone = tel;
		st.lat = lat;
		st.lng = lng;
		s.stores.put(code, st);
	}

	private static TsmState.Deal deal(TsmState s, String code, String city, Object[] v, long check, int i) {
		TsmState.Deal d = new TsmState.Deal();
		d.code = code;
		d.name = (String) v[0];
		d.price = (Integer) v[1];
		d.priceOriginal = (Integer) v[2];
		d.stock = (Integer) v[3];
		d.area = city;
		d.type = "汽车";
		d.check = check;
		d.start = s.started - 10 * DAY;
		d.stop = s.started + 30 * DAY;
		d.describe = d.name + "，专业技师服务，到店出示二维码即可使用";
		d.menu = "服务内容：" + d.name + "；适用车型：5座轿车及SUV";
		d.remind = "有效期至" + TsmState.fmt(d.stop).substring(0, 10) + "，请提前电话预约";
		d.image = s.host + "/files/img/" + code + ".png";
		s.files.put("/files/img/" + code + ".png", png(0x2060A0 + i * 0x0A1408));
		d.praise[0] = 2 + (i * 3) % 17;
		d.praise[1] = i % 5;
		d.praise[2] = i % 3;
		s.deals.put(code, d);
		return d;
	}

	static String plugin(TsmState s, String manufacturer, String model, String device, String pkg, String appName,
			int verCode, int orderShow, byte[] bytes) {
		String apk = "/files/plugins/" + pkg + "-" + verCode + ".apk", icon = "/files/icons/" + pkg + ".png";
		s.files.put(apk, bytes != null ? bytes : fakeApk(pkg + verCode, 80_000));
		s.files.put(icon, png(pkg.hashCode() & 0xFFFFFF));
		s.plugins.removeIf(p -> p.pkgName().equals(pkg));
		s.plugins.add(new TsmState.Plugin(manufacturer, model, device, pkg, appName, s.host + icon, s.host + apk,
				verCode, orderShow));
		return s.host + apk;
	}

	static String publishVersion(TsmState s, int code, String name, String desc, byte[] apk) {
		String path = "/files/car-" + code + ".apk";
		s.files.put(path, apk);
		s.version = code;
		s.versionName = name;
		s.versionDesc = desc;
		s.versionUrl = s.host + path;
		return s.versionUrl;
	}

	static void violation(TsmState s, String hphm, long when, String area, String act, String code, int fen,
			int money, boolean handled) {
		s.violations.computeIfAbsent(TsmState.plate(hphm), k -> new ArrayList<>())
				.add(new TsmState.Violation(TsmState.fmt(when), area, act, code, fen, money, handled));
	}

	private static double round6(double v) {
		return Math.round(v * 1e6) / 1e6;
	}

	/** Deterministic bytes that stand for an APK (they start like a zip file). */
	static byte[] fakeApk(String name, int size) {
		byte[] b = new byte[size];
		new Random(name.hashCode()).nextBytes(b);
		b[0] = 'P';
		b[1] = 'K';
		b[2] = 3;
		b[3] = 4;
		return b;
	}

	/** A 32x32 PNG of one colour. */
	static byte[] png(int rgb) {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < 32; y++) {
			raw.write(0); // filter: none
			for (int x = 0; x < 32; x++) {
				raw.write(rgb >> 16);
				raw.write(rgb >> 8);
				raw.write(rgb);
			}
		}
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
			d.write(raw.toByteArray());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(32).putInt(32).put((byte) 8).put((byte) 2).array());
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
		out.writeBytes(t);
		out.writeBytes(data);
		out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}
}
