/*
 * Lists the request kinds a RequestInfo can be tagged with, each holding a numeric code.
 */
package com.gartavex.api.handler;

public enum RequestType {

	Unknown(-1),
    Post_Register(0),
    Post_Login(1),
    Post_Forget(2),
    Post_Location(3),

    Post_SmsValidation(4),

    Get_Merchant(5),
    Get_Merchant_Reflash(6),
    Get_Merchant_More(7),
    Get_Merchant_Detail(8),

    Get_Order(9),
    Get_Order_Reflash(10),
    Get_Order_More(11),
    Post_Order(12),

    Get_Order_Count(13),

    Get_Province(14),
    Get_City(15),
    Get_CarType(16),
    Get_CarModel(17),
    Get_Comsume(18),
    Get_Version(19),
    Post_Client_Praise(20),
    Post_Feedback(21),
    Post_PurchaseCancel(22),
    Post_CheckCarInf(23),
    Get_JTWZ(24),
    Get_Plugins(25),
    Post_PayType(26);
	
	
	/**
	 * Unknown uses -1; the other constants run from 0 to 26 in declaration order.
	 */
	private int code;
	
	RequestType(int code){
		this.code = code;
	}
	
}
