package com.gartavex.pay.alipay;

/**
 * 支付宝返回结果，原始串形如 resultStatus={9000};memo={...};result={...}。
 * Before parseResult() getResult() gives the raw text (what 2 of AlipayTask carries
 * a plain message); after it, the result block.
 */
public final class Result {

	private final String rawResult;
	private String resultStatus = "";
	private String result;

	public Result(String rawResult) {
		this.rawResult = rawResult;
		this.result = rawResult;
	}

	public void parseResult() {
		resultStatus = getValue("resultStatus");
		result = getValue("result");
	}

	/** 状态码块，"9000" 表示支付成功 */
	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	/** The text between key={ and the next }, or "" when the key is missing. */
	private String getValue(String key) {
		String prefix = key + "={";
		int start = rawResult.indexOf(prefix);
		if (start < 0) {
			return "";
		}
		start += prefix.length();
		int end = rawResult.indexOf('}', start);
		return end < 0 ? rawResult.substring(start) : rawResult.substring(start, end);
	}
}
