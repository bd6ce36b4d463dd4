// Stand-in for an online wallet's payment SDK (the wallet app/service that takes an order text,
// lets the user pay and answers with a resultStatus={...};memo={...};result={...} string).
// It shows no screen: it answers at once, "not paid" unless a test called setAnswerPaid(true).
package com.onlinewallet;

public final class OnlineWallet {

	private static volatile boolean answerPaid = false;

	/** For tests only: makes pay() answer paid. */
	public static void setAnswerPaid(boolean paid) {
		answerPaid = paid;
	}

	/**
	 * Pays the order text (key="value" pairs joined by &). Answers status 9000 when paid,
	 * otherwise 4000; the result block echoes the order with success="true"/"false".
	 */
	public static String pay(String orderInfo) {
		if (answerPaid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={4000};memo={订单支付失败};result={" + orderInfo + "&success=\"false\"}";
	}
}
