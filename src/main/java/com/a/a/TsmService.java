/*
 * Wraps remote TSM server methods as typed Java calls over the session held by BaseService. Each
 * public method runs the same sequence: create a command, set it to GET, name the remote method,
 * prepare it with a ParamDef layout, write the inputs by position, execute, then read the outputs
 * by position. The outputs come back as a small result class, a DataReader table or a JsonResult.
 * Each method caches its own layout in a private field, built on its first call and reused
 * afterwards. No method relies on another having been called first.
 */
package com.a.a;

import java.util.Date;

/**
 * Beyond the session passed to BaseService, the only state is the per-method layout arrays, each
 * of which stays null until its method is first called.
 */
public final class TsmService extends BaseService {
	/**
	 * Hands the session to BaseService; every method below obtains its commands through
	 * getSession().
	 */
	public TsmService(ServerSession session) {
		super(session);
	}

	/**
	 * 手机验证
	 * 
	 * @param mobile
	 *            手机号
	 * @param encrypt
	 *            防篡改请求
	 * @return msg 与结果码
	 */
	public final SmsValidationResult validateUser(String mobile, String encrypt) throws ApiException {
		// A command is created on each call; only the ParamDef layout is kept across calls, in
		// validationParams.
		ServerCommand cmd = getSession().createCommand();
		cmd.setRequestType(RequestMethod.GET);
		// This name, together with the layout passed to prepare, decides which remote method runs
		// and how its parameters line up.
		cmd.setText("TSM.POST_Validation");
		// Built once, on the first call. The array order fixes the getParameter indexes used
		// below: 0 is mobile, 1 is encrypt, 2 is msg, and 3 is the unnamed Integer entry, which is
		// read back as code.
		if (this.validationParams == null) {
			this.validationParams = new ParamDef[] { new ParamDef("mobile", 1, 26, "string"),
					new ParamDef("encrypt", 1, 26, "string"), new ParamDef("msg", 2, 26, "string"),
					new ParamDef("", 4, 6, "Integer") };
		}
		// prepare runs before any getParameter call, because the indexes used afterwards refer to
		// positions in the layout given here.
		cmd.prepare(this.validationParams);
		cmd.getParameter(0).getValue().setAsString(mobile);
		cmd.getParameter(1).getValue().setAsString(encrypt);
		// Both inputs are written before execute, and msg and code are read only after it. If
		// execute throws ApiException, no result object is built and nothing is caught here.
		getSession().execute(cmd);
		SmsValidationResult result = new SmsValidationResult();
		result.msg = cmd.getParameter(2).getValue().getAsString();
		result.code = cmd.getParameter(3).getValue().getAsInt32();
		return result;
	}

	/**
	 * Cached layout for validateUser; null until that method first runs.
	 */
	private ParamDef[] validationParams;

	/**
	 * 检测车信息
	 * 
	 * @param mobile
	 *            手机
	 * @param ver
	 *            版本
	 * @param mType
	 *            类型
	 * @param error
	 *            错误码
	 * @param stream
	 *            数据流
	 * @param encrypt
	 *            防篡改请求
	 * @return msg 与结果码
	 */
	public final CheckCarInfoResult checkCarInfo(String mobile, int ver, int mType, String error, String stream,
			String encrypt) throws ApiException {
		ServerCommand cmd = getSession().createCommand();
		cmd.setRequestType(RequestMethod.GET);
		// The remote name is written in the exact case used here.
		cmd.setText("TSM.Post_CheckCarInf");
		// Eight entries. Six inputs sit at 0 to 5, msg is at 6, and the unnamed Integer at 7
		// becomes code. Adding an input would shift both output indexes read below.
		if (this.checkCarParams == null) {
			this.checkCarParams = new ParamDef[] { new ParamDef("mobile", 1, 26, "string"),
					new ParamDef("Ver", 1, 6, "Integer"), new ParamDef("mType", 1, 6, "Integer"),
					new ParamDef("error", 1, 26, "string"), new ParamDef("stream", 1, 26, "string"),
					new ParamDef("encrypt", 1, 26, "string"), new ParamDef("msg", 2, 26, "string"),
					new ParamDef("", 4, 6, "Integer") };
		}
		cmd.prepare(this.checkCarParams);
		cmd.getParameter(0).getValue().setAsString(mobile);
		// ver and mType are written as 32-bit ints to match the Integer entries at positions 1 and
		// 2; the other four inputs go in as strings.
		cmd.getParameter(1).getValue().setAsInt32(ver);
		cmd.getParameter(2).getValue().setAsInt32(mType);
		cmd.getParameter(3).getValue().setAsString(error);
		cmd.getParameter(4).getValue().setAsString(stream);
		cmd.getParameter(5).getValue().setAsString(encrypt);
		getSession().execute(cmd);
		// Both outputs are read whatever value code holds; the caller decides what the code means.
		CheckCarInfoResult result = new CheckCarInfoResult();
		result.msg = cmd.getParameter(6).getValue().getAsString();
		result.code = cmd.getParameter(7).getValue().getAsInt32();
		return result;
	}

	/**
	 * Cached layout for checkCarInfo.
	 */
	private ParamDef[] checkCarParams;

	/**
	 * 获取商品列表
	 * 
	 * @param city
	 *            城市名
	 * @param sort
	 *            排序字段
	 * @param count
	 *            记录数
	 * @param time
	 *            时间戳
	 * @param order
	 *            排序方式
	 * @param encrypt
	 *            防篡改请求
	 * @return Produce List
	 */
	public final DataReader getProduceList(String city, String sort, int count, String time, int order,
			String encrypt) throws ApiException {
		ServerCommand cmd = getSession().createCommand();
		cmd.setRequestType(RequestMethod.GET);
		cmd.setText("TSM.GET_ProduceList");
		// Seven entries: six inputs followed by an unnamed TDBXReader entry at index 6, which
		// becomes the returned table.
		if (this.produceListParams == null) {
			this.produceListParams = new ParamDef[] { new ParamDef("city", 1, 26, "string"),
					new ParamDef("sort", 1, 26, "string"), new ParamDef("count", 1, 6, "Integer"),
					new ParamDef("time", 1, 26, "string"), new ParamDef("order", 1, 6, "Integer"),
					new ParamDef("encrypt", 1, 26, "string"), new ParamDef("", 4, 23, "TDBXReader") };
		}
		cmd.prepare(this.produceListParams);
		cmd.getParameter(0).getValue().setAsString(city);
		cmd.getParameter(1).getValue().setAsString(sort);
		// count and order are set as ints here. getOrderList and getConsumeList, by contrast, send
		// count as a string.
		cmd.getParameter(2).getValue().setAsInt32(count);
		cmd.getParameter(3).getValue().setAsString(time);
		cmd.getParameter(4).getValue().setAsInt32(order);
		cmd.getParameter(5).getValue().setAsString(encrypt);
		getSession().execute(cmd);
		// The table value is cast to DataReader. A non-null value of any other type throws
		// ClassCastException at this line, while null passes the cast and is returned as is.
		return (DataReader) cmd.getParameter(6).getValue().getAsTable();
	}

	/**
	 * Cached layout for getProduceList.
	 */
	private ParamDef[] produceListParams;

	/**
	 * 获取订单列表
	 * 
	 * @param mobile
	 *            手机
	 * @param count
	 *            记录数
	 * @param time
	 *            时间戳
	 * @param order
	 *            排序方式
	 * @param encrypt
	 *            防篡改请求
	 * @return Order List
	 */
	public final DataReader getOrderList(String mobile, String count, String time, int order, String encrypt)
			throws ApiException {
		ServerCommand cmd = getSession().createCommand();
		cmd.setRequestType(RequestMethod.GET);
		cmd.setText("TSM.GET_OrderList");
		if (this.orderListParams == null) {
			// Six entries. count and time are strings and order is an Integer, and the unnamed
			// table entry at index 5 is the result.
			this.orderListParams = new ParamDef[] { new ParamDef("mobile", 1, 26, "string"),
					new ParamDef("count", 1, 26, "string"), new ParamDef("time", 1, 26, "string"),
					new ParamDef("order", 1, 6, "Integer"), new ParamDef("encrypt", 1, 26, "string"),
					new ParamDef("", 4, 23, "TDBXReader") };
		}
		cmd.prepare(this.orderListParams);
		cmd.getParameter(0).getValue().setAsString(mobile);
		// count is passed through as the caller's string without being parsed or checked.
		cmd.getParameter(1).getValue().setAsString(count);
		cmd.getParameter(2).getValue().setAsString(time);
		cmd.getParameter(3).getValue().setAsInt32(order);
		cmd.getParameter(4).getValue().setAsString(encrypt);
		getSession().execute(cmd);
		// Index 5 is the unnamed table entry; the same cast rule as in getProduceList applies.
		return (DataReader) cmd.getParameter(5).getValue().getAsTable();
	}

	/**
	 * Cached layout for getOrderList.
	 */
	private ParamDef[] orderListParams;

	/**
	 * 获取轨迹数据
	 * 
	 * @param uid
	 *            标识
	 * @param serial
	 *            序列号
	 * @param begTime
	 *            起始时间
	 * @param endTime
	 *            终止时间
	 * @param n
	 *            轨迹数量
	 * @return Track Data
	 */
	public final DataReader getTrackData(String uid, String serial, Date begTime, Date endTime, int n)
			throws ApiException {
		ServerCommand cmd = getSession().createCommand();
		cmd.setRequestType(RequestMethod.GET);
		cmd.setText("TSM.GET_GT_TrackData");
		if (this.trackDataParams == null) {
			// Six entries with no encrypt input. begtime and endtime are TDateTime entries at 2
			// and 3, n is an Integer at 4, and the table is at 5.
			this.trackDataParams = new ParamDef[] { new ParamDef("uid", 1, 26, "string"),
					new ParamDef("serial", 1, 26, "string"), new ParamDef("begtime", 1, 11, "TDateTime"),
					new ParamDef("endtime", 1, 11, "TDateTime"), new ParamDef("n", 1, 6, "Integer"),
					new ParamDef("", 4, 23, "TDBXReader") };
		}
		cmd.prepare(this.trackDataParams);
		cmd.getParameter(0).getValue().setAsString(uid);
		cmd.getParameter(1).getValue().setAsString(serial);
		// The Date values go in through setAsDateTime as given; nothing here checks that begTime
		// comes before endTime.
		cmd.getParameter(2).getValue().setAsDateTime(begTime);
		cmd.getParameter(3).getValue().setAsDateTime(endTime);
		// n is passed as given, with no bound or sign check.
		cmd.getParameter(4).getValue().setAsInt32(n);
		getSession().execute(cmd);
		// Returns the unnamed table entry at index 5 as a DataReader.
		return (DataReader) cmd.getParameter(5).getValue().getAsTable();
	}

	/**
	 * Cached layout for getTrackData.
	 */
	private ParamDef[] trackDataParams;

	/**
	 * 查询交通违章
	 * 
	 * @param mobile
	 *            手机
	 * @param city
	 *            城市
	 * @param hphm
	 *            号牌号
	 * @param hpzl
	 *            号牌类型
	 * @param engineNo
	 *            发动机号
	 * @param classNo
	 *            车架号
	 * @param registNo
	 *            注册号
	 * @return Json
	 */
	public final JsonResult getJtwz(String mobile, String city, String hphm, String hpzl, String engineNo,
			String classNo, String registNo) throws ApiException {
		ServerCommand cmd = getSession().createCommand();
		cmd.setRequestType(RequestMethod.GET);
		cmd.setText("TSM.GET_JTWZ");
		if (this.jtwzParams == null) {
			// Eight entries: seven string inputs, then an unnamed TJSONObject entry at index 7 in
			// place of the table entry most other methods use.
			this.jtwzParams = new ParamDef[] { new ParamDef("mobile", 1, 26, "string"),
					new ParamDef("city", 1, 26, "string"), new ParamDef("hphm", 1, 26, "string"),
					new ParamDef("hpzl", 1, 26, "string"), new ParamDef("engineno", 1, 26, "string"),
					new ParamDef("classno", 1, 26, "string"), new ParamDef("registno", 1, 26, "string"),
					new ParamDef("", 4, 37, "TJSONObject") };
		}
		cmd.prepare(this.jtwzParams);
		// The Java parameters map in order onto mobile, city, hphm, hpzl, engineno, classno and
		// registno at indexes 0 to 6.
		cmd.getParameter(0).getValue().setAsString(mobile);
		cmd.getParameter(1).getValue().setAsString(city);
		cmd.getParameter(2).getValue().setAsString(hphm);
		cmd.getParameter(3).getValue().setAsString(hpzl);
		cmd.getParameter(4).getValue().setAsString(engineNo);
		cmd.getParameter(5).getValue().setAsString(classNo);
		cmd.getParameter(6).getValue().setAsString(registNo);
		getSession().execute(cmd);
		// The JSON slot is read with getAsJsonValue and cast to JsonResult; a null value passes
		// the cast unchanged.
		return (JsonResult) cmd.getParameter(7).getValue().getAsJsonValue();
	}

	/**
	 * Cached layout for getJtwz.
	 */
	private ParamDef[] jtwzParams;

	/**
	 * 获取版本信息
	 * 
	 * @param project
	 *            项目
	 * @return Ver:Version<br />
	 *         Name:File name<br />
	 *         desc:Description<br />
	 *         url:Download url
	 */
	public final VersionInfo getVersion(String project) throws ApiException {
		ServerCommand cmd = getSession().createCommand();
		cmd.setRequestType(RequestMethod.GET);
		cmd.setText("TSM.GET_Version");
		if (this.versionParams == null) {
			// There is no unnamed return entry here. The one input is at 0, and the four named
			// outputs at 1 to 4 are Ver, Name, desc and url, in that order.
			this.versionParams = new ParamDef[] { new ParamDef("project", 1, 26, "string"),
					new ParamDef("Ver", 2, 6, "Integer"), new ParamDef("Name", 2, 26, "string"),
					new ParamDef("desc", 2, 26, "string"), new ParamDef("url", 2, 26, "string") };
		}
		cmd.prepare(this.versionParams);
		cmd.getParameter(0).getValue().setAsString(project);
		getSession().execute(cmd);
		VersionInfo info = new VersionInfo();
		// Ver is read as a 32-bit int, and the other three outputs are read as strings.
		info.version = cmd.getParameter(1).getValue().getAsInt32();
		info.name = cmd.getParameter(2).getValue().getAsString();
		info.desc = cmd.getParameter(3).getValue().getAsString();
		info.url = cmd.getParameter(4).getValue().getAsString();
		return info;
	}

	/**
	 * Cached layout for getVersion.
	 */
	private ParamDef[] versionParams;

	/**
	 * 检测手机登录
	 * 
	 * @param mobile
	 *            手机号
	 * @param password
	 *            密码
	 * @param encrypt
	 *            防篡改请求
	 * @return userinfo : User info<br />
	 *         msg : Error Message<br />
	 *         结果码
	 */
	public final LoginResult login(String mobile, String password, String encrypt) throws ApiException {
		ServerCommand cmd = getSession().createCommand();
		cmd.setRequestType(RequestMethod.GET);
		cmd.setText("TSM.POST_CheckLogin");
		if (this.loginParams == null) {
			// Six entries: three string inputs, then a userinfo table at 3, msg at 4 and the
			// unnamed Integer code at 5.
			this.loginParams = new ParamDef[] { new ParamDef("mobile", 1, 26, "string"),
					new ParamDef("password", 1, 26, "string"), new ParamDef("encrypt", 1, 26, "string"),
					new ParamDef("userinfo", 2, 23, "TDBXReader"), new ParamDef("msg", 2, 26, "string"),
					new ParamDef("", 4, 6, "Integer") };
		}
		cmd.prepare(this.loginParams);
		cmd.getParameter(0).getValue().setAsString(mobile);
		cmd.getParameter(1).getValue().setAsString(password);
		cmd.getParameter(2).getValue().setAsString(encrypt);
		getSession().execute(cmd);
		LoginResult result = new LoginResult();
		// All three outputs are read without looking at code first, so userInfo is filled in even
		// when code reports an error; interpreting code is left to the caller.
		result.userInfo = (DataReader) cmd.getParameter(3).getValue().getAsTable();
		result.msg = cmd.getParameter(4).getValue().getAsString();
		result.code = cmd.getParameter(5).getValue().getAsInt32();
		return result;
	}

	/**
	 * Cached layout for login.
	 */
	private ParamDef[] loginParams;

	/**
	 * 重置密码
	 * 
	 * @param mobile
	 *            手机号
	 * @param password
	 *            密码
	 * @param authCode
	 *            验证码
	 * @param encrypt
	 *            防篡改请求
	 * @return msg : Error Message<br />
	 *         结果码
	 */
	public final ForgetResult forgetPassword(String mobile, String password, String authCode, String encrypt)
			throws ApiException {
		ServerCommand cmd = getSession().createCommand();
		cmd.setRequestType(RequestMethod.GET);
		cmd.setText("TSM.POST_Forget");
		if (this.forgetParams == null) {
			// authCode is sent under the wire name auth_code at index 2; msg is at 4 and the
			// unnamed code is at 5.
			this.forgetParams = new ParamDef[] { new ParamDef("mobile", 1, 26, "string"),
					new ParamDef("password", 1, 26, "string"), new ParamDef("auth_code", 1, 26, "string"),
					new ParamDef("encrypt", 1, 26, "string"), new ParamDef("msg", 2, 26, "string"),
					new ParamDef("", 4, 6, "Integer") };
		}
		cmd.prepare(this.forgetParams);
		cmd.getParameter(0).getValue().setAsString(mobile);
		cmd.getParameter(1).getValue().setAsString(password);
		cmd.getParameter(2).getValue().setAsString(authCode);
		cmd.getParameter(3).getValue().setAsString(encrypt);
		getSession().execute(cmd);
		// The result is built only after execute returns; it carries the message and the result
		// code.
		ForgetResult result = new ForgetResult();
		result.msg = cmd.getParameter(4).getValue().getAsString();
		result.code = cmd.getParameter(5).getValue().getAsInt32();
		return result;
	}

	/**
	 * Cached layout for forgetPassword.
	 */
	private ParamDef[] forgetParams;

	/**
	 * 上传报警数据
	 * 
	 * @param uid
	 *            标识
	 * @param serial
	 *            序列号
	 * @param warnType
	 *            警报类型
	 * @param lng
	 *            经度
	 * @param lat
	 *            纬度
	 * @param radius
	 *            半径
	 * @return msg : Message<br />
	 *         结果码
	 */
	public final WarningResult postWarningInfo(String uid, String serial, String warnType, double lng, double lat,
			double radius) throws ApiException {
		ServerCommand cmd = getSession().createCommand();
		cmd.setRequestType(RequestMethod.GET);
		cmd.setText("TSM.POST_GT_warninginfo");
		if (this.warningParams == null) {
			// Eight entries with no encrypt input. warntype is a string at 2, lng, lat and radius
			// are Double entries at 3 to 5, msg is at 6 and code is at 7.
			this.warningParams = new ParamDef[] { new ParamDef("uid", 1, 26, "string"),
					new ParamDef("serial", 1, 26, "string"), new ParamDef("warntype", 1, 26, "string"),
					new ParamDef("lng", 1, 7, "Double"), new ParamDef("lat", 1, 7, "Double"),
					new ParamDef("radius", 1, 7, "Double"), new ParamDef("msg", 2, 26, "string"),
					new ParamDef("", 4, 6, "Integer") };
		}
		cmd.prepare(this.warningParams);
		cmd.getParameter(0).getValue().setAsString(uid);
		cmd.getParameter(1).getValue().setAsString(serial);
		cmd.getParameter(2).getValue().setAsString(warnType);
		// Coordinates and radius are sent as doubles without range checks, with lng written before
		// lat to match the layout order.
		cmd.getParameter(3).getValue().setAsDouble(lng);
		cmd.getParameter(4).getValue().setAsDouble(lat);
		cmd.getParameter(5).getValue().setAsDouble(radius);
		getSession().execute(cmd);
		// msg is taken from index 6 and code from the unnamed entry at 7.
		WarningResult result = new WarningResult();
		result.msg = cmd.getParameter(6).getValue().getAsString();
		result.code = cmd.getParameter(7).getValue().getAsInt32();
		return result;
	}

	/**
	 * Cached layout for postWarningInfo.
	 */
	private ParamDef[] warningParams;

	/**
	 * 上传手机位置信息
	 * 
	 * @param mobile
	 *            手机号
	 * @param lng
	 *            经度
	 * @param lat
	 *            纬度
	 * @param address
	 *            位置
	 * @param encrypt
	 *            防篡改请求
	 * @return msg : Message<br />
	 *         结果码
	 */
	public final LocationResult postLocation(String mobile, double lng, double lat, String address,
			String encrypt) throws ApiException {
		ServerCommand cmd = getSession().createCommand();
		cmd.setRequestType(RequestMethod.GET);
		cmd.setText("TSM.POST_Location");
		if (this.locationParams == null) {
			// Seven entries. lng and lat are Double entries at 1 and 2, address and encrypt are
			// strings at 3 and 4, msg is at 5 and code is at 6.
			this.locationParams = new ParamDef[] { new ParamDef("mobile", 1, 26, "string"),
					new ParamDef("lng", 1, 7, "Double"), new ParamDef("lat", 1, 7, "Double"),
					new ParamDef("address", 1, 26, "string"), new ParamDef("encrypt", 1, 26, "string"),
					new ParamDef("msg", 2, 26, "string"), new ParamDef("", 4, 6, "Integer") };
		}
		cmd.prepare(this.locationParams);
		cmd.getParameter(0).getValue().setAsString(mobile);
		// As in postWarningInfo, lng is written before lat and neither is range checked.
		cmd.getParameter(1).getValue().setAsDouble(lng);
		cmd.getParameter(2).getValue().setAsDouble(lat);
		cmd.getParameter(3).getValue().setAsString(address);
		cmd.getParameter(4).getValue().setAsString(encrypt);
		getSession().execute(cmd);
		// Only the message and the code come back from this call.
		LocationResult result = new LocationResult();
		result.msg = cmd.getParameter(5).getValue().getAsString();
		result.code = cmd.getParameter(6).getValue().getAsInt32();
		return result;
	}

	/**
	 * Cached layout for postLocation.
	 */
	private ParamDef[] locationParams;

	/**
	 * 下单
	 * 
	 * @param mobile
	 *            手机号
	 * @param proCode
	 *            商品编码
	 * @param proQty
	 *            数量
	 * @param encrypt
	 *            防篡改请求
	 * @return OrderResult<br />
	 *         billno : Bill number<br />
	 *         amout : Total amount of bill<br />
	 *         payno : Pay number<br />
	 *         msg : Error Message<br />
	 *         结果码
	 */
	public final OrderResult placeOrder(String mobile, String proCode, double proQty, String encrypt)
			throws ApiException {
		ServerCommand cmd = getSession().createCommand();
		cmd.setRequestType(RequestMethod.GET);
		cmd.setText("TSM.POST_Order");
		if (this.orderParams == null) {
			// Nine entries: four inputs at 0 to 3, then the named outputs billno, amout, payno and
			// msg at 4 to 7, and the unnamed Integer code at 8.
			this.orderParams = new ParamDef[] { new ParamDef("mobile", 1, 26, "string"),
					new ParamDef("pro_code", 1, 26, "string"), new ParamDef("pro_qty", 1, 7, "Double"),
					new ParamDef("encrypt", 1, 26, "string"), new ParamDef("billno", 2, 26, "string"),
					new ParamDef("amout", 2, 7, "Double"), new ParamDef("payno", 2, 26, "string"),
					new ParamDef("msg", 2, 26, "string"), new ParamDef("", 4, 6, "Integer") };
		}
		cmd.prepare(this.orderParams);
		cmd.getParameter(0).getValue().setAsString(mobile);
		cmd.getParameter(1).getValue().setAsString(proCode);
		// proQty is sent as a double, so fractional quantities pass through unchanged.
		cmd.getParameter(2).getValue().setAsDouble(proQty);
		cmd.getParameter(3).getValue().setAsString(encrypt);
		getSession().execute(cmd);
		OrderResult result = new OrderResult();
		// The four named outputs map in order: billno to billNo, amout (read as a double) to
		// amount, payno to payNo and msg to msg. code then comes from index 8.
		result.billNo = cmd.getParameter(4).getValue().getAsString();
		result.amount = cmd.getParameter(5).getValue().getAsDouble();
		result.payNo = cmd.getParameter(6).getValue().getAsString();
		result.msg = cmd.getParameter(7).getValue().getAsString();
		result.code = cmd.getParameter(8).getValue().getAsInt32();
		return result;
	}

	/**
	 * Cached layout for placeOrder.
	 */
	private ParamDef[] orderParams;

	/**
	 * 查询流水号
	 * 
	 * @param payNo
	 *            支付号
	 * @param payType
	 *            支付类型
	 * @return PayTypeResult<br />
	 *         TN : Billno<br />
	 *         msg : Error Message<br />
	 *         结果码
	 */
	public final PayTypeResult getPayType(String payNo, int payType) throws ApiException {
		ServerCommand cmd = getSession().createCommand();
		cmd.setRequestType(RequestMethod.GET);
		cmd.setText("TSM.POST_PayType");
		if (this.payTypeParams == null) {
			// Five entries. payno is a string and paytype an Integer; TN and msg are named outputs
			// at 2 and 3, and code is the unnamed entry at 4.
			this.payTypeParams = new ParamDef[] { new ParamDef("payno", 1, 26, "string"),
					new ParamDef("paytype", 1, 6, "Integer"), new ParamDef("TN", 2, 26, "string"),
					new ParamDef("msg", 2, 26, "string"), new ParamDef("", 4, 6, "Integer") };
		}
		cmd.prepare(this.payTypeParams);
		cmd.getParameter(0).getValue().setAsString(payNo);
		cmd.getParameter(1).getValue().setAsInt32(payType);
		getSession().execute(cmd);
		PayTypeResult result = new PayTypeResult();
		// The TN output is stored in the tn field.
		result.tn = cmd.getParameter(2).getValue().getAsString();
		result.msg = cmd.getParameter(3).getValue().getAsString();
		result.code = cmd.getParameter(4).getValue().getAsInt32();
		return result;
	}

	/**
	 * Cached layout for getPayType.
	 */
	private ParamDef[] payTypeParams;

	/**
	 * 客户对服务进行评价
	 * 
	 * @param mobile
	 *            手机
	 * @param orderId
	 *            订单号
	 * @param companyId
	 *            服务公司ID
	 * @param evalue
	 *            评分
	 * @param remark
	 *            评语
	 * @param encrypt
	 *            防篡改请求
	 * @return msg : Error Message<br />
	 *         结果码
	 */
	public final PraiseResult praiseClient(String mobile, String orderId, String companyId, int evalue,
			String remark, String encrypt) throws ApiException {
		ServerCommand cmd = getSession().createCommand();
		cmd.setRequestType(RequestMethod.GET);
		cmd.setText("TSM.POST_PraiseClient");
		if (this.praiseParams == null) {
			// Eight entries. order_id and company_id are strings at 1 and 2, evalue is an Integer
			// at 3, remark and encrypt are strings at 4 and 5, then come msg at 6 and code at 7.
			this.praiseParams = new ParamDef[] { new ParamDef("mobile", 1, 26, "string"),
					new ParamDef("order_id", 1, 26, "string"), new ParamDef("company_id", 1, 26, "string"),
					new ParamDef("evalue", 1, 6, "Integer"), new ParamDef("remark", 1, 26, "string"),
					new ParamDef("encrypt", 1, 26, "string"), new ParamDef("msg", 2, 26, "string"),
					new ParamDef("", 4, 6, "Integer") };
		}
		cmd.prepare(this.praiseParams);
		cmd.getParameter(0).getValue().setAsString(mobile);
		cmd.getParameter(1).getValue().setAsString(orderId);
		cmd.getParameter(2).getValue().setAsString(companyId);
		// evalue is written as a 32-bit int with no range check on the score.
		cmd.getParameter(3).getValue().setAsInt32(evalue);
		cmd.getParameter(4).getValue().setAsString(remark);
		cmd.getParameter(5).getValue().setAsString(encrypt);
		getSession().execute(cmd);
		// Only the message and the code come back from this call.
		PraiseResult result = new PraiseResult();
		result.msg = cmd.getParameter(6).getValue().getAsString();
		result.code = cmd.getParameter(7).getValue().getAsInt32();
		return result;
	}

	/**
	 * Cached layout for praiseClient.
	 */
	private ParamDef[] praiseParams;

	/**
	 * 手机注册
	 * 
	 * @param mobile
	 *            手机号
	 * @param password
	 *            密码
	 * @param pvType
	 *            类型
	 * @param pvSpec
	 *            规格
	 * @param authCode
	 *            验证码
	 * @param encrypt
	 *            防篡改请求
	 * @return msg : Error Message<br />
	 *         结果码
	 */
	public final RegisterResult register(String mobile, String password, String pvType, String pvSpec,
			String authCode, String encrypt) throws ApiException {
		ServerCommand cmd = getSession().createCommand();
		cmd.setRequestType(RequestMethod.GET);
		cmd.setText("TSM.POST_Register");
		if (this.registerParams == null) {
			// Eight entries: six string inputs, including pv_type, pv_spec and auth_code under
			// their wire names, then msg at 6 and code at 7.
			this.registerParams = new ParamDef[] { new ParamDef("mobile", 1, 26, "string"),
					new ParamDef("password", 1, 26, "string"), new ParamDef("pv_type", 1, 26, "string"),
					new ParamDef("pv_spec", 1, 26, "string"), new ParamDef("auth_code", 1, 26, "string"),
					new ParamDef("encrypt", 1, 26, "string"), new ParamDef("msg", 2, 26, "string"),
					new ParamDef("", 4, 6, "Integer") };
		}
		cmd.prepare(this.registerParams);
		cmd.getParameter(0).getValue().setAsString(mobile);
		cmd.getParameter(1).getValue().setAsString(password);
		cmd.getParameter(2).getValue().setAsString(pvType);
		cmd.getParameter(3).getValue().setAsString(pvSpec);
		cmd.getParameter(4).getValue().setAsString(authCode);
		cmd.getParameter(5).getValue().setAsString(encrypt);
		getSession().execute(cmd);
		// The message and code are read the same way as in the other message-and-code calls.
		RegisterResult result = new RegisterResult();
		result.msg = cmd.getParameter(6).getValue().getAsString();
		result.code = cmd.getParameter(7).getValue().getAsInt32();
		return result;
	}

	/**
	 * Cached layout for register.
	 */
	private ParamDef[] registerParams;

	/**
	 * 获取省份列表
	 * 
	 * @return Province List
	 */
	public final DataReader getProvince() throws ApiException {
		ServerCommand cmd = getSession().createCommand();
		cmd.setRequestType(RequestMethod.GET);
		cmd.setText("TSM.GET_Province");
		if (this.provinceParams == null) {
			// The only entry is the unnamed table, so it sits at index 0 and nothing is written
			// between prepare and execute.
			this.provinceParams = new ParamDef[] { new ParamDef("", 4, 23, "TDBXReader") };
		}
		cmd.prepare(this.provinceParams);
		getSession().execute(cmd);
		// Returns the table at index 0 cast to DataReader.
		return (DataReader) cmd.getParameter(0).getValue().getAsTable();
	}

	/**
	 * Cached layout for getProvince.
	 */
	private ParamDef[] provinceParams;

	/**
	 * 获取设备信息
	 * 
	 * @param uid
	 *            标识
	 * @return DeviceInfo List
	 */
	public final DataReader getDeviceInfos(String uid) throws ApiException {
		ServerCommand cmd = getSession().createCommand();
		cmd.setRequestType(RequestMethod.GET);
		cmd.setText("TSM.GET_GT_DeviceInfos");
		if (this.deviceInfosParams == null) {
			// uid is at 0, and the unnamed table at 1 is the result.
			this.deviceInfosParams = new ParamDef[] { new ParamDef("uid", 1, 26, "string"),
					new ParamDef("", 4, 23, "TDBXReader") };
		}
		cmd.prepare(this.deviceInfosParams);
		cmd.getParameter(0).getValue().setAsString(uid);
		getSession().execute(cmd);
		// Returns the table at index 1.
		return (DataReader) cmd.getParameter(1).getValue().getAsTable();
	}

	/**
	 * Cached layout for getDeviceInfos.
	 */
	private ParamDef[] deviceInfosParams;

	/**
	 * 获取城市列表
	 * 
	 * @param province
	 *            城市所属省份
	 * @param encrypt
	 *            防篡改请求
	 * @return City List
	 */
	public final DataReader getCities(String province, String encrypt) throws ApiException {
		ServerCommand cmd = getSession().createCommand();
		cmd.setRequestType(RequestMethod.GET);
		cmd.setText("TSM.GET_City");
		if (this.cityParams == null) {
			// province and encrypt are at 0 and 1, and the table is at 2.
			this.cityParams = new ParamDef[] { new ParamDef("province", 1, 26, "string"),
					new ParamDef("encrypt", 1, 26, "string"), new ParamDef("", 4, 23, "TDBXReader") };
		}
		cmd.prepare(this.cityParams);
		cmd.getParameter(0).getValue().setAsString(province);
		cmd.getParameter(1).getValue().setAsString(encrypt);
		getSession().execute(cmd);
		// Returns the table at index 2.
		return (DataReader) cmd.getParameter(2).getValue().getAsTable();
	}

	/**
	 * Cached layout for getCities.
	 */
	private ParamDef[] cityParams;

	/**
	 * 获取消费列表
	 * 
	 * @param mobile
	 *            手机号
	 * @param count
	 *            记录数
	 * @param time
	 *            时间戳
	 * @param order
	 *            排序方式
	 * @param encrypt
	 *            防篡改请求
	 * @return Consume List
	 */
	public final DataReader getConsumeList(String mobile, String count, String time, int order, String encrypt)
			throws ApiException {
		ServerCommand cmd = getSession().createCommand();
		cmd.setRequestType(RequestMethod.GET);
		cmd.setText("TSM.GET_ConsumeList");
		if (this.consumeListParams == null) {
			// Same layout as getOrderList, with count sent as a string and the table at index 5;
			// the two differ only in the remote method name.
			this.consumeListParams = new ParamDef[] { new ParamDef("mobile", 1, 26, "string"),
					new ParamDef("count", 1, 26, "string"), new ParamDef("time", 1, 26, "string"),
					new ParamDef("order", 1, 6, "Integer"), new ParamDef("encrypt", 1, 26, "string"),
					new ParamDef("", 4, 23, "TDBXReader") };
		}
		cmd.prepare(this.consumeListParams);
		cmd.getParameter(0).getValue().setAsString(mobile);
		cmd.getParameter(1).getValue().setAsString(count);
		cmd.getParameter(2).getValue().setAsString(time);
		cmd.getParameter(3).getValue().setAsInt32(order);
		cmd.getParameter(4).getValue().setAsString(encrypt);
		getSession().execute(cmd);
		// Returns the table at index 5.
		return (DataReader) cmd.getParameter(5).getValue().getAsTable();
	}

	/**
	 * Cached layout for getConsumeList.
	 */
	private ParamDef[] consumeListParams;

	/**
	 * 客户反馈
	 * 
	 * @param mobile
	 *            手机号
	 * @param email
	 *            联系邮箱
	 * @param contents
	 *            反馈内容
	 * @return msg : Message<br />
	 *         结果码
	 */
	public final FeedbackResult submitFeedback(String mobile, String email, String contents) throws ApiException {
		ServerCommand cmd = getSession().createCommand();
		cmd.setRequestType(RequestMethod.GET);
		cmd.setText("TSM.POST_Feedback");
		if (this.feedbackParams == null) {
			// Five entries with no encrypt input. mobile, email and contents are strings at 0 to
			// 2, msg is at 3 and code is at 4.
			this.feedbackParams = new ParamDef[] { new ParamDef("mobile", 1, 26, "string"),
					new ParamDef("email", 1, 26, "string"), new ParamDef("contents", 1, 26, "string"),
					new ParamDef("msg", 2, 26, "string"), new ParamDef("", 4, 6, "Integer") };
		}
		cmd.prepare(this.feedbackParams);
		cmd.getParameter(0).getValue().setAsString(mobile);
		cmd.getParameter(1).getValue().setAsString(email);
		cmd.getParameter(2).getValue().setAsString(contents);
		getSession().execute(cmd);
		// The message and code are read after execute into a new FeedbackResult.
		FeedbackResult result = new FeedbackResult();
		result.msg = cmd.getParameter(3).getValue().getAsString();
		result.code = cmd.getParameter(4).getValue().getAsInt32();
		return result;
	}

	/**
	 * Cached layout for submitFeedback.
	 */
	private ParamDef[] feedbackParams;

	/**
	 * 获取汽车类型
	 * 
	 * @return CarType List
	 */
	public final DataReader getCarTypes() throws ApiException {
		ServerCommand cmd = getSession().createCommand();
		cmd.setRequestType(RequestMethod.GET);
		cmd.setText("TSM.GET_CarType");
		if (this.carTypeParams == null) {
			// A single unnamed table entry, so no inputs are set and the result is at index 0.
			this.carTypeParams = new ParamDef[] { new ParamDef("", 4, 23, "TDBXReader") };
		}
		cmd.prepare(this.carTypeParams);
		getSession().execute(cmd);
		return (DataReader) cmd.getParameter(0).getValue().getAsTable();
	}

	/**
	 * Cached layout for getCarTypes.
	 */
	private ParamDef[] carTypeParams;

	/**
	 * 获取推送数据
	 * 
	 * @param uid
	 *            标识
	 * @return Push Data
	 */
	public final DataReader getPushData(String uid) throws ApiException {
		ServerCommand cmd = getSession().createCommand();
		cmd.setRequestType(RequestMethod.GET);
		cmd.setText("TSM.GET_GT_PushData");
		if (this.pushDataParams == null) {
			// uid is at 0, and the table at 1 is returned.
			this.pushDataParams = new ParamDef[] { new ParamDef("uid", 1, 26, "string"),
					new ParamDef("", 4, 23, "TDBXReader") };
		}
		cmd.prepare(this.pushDataParams);
		cmd.getParameter(0).getValue().setAsString(uid);
		getSession().execute(cmd);
		return (DataReader) cmd.getParameter(1).getValue().getAsTable();
	}

	/**
	 * Cached layout for getPushData.
	 */
	private ParamDef[] pushDataParams;

	/**
	 * 获取汽车规格
	 * 
	 * @param carType
	 *            汽车类型
	 * @param encrypt
	 *            防篡改请求
	 * @return CarSpec List
	 */
	public final DataReader getCarSpecs(String carType, String encrypt) throws ApiException {
		ServerCommand cmd = getSession().createCommand();
		cmd.setRequestType(RequestMethod.GET);
		cmd.setText("TSM.GET_CarSpec");
		if (this.carSpecParams == null) {
			// The carType argument goes under the wire name CarType at index 0 and encrypt at 1;
			// the table is at 2.
			this.carSpecParams = new ParamDef[] { new ParamDef("CarType", 1, 26, "string"),
					new ParamDef("encrypt", 1, 26, "string"), new ParamDef("", 4, 23, "TDBXReader") };
		}
		cmd.prepare(this.carSpecParams);
		cmd.getParameter(0).getValue().setAsString(carType);
		cmd.getParameter(1).getValue().setAsString(encrypt);
		getSession().execute(cmd);
		// Returns the table at index 2.
		return (DataReader) cmd.getParameter(2).getValue().getAsTable();
	}

	/**
	 * Cached layout for getCarSpecs.
	 */
	private ParamDef[] carSpecParams;

	/**
	 * 取消商品订购
	 * 
	 * @param mobile
	 *            手机
	 * @param tn
	 *            标识字符串
	 * @param encrypt
	 *            防篡改请求
	 * @return msg : Error Message<br />
	 *         结果码
	 */
	public final PurchaseCancelResult cancelPurchase(String mobile, String tn, String encrypt)
			throws ApiException {
		ServerCommand cmd = getSession().createCommand();
		cmd.setRequestType(RequestMethod.GET);
		cmd.setText("TSM.POST_PurchaseCancel");
		if (this.cancelParams == null) {
			// Five entries. mobile, tn and encrypt are strings at 0 to 2, msg is at 3 and code is
			// at 4.
			this.cancelParams = new ParamDef[] { new ParamDef("mobile", 1, 26, "string"),
					new ParamDef("tn", 1, 26, "string"), new ParamDef("encrypt", 1, 26, "string"),
					new ParamDef("msg", 2, 26, "string"), new ParamDef("", 4, 6, "Integer") };
		}
		cmd.prepare(this.cancelParams);
		cmd.getParameter(0).getValue().setAsString(mobile);
		cmd.getParameter(1).getValue().setAsString(tn);
		cmd.getParameter(2).getValue().setAsString(encrypt);
		getSession().execute(cmd);
		// Only the message and the code come back from this call.
		PurchaseCancelResult result = new PurchaseCancelResult();
		result.msg = cmd.getParameter(3).getValue().getAsString();
		result.code = cmd.getParameter(4).getValue().getAsInt32();
		return result;
	}

	/**
	 * Cached layout for cancelPurchase.
	 */
	private ParamDef[] cancelParams;

	/**
	 * 获取插件列表
	 * 
	 * @return Plugin List
	 */
	public final DataReader getPlugins() throws ApiException {
		ServerCommand cmd = getSession().createCommand();
		cmd.setRequestType(RequestMethod.GET);
		cmd.setText("TSM.GET_Plugins");
		if (this.pluginsParams == null) {
			// A single unnamed table entry at index 0, with no inputs.
			this.pluginsParams = new ParamDef[] { new ParamDef("", 4, 23, "TDBXReader") };
		}
		cmd.prepare(this.pluginsParams);
		getSession().execute(cmd);
		return (DataReader) cmd.getParameter(0).getValue().getAsTable();
	}

	/**
	 * Cached layout for getPlugins.
	 */
	private ParamDef[] pluginsParams;

	/**
	 * 获取商品详细
	 * 
	 * @param id
	 *            商品号
	 * @param encrypt
	 *            防篡改请求
	 * @return ProcduceInfo<br />
	 *         ClientInfo
	 */
	public final ProduceDetail getProduceDetails(String id, String encrypt) throws ApiException {
		ServerCommand cmd = getSession().createCommand();
		cmd.setRequestType(RequestMethod.GET);
		cmd.setText("TSM.GET_ProduceDetails");
		if (this.produceDetailsParams == null) {
			// Four entries with no unnamed return slot. id and encrypt are inputs, and the two
			// named table outputs, ProcduceInfo and ClientInfo, are at 2 and 3.
			this.produceDetailsParams = new ParamDef[] { new ParamDef("id", 1, 26, "string"),
					new ParamDef("encrypt", 1, 26, "string"), new ParamDef("ProcduceInfo", 2, 23, "TDBXReader"),
					new ParamDef("ClientInfo", 2, 23, "TDBXReader") };
		}
		cmd.prepare(this.produceDetailsParams);
		cmd.getParameter(0).getValue().setAsString(id);
		cmd.getParameter(1).getValue().setAsString(encrypt);
		getSession().execute(cmd);
		ProduceDetail result = new ProduceDetail();
		// Each table is cast to DataReader on its own, so either field can be null while the other
		// holds a table.
		result.produceInfo = (DataReader) cmd.getParameter(2).getValue().getAsTable();
		result.clientInfo = (DataReader) cmd.getParameter(3).getValue().getAsTable();
		return result;
	}

	/**
	 * Cached layout for getProduceDetails.
	 */
	private ParamDef[] produceDetailsParams;

	/**
	 * 获取PID号表
	 * 
	 * @return PidItem List
	 */
	public final DataReader getPidItems() throws ApiException {
		ServerCommand cmd = getSession().createCommand();
		cmd.setRequestType(RequestMethod.GET);
		cmd.setText("TSM.GET_GET_PidItems");
		if (this.pidItemsParams == null) {
			// A single unnamed table entry at index 0, with no inputs.
			this.pidItemsParams = new ParamDef[] { new ParamDef("", 4, 23, "TDBXReader") };
		}
		cmd.prepare(this.pidItemsParams);
		getSession().execute(cmd);
		// Returns the table at index 0 cast to DataReader.
		return (DataReader) cmd.getParameter(0).getValue().getAsTable();
	}

	/**
	 * Cached layout for getPidItems.
	 */
	private ParamDef[] pidItemsParams;

	/**
	 * 统计订单数量
	 * 
	 * @param mobile
	 *            手机号
	 * @param encrypt
	 *            防篡改请求
	 * @return count_valid:Valid count<br />
	 *         count_invalid:Invalid count<br />
	 *         count_paid:Paid count<br />
	 *         count_unpaid:Unpaid count<br />
	 *         count_record:All order count<br />
	 */
	public final OrderCounts getOrderTotal(String mobile, String encrypt) throws ApiException {
		ServerCommand cmd = getSession().createCommand();
		cmd.setRequestType(RequestMethod.GET);
		cmd.setText("TSM.GET_OrderTotal");
		if (this.orderTotalParams == null) {
			// Seven entries. mobile is at 0 and the encrypt argument fills index 1; the five named
			// Integer count outputs sit at 2 to 6, and there is no unnamed return entry.
			this.orderTotalParams = new ParamDef[] { new ParamDef("mobile", 1, 26, "string"),
					new ParamDef("emcrypt", 1, 26, "string"), new ParamDef("count_valid", 2, 6, "Integer"),
					new ParamDef("count_invalid", 2, 6, "Integer"), new ParamDef("count_paid", 2, 6, "Integer"),
					new ParamDef("count_unpaid", 2, 6, "Integer"), new ParamDef("count_record", 2, 6, "Integer") };
		}
		cmd.prepare(this.orderTotalParams);
		cmd.getParameter(0).getValue().setAsString(mobile);
		cmd.getParameter(1).getValue().setAsString(encrypt);
		getSession().execute(cmd);
		OrderCounts result = new OrderCounts();
		// Each count is copied as sent: count_valid, count_invalid, count_paid, count_unpaid and
		// count_record go to the fields in that order. recordCount is not computed from the other
		// four, and nothing checks the counts against each other.
		result.validCount = cmd.getParameter(2).getValue().getAsInt32();
		result.invalidCount = cmd.getParameter(3).getValue().getAsInt32();
		result.paidCount = cmd.getParameter(4).getValue().getAsInt32();
		result.unpaidCount = cmd.getParameter(5).getValue().getAsInt32();
		result.recordCount = cmd.getParameter(6).getValue().getAsInt32();
		return result;
	}

	/**
	 * Cached layout for getOrderTotal.
	 */
	private ParamDef[] orderTotalParams;

	/**
	 * 获取OBD最新信息
	 * 
	 * @param uid
	 *            标识
	 * @param serial
	 *            序列号
	 * @return OBD Info
	 */
	public final DataReader getObdLastInfo(String uid, String serial) throws ApiException {
		ServerCommand cmd = getSession().createCommand();
		cmd.setRequestType(RequestMethod.GET);
		cmd.setText("TSM.GET_GT_OBDLasteInfo");
		if (this.obdParams == null) {
			// uid and serial are strings at 0 and 1, and the unnamed table at 2 is the result.
			this.obdParams = new ParamDef[] { new ParamDef("uid", 1, 26, "string"),
					new ParamDef("serial", 1, 26, "string"), new ParamDef("", 4, 23, "TDBXReader") };
		}
		cmd.prepare(this.obdParams);
		cmd.getParameter(0).getValue().setAsString(uid);
		cmd.getParameter(1).getValue().setAsString(serial);
		getSession().execute(cmd);
		// Returns the table at index 2 cast to DataReader.
		return (DataReader) cmd.getParameter(2).getValue().getAsTable();
	}

	/**
	 * Cached layout for getObdLastInfo.
	 */
	private ParamDef[] obdParams;
}
