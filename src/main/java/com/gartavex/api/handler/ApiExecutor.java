/*
 * Turns typed requests into calls on a remote service client and turns each reply into a uniform
 * ApiResult. The public execute method switches on the request type and passes the ParamMap to one
 * private static handler. Each handler reads its parameters by key, usually builds a signature
 * from the same map, logs the values and creates its own TsmService through App. It then copies
 * the reply into the result, walking list replies with a DataReader cursor into maps, strings or
 * data objects. An ApiException gives code 0 with the exception's message, and execute then stamps
 * the request type on whatever result comes back.
 */
package com.gartavex.api.handler;

import com.a.a.ApiException;
import com.a.a.CheckCarInfoResult;
import com.a.a.DataReader;
import com.a.a.FeedbackResult;
import com.a.a.ForgetResult;
import com.a.a.JsonResult;
import com.a.a.LocationResult;
import com.a.a.LoginResult;
import com.a.a.OrderCounts;
import com.a.a.OrderResult;
import com.a.a.PayTypeResult;
import com.a.a.PraiseResult;
import com.a.a.ProduceDetail;
import com.a.a.PurchaseCancelResult;
import com.a.a.RegisterResult;
import com.a.a.SmsValidationResult;
import com.a.a.TsmService;
import com.a.a.VersionInfo;
import com.gartavex.api.RequestExecutor;
import com.gartavex.data.Company;
import com.gartavex.data.Consume;
import com.gartavex.data.Merchant;
import com.gartavex.data.Order;
import com.gartavex.util.Crypto;
import com.gartavex.ui.App;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Declares no fields, so handlers share no state inside this class. Every handler gets its own
 * client from App.createHttpClient. The only outside values read are App.longitude and
 * App.latitude, in the detail handler.
 */
public final class ApiExecutor extends RequestExecutor {
	/**
	 * 上传位置
	 * 
	 * @param request
	 * @return
	 */
	private static ApiResult postLocation(ParamMap request) {
		// Parameters are fetched by key and cast. A missing "lng" or "lat" entry unboxes null and
		// throws NullPointerException before any network call, and a Float or Integer stored there
		// fails the Double cast.
		String mobile = (String) request.getParam("mobile");
		String address = (String) request.getParam("address");
		double longitude = (Double) request.getParam("lng");
		double latitude = (Double) request.getParam("lat");
		
		// The signature is built from the request map after the values are read; like most
		// handlers here, this one passes it as the last client argument.
		String encrypt = request.buildSignature();
		
		App.log("[Post_Location] username-->" + mobile);
		App.log("[Post_Location] address-->" + address);
		App.log("[Post_Location] lng-->" + longitude);
		App.log("[Post_Location] lat-->" + latitude);
		App.log("[Post_Location] encrypt-->" + encrypt);

		// Created before the try so that both the success path and the catch block write into the
		// same object, which the final log lines then read.
		ApiResult result = new ApiResult();
		TsmService client = App.createHttpClient();
		try {
			
			// The server's code and message are copied unchanged, so the code here is whatever the
			// reply carries rather than a fixed 1.
			LocationResult reply = client.postLocation(mobile, longitude, latitude, address, encrypt);
			result.setMessage(reply.msg);
			result.setCode(reply.code);
			
		} catch (ApiException e) {
			e.printStackTrace();
			result.setMessage(e.getMessage());
			result.setCode(0);
		}

		App.log("[POST_LocationReturns] code-->" + result.getCode());
		App.log("[POST_LocationReturns] msg-->" + result.getMessage());
		return result;
	}

	/**
	 * 获取版本信息
	 * 
	 * @return
	 */
	private static ApiResult getVersion() {
		// Uses no request data and no signature; the client is asked for the version record under
		// the fixed key "car".
		ApiResult result = new ApiResult();
		TsmService client = App.createHttpClient();
		try {
			VersionInfo ver = client.getVersion("car");
			// The keys "ver", "vername", "desc" and "url" form the map the caller reads. Code 1 is
			// set after the map is attached, and the message stays unset on success.
			Map<String, Object> body = new HashMap<String, Object>();
			body.put("ver", ver.version);
			body.put("vername", ver.name);
			body.put("desc", ver.desc);
			body.put("url", ver.url);
			App.log("ver-->" + ver.version + "vername-->" + ver.name + " desc-->" + ver.desc + " url-->" + ver.url);
			
			result.setData(body);
			result.setCode(1);
		} catch (ApiException e) {
			e.printStackTrace();
			result.setMessage(e.getMessage());
			result.setCode(0);
		}
		return result;
	}

	/**
	 * 获取城市列表
	 * 
	 * @param request
	 * @return
	 */
	private static ApiResult getCities(ParamMap request) {
		String province = (String) request.getParam("province");	
		// Apart from this signature, the province string is the only value sent to getCities.
		String encrypt = request.buildSignature();
		
		App.log("[Get_City] province-->" + province);	
		App.log("[Get_City] encrypt-->" + encrypt);
		
		ApiResult result = new ApiResult();
		TsmService client = App.createHttpClient();
		try {
			// The reader is a forward cursor: each hasNext call advances to the next row, and the
			// column reads that follow apply to that row.
			DataReader reader = client.getCities(province, encrypt);
			List<Map<String, Object>> cities = new ArrayList<Map<String, Object>>();
			while (reader.hasNext()) {
				Map<String, Object> body = new HashMap<String, Object>();
				body.put("province", reader.column("Province").asString());
				body.put("city", reader.column("CityName").asString());
				body.put("citycode", reader.column("CityCode").asString());
				// The six count and flag columns are read as ints and turned into strings by
				// appending "". A column value of 7 is stored as "7", so every key of a city map
				// holds a String.
				body.put("classno", reader.column("Classno").asInt()+"");
				body.put("engineno", reader.column("Engineno").asInt()+"");
				body.put("registno", reader.column("Registno").asInt()+"");
				body.put("classa", reader.column("Class").asInt()+"");
				body.put("engine", reader.column("Engine").asInt()+"");
				body.put("regist", reader.column("Regist").asInt()+"");
				cities.add(body);
			}
			// An empty reply still succeeds, with code 1 and an empty list.
			result.setCode(1);
			result.setData(cities);
		} catch (ApiException e) {
			result.setCode(0);
			result.setMessage(e.getMessage());
		}
		return result;
	}

	/**
	 * 获取省份列表
	 * 
	 * @return
	 */
	private static ApiResult getProvinces() {
		ApiResult result = new ApiResult();
		TsmService client = App.createHttpClient();
		try {
			// Each row contributes only its Name column, so the data is a List<String> in reply
			// order.
			DataReader reader = client.getProvince();
			List<String> provinces = new ArrayList<String>();
			while (reader.hasNext()) {
				String body = reader.column("Name").asString();
				provinces.add(body);
			}
			result.setCode(1);
			result.setData(provinces);
		} catch (ApiException e) {
			e.printStackTrace();
			result.setCode(0);
			result.setMessage(e.getMessage());
		}
		return result;
	}

	/**
	 * 获取车辆类型列表
	 * 
	 * @return
	 */
	private static ApiResult getCarTypes() {
		ApiResult result = new ApiResult();
		TsmService client = App.createHttpClient();
		try {
			DataReader reader = client.getCarTypes();
			
			List<Map<String, Object>> carTypes = new ArrayList<Map<String, Object>>();
			while (reader.hasNext()) {
				Map<String, Object> carType = new HashMap<String, Object>();
				// Each car type becomes a two-key map of "code" and "name", and the list keeps the
				// server's order.
				carType.put("code", reader.column("Code").asString());
				carType.put("name", reader.column("Name").asString());
				carTypes.add(carType);
			}
			result.setCode(1);
			result.setData(carTypes);
		} catch (ApiException e) {
			result.setCode(0);
			result.setMessage(e.getMessage());
		}
		return result;
	}

	/**
	 * 获取车辆型号列表
	 * 
	 * @param request
	 * @return
	 */
	private static ApiResult getCarModels(ParamMap request) { 
		// Besides the signature, the type string is the only value sent to getCarSpecs. It is also
		// copied into every returned row under "type", next to the Code and Name read from the
		// reply.
		String cartype = (String) request.getParam("type");
		
		String encrypt = request.buildSignature();
		App.log("[Get_CarModel] cartype-->" + cartype);

		App.log("[Get_CarModel] encrypt-->" + encrypt);
		
		ApiResult result = new ApiResult();
		TsmService client = App.createHttpClient();
		try {
			DataReader reader = client.getCarSpecs(cartype, encrypt);
			List<Map<String, Object>> models = new ArrayList<Map<String, Object>>();
			while (reader.hasNext()) {
				Map<String, Object> model = new HashMap<String, Object>();
				model.put("type", cartype);
				model.put("code", reader.column("Code").asString());
				model.put("name", reader.column("Name").asString());
				models.add(model);
			}
			result.setCode(1);
			result.setData(models);
		} catch (ApiException e) {
			result.setCode(0);
			result.setMessage(e.getMessage());
		}
		return result;
	}
	
	/**
	 * 登录
	 * 
	 * @param request
	 * @return
	 */
	private static ApiResult postLogin(ParamMap request) {
		// The password goes to the client as given, while its log line prints a mask instead of
		// the value.
		String mobile = (String) request.getParam("mobile");
		String password = (String) request.getParam("password");
		
		String encrypt = request.buildSignature();
		
		App.log("[Post_Login] username-->" + mobile);
		App.log("[Post_Login] password-->******");
		App.log("[Post_Login] encrypt-->" + encrypt);

		ApiResult result = new ApiResult();
		TsmService client = App.createHttpClient();
		try {
			
			// Code and message come from the server reply, so a rejected login still arrives as a
			// normal result carrying the server's code, not through the catch block.
			LoginResult reply = client.login(mobile, password, encrypt);
			result.setMessage(reply.msg);
			result.setCode(reply.code);
			
		} catch (ApiException e) {
			
			result.setCode(0);
			result.setMessage(e.getMessage());
		}

		App.log("[POST_CheckLoginReturns] code-->" + result.getCode());
		App.log("[POST_CheckLoginReturns] msg-->" + result.getMessage());
		return result;
	}

	/**
	 * 注册
	 * 
	 * @param request
	 * @return
	 */
	private static ApiResult postRegister(ParamMap request) {
		// The five values plus the signature go to register in this order: mobile, password,
		// carType, carModel, then the code read under "smsValid".
		String mobile = (String) request.getParam("mobile");
		String password = (String) request.getParam("password");
		String cartype = (String) request.getParam("carType");
		String carmodel = (String) request.getParam("carModel");
		String authCode = (String) request.getParam("smsValid");
		
		String encrypt = request.buildSignature();
		
		App.log("[Post_Register] username-->" + mobile);
		App.log("[Post_Register] password-->******");
		App.log("[Post_Register] carType-->" + cartype);
		App.log("[Post_Register] carModel-->" + carmodel);
		App.log("[Post_Register] auth_code-->" + authCode);
		App.log("[Post_Register] encrypt-->" + encrypt);
		
		ApiResult result = new ApiResult();
		TsmService client = App.createHttpClient();
		try {
			
			RegisterResult reply = client.register(mobile, password, cartype, carmodel, authCode, encrypt);
			result.setMessage(reply.msg);
			result.setCode(reply.code);
			
		} catch (ApiException e) {
			
			result.setMessage(e.getMessage());
			result.setCode(0);
		}

		App.log("[POST_RegisterReturns] code-->" + result.getCode());
		App.log("[POST_RegisterReturns] msg-->" + result.getMessage());
		return result;	
	}

	/**
	 * 忘记密码
	 * 
	 * @param request
	 * @return
	 */
	private static ApiResult postForget(ParamMap request) {
		// Uses the same keys as registration minus the car fields: mobile, the password and the
		// code under "smsValid".
		String mobile = (String) request.getParam("mobile");
		String password = (String) request.getParam("password");
		String authCode = (String) request.getParam("smsValid");
		
		String encrypt = request.buildSignature();
		
		App.log("[Post_Forget] username-->" + mobile);
		App.log("[Post_Forget] password-->******");
		App.log("[Post_Forget] auth_code-->" + authCode);
		App.log("[Post_Forget] encrypt-->" + encrypt);
		
		ApiResult result = new ApiResult();
		TsmService client = App.createHttpClient();
		try {
			
			ForgetResult reply = client.forgetPassword(mobile, password, authCode, encrypt);
			result.setMessage(reply.msg);
			result.setCode(reply.code);
			
		} catch (ApiException e) {
			e.printStackTrace();
			result.setMessage(e.getMessage());
			result.setCode(0);
		}

		App.log("[POST_ForgetReturns] code-->" + result.getCode());
		App.log("[POST_ForgetReturns] msg-->" + result.getMessage());
		return result;
	}
	
	/**
	 * 发送短信验证码
	 * 
	 * @param request
	 * @return
	 */
	private static ApiResult getSmsValidation(ParamMap request) {
		String mobile = (String) request.getParam("mobile");
		
		String encrypt = request.buildSignature();
		
		App.log("[get_SmsVaild] username-->" + mobile);
		App.log("[get_SmsVaild] encrypt-->" + encrypt);
		
		ApiResult result = new ApiResult();
		TsmService client = App.createHttpClient();
		try {
			
			// The client method called is validateUser, with only the mobile and the signature;
			// the reply's code and message are copied as received.
			SmsValidationResult reply = client.validateUser(mobile, encrypt);
			result.setMessage(reply.msg);
			result.setCode(reply.code);
			
		} catch (ApiException e) {
			
			result.setMessage(e.getMessage());
			result.setCode(0);
		}

		App.log("[POST_ValidationReturns] code-->" + result.getCode());
		App.log("[POST_ValidationReturns] msg-->" + result.getMessage());
		return result;
	}
	/**
	 * 获取客户订单数统计信息
	 * 
	 * @param request
	 * @return
	 */
	private static ApiResult getOrderCount(ParamMap request) {
		String username = (String) request.getParam("mobile");
		
		String encrypt = request.buildSignature();
		App.log("[Get_OrderCount] username-->" + username);
		App.log("[Get_OrderCount] encrypt-->" + encrypt);
		
		ApiResult result = new ApiResult();
		TsmService client = App.createHttpClient();
		try {
			// The five reply counters go under "valid", "invalid", "paid", "unpaid" and "record".
			// Unlike the pass-through handlers, this one sets a fixed code 1 and a fixed success
			// message.
			OrderCounts total = client.getOrderTotal(username, encrypt);
			Map<String, Object> body = new HashMap<String, Object>();
			
			body.put("valid", total.validCount);
			body.put("invalid", total.invalidCount);
			body.put("paid", total.paidCount);
			body.put("unpaid", total.unpaidCount);
			body.put("record", total.recordCount);
			
			App.log("[Get_OrderCount] valid-->" + total.validCount);
			App.log("[Get_OrderCount] invalid-->" + total.invalidCount);
			App.log("[Get_OrderCount] paid-->" + total.paidCount);
			App.log("[Get_OrderCount] unpaid-->" + total.unpaidCount);
			App.log("[Get_OrderCount] record-->" + total.recordCount);

			result.setData(body);
			result.setCode(1);
			result.setMessage("加载成功");
		} catch (ApiException e) {
			e.printStackTrace();
			result.setCode(0);
			result.setMessage(e.getMessage());
		}
		return result;
	}

	/**
	 * 获取客户订单
	 * 
	 * @param request
	 * @return
	 */
	private static ApiResult getOrders(ParamMap request) {
		String username = (String) request.getParam("mobile");
		// count, time and order must be present and boxed as Integer, Long and Integer. time is an
		// epoch value in milliseconds, as Date.setTime expects.
		int count = (Integer) request.getParam("count");
		long datetime = (Long) request.getParam("time");
		int order = (Integer) request.getParam("order");
		
		String encrypt = request.buildSignature();
		
		Date time = new Date();
		time.setTime(datetime);
		
		// The pattern names no zone, so the text uses the device's default time zone; for example,
		// 0 ms in a UTC+8 zone becomes "1970-01-01 08:00:00".
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
		
		App.log("[Get_OrderInfo] username-->" + username);
		App.log("[Get_OrderInfo] count-->" + count);
		App.log("[Get_OrderInfo] datetime-->" + formatter.format(time));
		App.log("[Get_OrderInfo] order-->" + order);
		App.log("[Get_OrderInfo] encrypt-->" + encrypt);
		
		ApiResult result = new ApiResult();
		TsmService client = App.createHttpClient();
		try {
			// count is sent as a string, time as the formatted text and order as an int.
			// Get_Order, Get_Order_Reflash and Get_Order_More all reach this call, so those types
			// differ only in the values the caller put into the map.
			DataReader reader = client.getOrderList(username, count+"", formatter.format(time), order, encrypt);
			List<Order> orders = new ArrayList<Order>();
			
			while (reader.hasNext()) {
				Order item = new Order();
				item.orderNo = reader.column("billno").asString();
				item.codeMerchant = reader.column("code").asString();
				item.title = reader.column("name").asString();
				item.mobile = reader.column("mobile").asString();
				item.qrcode = reader.column("qrcode").asString();
				item.tmBuy = reader.column("ontime").asDate().getTime();
				// qty is read as a double and the int cast truncates it toward zero, so 2.9
				// becomes 2.
				item.count = (int) reader.column("qty").asDouble();
				item.total = reader.column("total").asDouble();
				item.state1 = reader.column("state1").asInt();
				item.state2 = reader.column("state2").asInt();
				
				// Each praise flag is inverted into an int: a true column gives 0 and false gives
				// 1. For example, praise1 true, praise2 false and praise3 false give 0, 1, 1.
				if (reader.column("praise1").asBoolean()){
					item.praise1 = 0;
				}else {
					item.praise1 = 1;
				}
				
				if (reader.column("praise2").asBoolean()){
					item.praise2 = 0;
				}else {
					item.praise2 = 1;
				}
				
				if (reader.column("praise3").asBoolean()){
					item.praise3 = 0;
				}else {
					item.praise3 = 1;
				}
				
				orders.add(item);
			}

			result.setCode(1);
			result.setData(orders);
		} catch (ApiException e) {
			e.printStackTrace();
			result.setCode(0);
			result.setMessage(e.getMessage());
		}
		return result;
	}

	/**
	 * 获取商户列表
	 * 
	 * @param request
	 * @return
	 */
	private static ApiResult getMerchants(ParamMap request) {
		// Takes the same paging values as the order list plus city and a sort string under "sort";
		// Get_Merchant, Get_Merchant_Reflash and Get_Merchant_More all arrive here.
		String city = (String) request.getParam("city");
		String filter = (String) request.getParam("sort");
		int count = (Integer) request.getParam("count");
		int order = (Integer) request.getParam("order");
		long datetime = (Long) request.getParam("time");
		Date time = new Date();

		time.setTime(datetime);
		// One formatter both formats the outgoing time and parses the three timestamp columns
		// below, so all of them use the yyyy-MM-dd HH:mm:ss layout in the device time zone.
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
		
		String encrypt = request.buildSignature();
		
		App.log("[get_Merchants] city-->" + city);
		App.log("[get_Merchants] sort-->" + filter);
		App.log("[get_Merchants] count-->" + count);
		App.log("[get_Merchants] date-->" + formatter.format(time));
		App.log("[get_Merchants] order-->" + order);
		App.log("[get_Merchants] encrypt-->" + encrypt);
		
		ApiResult result = new ApiResult();
		TsmService client = App.createHttpClient();
		try {
			List<Merchant> merchants = new ArrayList<Merchant>();
			
			DataReader reader = client.getProduceList(city, filter, count, formatter.format(time), order, encrypt);
			
			while (reader.hasNext()) {
				Merchant merchant = new Merchant();
				merchant.code = reader.column("code").asString();
				merchant.name = reader.column("name").asString();
				merchant.describe = reader.column("describe").asString();
				merchant.menu = reader.column("menu").asString();
				merchant.remind = reader.column("remind").asString();
				merchant.area = reader.column("area").asString();
				merchant.type = reader.column("type").asString();
				merchant.imageUrl = reader.column("image").asString();
				merchant.price = reader.column("price").asDouble();
				merchant.originalPrice = reader.column("price_original").asDouble();
				
				App.log("price-->" + merchant.price);
				
				String startTime = reader.column("start_time").asString();
				String stopTime = reader.column("stop_time").asString();
				String checkTime = reader.column("check_time").asString();
				
				
				// The three parses run in order and stop at the first failure. If stop_time is
				// malformed, startTime is set but endTime and updateTime keep what a new Merchant
				// holds, and the row is still added.
				try {
					merchant.startTime = formatter.parse(startTime).getTime();
					merchant.endTime = formatter.parse(stopTime).getTime();
					merchant.updateTime = formatter.parse(checkTime).getTime();
				} catch (ParseException e) {
					e.printStackTrace();
				}
		
				// updateTime is the server's check time, from which "more" pages back; status
				// always starts at 0.
				merchant.status = 0;
				// stock is truncated by the int cast the same way quantities are, and remove is
				// read as a boolean.
				merchant.stock = (int) (reader.column("stock").asDouble());
				merchant.removed =  reader.column("remove").asBoolean();
				
				merchant.praise1Count =  reader.column("praise1_count").asInt();
				merchant.praise2Count =  reader.column("praise2_count").asInt();
				merchant.praise3Count =  reader.column("praise3_count").asInt();
				// Summing into a float makes the division below floating-point; with int
				// arithmetic, 6 / 10 would give 0. For counts 6, 3 and 1 the total is 10.0 and the
				// rate is 0.6.
				float praiseTotal = merchant.praise1Count + merchant.praise2Count + merchant.praise3Count;
				// A praise1Count of 0 or less gives a rate of 1. This branch also means that when
				// all three counts are 0, no division by a zero total takes place.
				if (merchant.praise1Count <= 0) {
					merchant.praiseRate = 1;
				}else {
					merchant.praiseRate = merchant.praise1Count / praiseTotal;
				}
				merchants.add(merchant);
			}
			result.setData(merchants);
			result.setCode(1);
			result.setMessage("加载成功");
		} catch (ApiException e) {
			e.printStackTrace();
			result.setCode(0);
			result.setMessage(e.getMessage());
			// The failure message is also logged under its own tag, after code 0 and the message
			// are set.
			App.log("DBXException-->" + result.getMessage());
		}
		return result;
	}
	/**
	 * 获取商户详情
	 * 
	 * @param request
	 * @return
	 */
	private static ApiResult getMerchantDetail(ParamMap request) {
		// Only the "code" key is read. The reply bundles two readers: produceInfo for the merchant
		// and clientInfo for the companies.
		String merchantCode = (String) request.getParam("code");

		String encrypt = request.buildSignature();

		App.log("[get_MerchantDetail] merchant_id-->" + merchantCode);
		App.log("[get_MerchantDetail] encrypt-->" + encrypt);
		
		ApiResult result = new ApiResult();
		TsmService client = App.createHttpClient();
		try {
			ProduceDetail detail = client.getProduceDetails(merchantCode, encrypt);

			Merchant merchant = new Merchant();
			DataReader reader = detail.produceInfo;
			// An if rather than a while, so at most the first produceInfo row is used. With no
			// rows, the merchant is still returned with every field as a new Merchant holds it.
			if (reader.hasNext()) {
				merchant.code = reader.column("code").asString();
				merchant.name = reader.column("name").asString();
				merchant.describe = reader.column("describe").asString();
				merchant.menu = reader.column("menu").asString();
				merchant.remind = reader.column("remind").asString();
				merchant.area = reader.column("area").asString();
				merchant.type = reader.column("type").asString();
				merchant.imageUrl = reader.column("image").asString();
				merchant.price = reader.column("price").asDouble();
				merchant.originalPrice = reader.column("price_original").asDouble();
				merchant.countBuy = reader.column("count_buy").asInt();
				// These times come straight from asDate, unlike the list handler's text parsing.
				// serverTime is the device clock at the moment of parsing, not a value from the
				// reply.
				merchant.startTime = reader.column("start_time").asDate().getTime();
				merchant.endTime = reader.column("stop_time").asDate().getTime();
				merchant.serverTime = new Date().getTime();
				merchant.status = 0;
				merchant.stock = (int) (reader.column("stock").asDouble());
				merchant.removed = reader.column("remove").asBoolean();
				
				merchant.praise1Count = reader.column("praise1_count").asInt();
				merchant.praise2Count = reader.column("praise2_count").asInt();
				merchant.praise3Count = reader.column("praise3_count").asInt();
				float praiseTotal = merchant.praise1Count + merchant.praise2Count + merchant.praise3Count;
				if (merchant.praise1Count <= 0) {
					merchant.praiseRate = 1;
				}else {
					merchant.praiseRate = merchant.praise1Count / praiseTotal;
				}
			}
			
			List<Company> companies = new ArrayList<Company>();
			DataReader companyReader = detail.clientInfo;
			// Locale.US fixes the decimal separator to '.', so Double.parseDouble can read the
			// text back even where the default locale writes a comma. The pattern ".##" keeps at
			// most two fraction digits and drops a leading zero, giving text like ".35", which
			// parseDouble still accepts.
			DecimalFormat kmFormat = new DecimalFormat(".##", new DecimalFormatSymbols(Locale.US));
			while (companyReader.hasNext()) {
				Company company = new Company();
				company.code = companyReader.column("code").asString();
				company.name = companyReader.column("company").asString();
				company.address = companyReader.column("address").asString();
				company.phone = companyReader.column("telphone").asString();
				// kind, state and rank are the same constants for every company built from this
				// reply.
				company.kind = 2;
				company.state = 1;
				company.rank = 0;
				// The device position in App.longitude and App.latitude is measured against each
				// company's lng and lat. The result is divided by 1000 and rounded through
				// kmFormat, so 12345.6 becomes 12.3456 and then 12.35.
				company.lat = companyReader.column("lat").asDouble();
				company.lng = companyReader.column("lng").asDouble();
				// 距离以公里为单位，保留两位小数
				company.distance = Double.parseDouble(kmFormat.format(Crypto.calculateDistance(App.longitude, App.latitude, company.lng, company.lat)/1000.0));
				companies.add(company);
			}
			
			// The data map has two keys: "merchant" with one Merchant and "company" with the list,
			// which is empty when clientInfo has no rows.
			Map<String, Object> data = new HashMap<String, Object>();
			data.put("merchant", merchant);	
			data.put("company", companies);	
			result.setData(data);
			result.setCode(1);
			result.setMessage("加载成功");
		} catch (ApiException e) {
			e.printStackTrace();
			result.setCode(0);
			result.setMessage(e.getMessage());

			App.log("dbx-->" + e.getMessage());
		}
		return result;
	}
	
	/**
	 * 购买商品
	 * 
	 * @param request
	 * @return
	 */
	private static ApiResult postOrder(ParamMap request) {
		// The quantity is read from the "order" key and sent as the count argument to placeOrder.
		String mobile = (String) request.getParam("mobile");
		String codeMerchant = (String) request.getParam("code");
		int counts = (Integer) request.getParam("order");
		
		String encrypt = request.buildSignature();
		
		App.log("[Post_Order] username-->" + mobile);
		App.log("[Post_Order] code_merchant-->" + codeMerchant);
		App.log("[Post_Order] count_order-->" + counts);

		App.log("[Post_Order] encrypt-->" + encrypt);
		
		ApiResult result = new ApiResult();
		TsmService client = App.createHttpClient();
		try {
			// Only four Order fields are filled: bill number, merchant code, payment number and
			// amount. On success the server's message becomes the result message, with code 1.
			OrderResult puchase = client.placeOrder(mobile  , codeMerchant, counts, encrypt);
			Order order = new Order();
			order.orderNo = puchase.billNo;
			order.codeMerchant = codeMerchant;
			order.payNo = puchase.payNo;
			order.total = puchase.amount;

			result.setData(order);
			result.setCode(1);
			result.setMessage(puchase.msg);
			
			App.log("[Post_Order] billno-->"+ order.orderNo);
			App.log("[Post_Order] amount-->"+ order.total);
		} catch (ApiException e) {
			e.printStackTrace();
			result.setCode(0);
			result.setMessage(e.getMessage());		
		}
		return result;
	}
	
	/**
	 * 提交评价
	 * 
	 * @param request
	 * @return
	 */
	private static ApiResult postClientPraise(ParamMap request) {
		// Keys feed the client arguments: "orderCode" and "companyCode" as codes, "evalue1" as an
		// Integer rating and "message" as free text.
		String username = (String) request.getParam("mobile");
		String codeOrder = (String) request.getParam("orderCode");
		String codeMerchant = (String) request.getParam("companyCode");
		String msg = (String) request.getParam("message");
		int praise1 = (Integer) request.getParam("evalue1");
		
		String encrypt = request.buildSignature();
		
		App.log("[Post_ClientPraise] username-->" + username);
		App.log("[Post_ClientPraise] orderCode-->" + codeOrder);
		App.log("[Post_ClientPraise] companyCode-->" + codeMerchant);
		App.log("[Post_ClientPraise] msg-->" + msg);
		App.log("[Post_ClientPraise] praise1-->" + praise1);

		App.log("[Post_ClientPraise] encrypt-->" + encrypt);
		
		ApiResult result = new ApiResult();
		TsmService client = App.createHttpClient();
		try {
			// The rating is passed before the message text, and code and message mirror the server
			// reply.
			PraiseResult reply = client.praiseClient(username, codeOrder, codeMerchant, praise1, msg, encrypt);
			result.setCode(reply.code);
			result.setMessage(reply.msg);
		} catch (ApiException e) {
			result.setCode(0);
			result.setMessage(e.getMessage());
		}
		
		App.log("[POST_PraiseClientReturns] code-->" + result.getCode());
		App.log("[POST_PraiseClientReturns] msg-->" + result.getMessage());
		return result;
	}
	
	/**
	 * 获取服务记录
	 * 
	 * @param request
	 * @return
	 */
	private static ApiResult getConsumes(ParamMap request) {
		// Uses the same paging parameters and time formatting as the order list, so the same zone
		// rule applies to the sent time.
		String username = (String) request.getParam("mobile");
		int count = (Integer) request.getParam("count");
		long datetime = (Long) request.getParam("time");
		int order = (Integer) request.getParam("order");
		
		String encrypt = request.buildSignature();
		
		Date time = new Date();
		time.setTime(datetime);
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
		
		App.log("[Get_Comsume] username-->" + username);
		App.log("[Get_Comsume] count-->" + count);
		App.log("[Get_Comsume] datetime-->" + formatter.format(time));
		App.log("[Get_Comsume] order-->" + order);
		App.log("[Get_Comsume] encrypt-->" + encrypt);
		
		ApiResult result = new ApiResult();
		TsmService client = App.createHttpClient();
		try {
			DataReader reader = client.getConsumeList(username, count+"", formatter.format(time), order, encrypt);
			List<Consume> consumes = new ArrayList<Consume>();

			
			while (reader.hasNext()) {
				Consume consume = new Consume();
				consume.billNo = reader.column("billno").asString();
				// Each record carries the bill number, order, merchant and company codes (od_code,
				// code, cl_code), the title, and the time as epoch milliseconds through asDate.
				consume.orderCode = reader.column("od_code").asString();
				consume.merchantCode = reader.column("code").asString();
				consume.companyCode = reader.column("cl_code").asString();
				consume.title = reader.column("name").asString();
				consume.time = reader.column("ontime").asDate().getTime();
				consumes.add(consume);
			}
			result.setCode(1);
			result.setData(consumes);
		} catch (ApiException e) {
			result.setCode(0);
			result.setMessage(e.getMessage());
		}
		return result;
	}
	
	/**
	 * 交通违章
	 * 
	 * @param request
	 * @return
	 */
	private static ApiResult getViolations(ParamMap request) {
		// No signature is built here; the seven string values go to the client as they are, and
		// mobile is sent but not logged.
		String mobile = (String) request.getParam("mobile");
		String city = (String) request.getParam("city");
		String hphm = (String) request.getParam("hphm");   //车牌号码
		String hpzl = (String) request.getParam("hpzl");   //号牌种类
		String engineno = (String) request.getParam("engineno");
		String classno = (String) request.getParam("classno");
		String registno = (String) request.getParam("registno");
		
		App.log("[Get_JTWZ] citycode-->" + city);
		App.log("[Get_JTWZ] hphm-->" + hphm);
		App.log("[Get_JTWZ] hpzl-->" + hpzl);
		App.log("[Get_JTWZ] engineno-->" + engineno);
		App.log("[Get_JTWZ] classno-->" + classno);
		App.log("[Get_JTWZ] registno-->" + registno);
		
		ApiResult result = new ApiResult();
		TsmService client = App.createHttpClient();
		try {
			
					// The reply's toString text is stored as both message and data, so callers get
					// one string rather than structured objects.
					JsonResult violations = client.getJtwz(mobile,city,hphm,hpzl,engineno,classno,registno);
					
					 result.setCode(1);
					 result.setMessage(violations.toString());
					 result.setData(violations.toString());
			}
			
		 catch (ApiException e) {

			result.setCode(0);
			result.setMessage(e.getMessage());
		}
		App.log("[Get_JTWZ] msg-->" + result.getMessage());
		return result;
	}
	
	/*
	 * 意见反馈
	 * @param request
	 * @return
	 */
	private static ApiResult postFeedback(ParamMap request) {
		// email and content are forwarded with the mobile; the client call takes exactly these
		// three arguments.
		String username = (String) request.getParam("mobile");
		String email = (String) request.getParam("email");
		String feedback = (String) request.getParam("content");
		
		String encrypt = request.buildSignature();
		
		App.log("[Post_Feedback] username-->" + username);
		App.log("[Post_Feedback] email-->" + email);
		App.log("[Post_Feedback] content-->" + feedback);

		App.log("[Post_Feedback] encrypt-->" + encrypt);
		
		ApiResult result = new ApiResult();
		TsmService client = App.createHttpClient();

		try {
			FeedbackResult reply = client.submitFeedback(username, email, feedback);
			result.setCode(reply.code);
			result.setMessage(reply.msg);
		} catch (ApiException e) {

			result.setCode(0);
			result.setMessage(e.getMessage());
		}
		return result;
	}

	/**
	 * 取消购买
	 * 
	 * @param request
	 * @return
	 */
	private static ApiResult postPurchaseCancel(ParamMap request) {
		String username = (String) request.getParam("mobile");
	
		// "tn" is the only identifier sent for the cancellation, along with the mobile and the
		// signature.
		String tn = (String) request.getParam("tn");
		
		String encrypt = request.buildSignature();
		
		App.log("[Post_PurchaseCancel] username-->" + username);
		App.log("[Post_PurchaseCancel] codeorder-->" + tn);

		App.log("[Post_PurchaseCancel] tn-->" + tn);

		App.log("[Post_PurchaseCancel] encrypt-->" + encrypt);
		
		ApiResult result = new ApiResult();
		TsmService client = App.createHttpClient();

		try {
			// The reply's code and message are returned with no data attached.
			PurchaseCancelResult puchase = client.cancelPurchase(username, tn, encrypt);
			result.setCode(puchase.code);
			result.setMessage(puchase.msg);
		} catch (ApiException e) {

			result.setCode(0);
			result.setMessage(e.getMessage());
		}
		return result;
	}
	
	/**
	 * 服务器获取TN参数
	 * @param request
	 * @return
	 */
	private static ApiResult postPayType(ParamMap request) {
		// Takes a payment number and an Integer pay type and builds no signature. The result data
		// is the server's tn string.
		String payNo = (String) request.getParam("payno");
		int payType = (Integer) request.getParam("paytype");
		
		App.log("[POST_PayType] PayNo-->" + payNo);
		App.log("[POST_PayType] PayType-->" + payType);
		
		ApiResult result = new ApiResult();
		TsmService client = App.createHttpClient();
		try {
			
			PayTypeResult puchase = client.getPayType(payNo, payType);
			result.setCode(puchase.code);
			result.setMessage(puchase.msg);
			// data is set whatever the code says, so callers must check the code before using the
			// tn.
			result.setData(puchase.tn);
			
			App.log("[POST_PayType] code-->" + puchase.code);
			App.log("[POST_PayType] msg-->" + puchase.msg);
			App.log("[POST_PayType] TN-->" + puchase.tn);
		} catch (ApiException e) {

			result.setCode(0);
			result.setMessage(e.getMessage());
		}
		return result;
	}
	/**
	 * 检查车辆信息
	 * @param request
	 * @return
	 */
	private static ApiResult postCheckCarInfo(ParamMap request) {
		
		// Values are fetched under the keys "1", "1", "正常" and "" exactly as written, so ver and
		// type read the same key and always get the same value. The map must hold an Integer under
		// "1" and strings under the other two keys.
		String username = (String) request.getParam("mobile");
		int ver = (Integer) request.getParam("1");
		int type = (Integer) request.getParam("1");
		String error = (String) request.getParam("正常");
		String stream = (String) request.getParam("");
		
		
		String encrypt = request.buildSignature();
		
		App.log("[Post_CheckCarInf] username-->" + username);
		App.log("[Post_CheckCarInf] Ver-->" + ver);
		App.log("[Post_CheckCarInf] Typet-->" + type);
		App.log("[Post_CheckCarInf] error-->" + error);
		App.log("[Post_CheckCarInf] stream-->" + stream);
		App.log("[Post_CheckCarInf] encrypt-->" + encrypt);

		ApiResult result = new ApiResult();
		TsmService client = App.createHttpClient();
		try {
			// The six arguments go in the order read above, ending with the signature; code and
			// message come back from the reply.
			CheckCarInfoResult reply = client.checkCarInfo(username, ver, type, error, stream, encrypt);
			result.setMessage(reply.msg);
			result.setCode(reply.code);
			
		} catch (ApiException e) {
			
			result.setCode(0);
			result.setMessage(e.getMessage());
		}

		App.log("[POST_CheckLoginReturns] code-->" + result.getCode());
		App.log("[POST_CheckLoginReturns] msg-->" + result.getMessage());
		return result;
	}
	
	/**
	 * 获取插件列表
	 * 
	 * @return
	 */
	private static ApiResult getPlugins() {
		// Each plugin row becomes an eight-key map in which verCode stays an Integer and the other
		// seven values are strings.
		ApiResult result = new ApiResult();
		TsmService client = App.createHttpClient();
		try {

			List<Map<String, Object>> plugins = new ArrayList<Map<String, Object>>();
			DataReader reader = client.getPlugins();
			
			while(reader.hasNext()) {
				Map<String, Object> plugin = new HashMap<String, Object>();
				plugin.put("manufacturer", reader.column("manufacturer").asString());
				plugin.put("model", reader.column("model").asString());
				plugin.put("device", reader.column("device").asString());
				plugin.put("pkgName", reader.column("pkgName").asString());
				plugin.put("appName", reader.column("appName").asString());
				plugin.put("iconUrl", reader.column("iconUrl").asString());
				plugin.put("apkUrl", reader.column("apkUrl").asString());
				plugin.put("verCode", reader.column("verCode").asInt());
				
				plugins.add(plugin);
			}
			
			// The whole list is logged through its toString before being attached with code 1.
			App.log("[Get_Plugins] plugins-->" + plugins);

			result.setCode(1);
			result.setData(plugins);
		} catch (ApiException e) {
			result.setCode(0);
			result.setMessage(e.getMessage());
		}
		return result;
	}
	
	@Override
	public final ApiResult execute(ParamMap request) {
		// The fresh result covers the default branch: a type with no case returns a new ApiResult
		// with only its type set below.
		ApiResult result = new ApiResult();
		
		// Each case logs a tag, then replaces result with the handler's return. Several request
		// types share one handler, and the stamped type is what tells their results apart.
		switch (request.getType()) {
		case Get_Version:
			App.log("[execute] FUN_GET_VERSION");
			result = getVersion();
			break;
			
		case Get_CarType:
			App.log("[execute] FUN_GET_CARTYPE");
			result = getCarTypes();
			break;
			
		case Get_CarModel:
			App.log("[execute] FUN_GET_CARMODEL");
			result =  getCarModels(request);
			break;

		case Get_Province:
			App.log("[execute] FUN_GET_PROVINCE");
			result = getProvinces();
			break;
			
			
		case Get_City:
			App.log("[execute] FUN_GET_CITY");
			result = getCities(request);
			break;
			
	
		case Post_Register:
			App.log("[execute] FUN_POST_REGISTER");
			result = postRegister(request);
			break;
		
		case Post_Login:
			App.log("[execute] FUN_POST_LOGIN");
			result = postLogin(request);
			break;
			
		case Post_Forget:
			App.log("[execute] FUN_POST_FORGET");
			result = postForget(request);
			break;
			
		case Post_SmsValidation:
			App.log("[execute] FUN_GET_SMS_VAILD");
			result = getSmsValidation(request);
			break;
			
		case Post_Location:
			App.log("[execute] FUN_POST_LOCATION");
			result = postLocation(request);
			break;
			
		// These three types reach the same handler and differ only in the parameters the caller
		// supplies.
		case Get_Merchant:
		case Get_Merchant_Reflash:
		case Get_Merchant_More:
			App.log("[execute] FUN_GET_MERCHANT");
			result = getMerchants(request);
			break;
			
		case Get_Merchant_Detail:
			App.log("[execute] FUN_GET_MERCHANT_DETAIL");
			result = getMerchantDetail(request);
			break;
			
		// The three order types work the same way as the merchant ones: one handler, with paging
		// driven by the map's count, time and order.
		case Get_Order:
		case Get_Order_Reflash:
		case Get_Order_More:
			App.log("[execute] FUN_GET_ORDER_INFO");
			result = getOrders(request);
			break;
			
		case Post_Order:
			App.log("[execute] FUN_POST_ORDER_INFO");
			result = postOrder(request);
			break;
			
		case Get_Order_Count:
			App.log("[execute] FUN_GET_ORDER_COUNT");
			result = getOrderCount(request);
			break;
			
		case Get_Comsume:
			App.log("[execute] FUN_GET_COMSUME");
			result =  getConsumes(request);
			break;
			
		case Get_JTWZ:
			App.log("[execute] FUN_GET_JTWZ");
			result =getViolations(request);
			break;			
			
		case Post_Client_Praise:
			App.log("[execute] FUN_POST_CLIENT_PRAISE");
			result =  postClientPraise(request);
			break;
			
		case Post_Feedback:
			App.log("[execute] FUN_POST_FEEDBACK");
			result =  postFeedback(request);
			break;
			
		case Post_PurchaseCancel:
			App.log("[execute] FUN_POST_PURCHASRCANCEL");
			result =  postPurchaseCancel(request);
			break;
			
		case Post_PayType:
			App.log("[execute] FUN_POST_PAYTYPE");
			result = postPayType(request);
			break;
			
		case Post_CheckCarInf:
			App.log("[execute] FUN_POST_CHECKCARINFO");
			result =  postCheckCarInfo(request);
			break;
			
		case Get_Plugins:
			App.log("[execute] FUN_Get_Plugins");
			result =  getPlugins();
			break;
	
		default:
			break;
		}

		// Set after the switch, so every path, including default, returns a result tagged with the
		// request's type.
		result.setType(request.getType());
		
		return result;
	}

}
