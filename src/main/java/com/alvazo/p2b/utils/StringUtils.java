/*
 * Static helpers that parse money strings and format them for display. Each formatter treats null
 * or empty input as zero, strips commas, parses the text to a double and formats it with a fresh
 * DecimalFormat. That format uses the default locale's separators and DOWN rounding, so fractions
 * are truncated toward zero rather than rounded. Only formateMoney chooses between plain and
 * ten-thousand units by size. Non-numeric text makes any of the methods throw
 * NumberFormatException.
 */
package com.alvazo.p2b.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class StringUtils {

	/**
	 * 充值金额验证
	 * 
	 * @param amount
	 * @return boolean
	 */
	public static boolean rechargeAmountCheck(String amount, int defMoney) {
		// Null throws and non-numeric text throws NumberFormatException. Equality counts as valid,
		// e.g. "100" with defMoney 100 returns true.
		double money = Double.valueOf(amount);
		if (money >= defMoney) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 对金额格式化，不小于100000时转换为万单位
	 * 
	 * @param money
	 */
	public static String formateMoney(String money) {
		String result;
		DecimalFormat df = new DecimalFormat();
		Double douMoney;
		if (money != null && !money.equals("")) {
			// Commas are stripped first so grouped input such as "1,234.5" parses; it is then
			// regrouped and truncated to "1,234.50".
			money = money.replace(",", "");
			douMoney = Double.parseDouble(money);
			if (douMoney < 100000) {
				df.applyPattern("###,##0.00");
				df.setRoundingMode(RoundingMode.DOWN);

			} else {
				// From 100000 up the value is shown in units of 10000 and truncated, e.g. 123456
				// becomes 12.3456 and formats as "12.34", while 99999.999 stays "99,999.99".
				douMoney = douMoney / 10000;
				df.applyPattern("###,##0.00");
				df.setRoundingMode(RoundingMode.DOWN);
			}
			result = df.format(douMoney);
		} else {
			result = "0.00";
		}
		return result;
	}

	/**
	 * 对数字进行10k单位转换
	 * 
	 * @param money
	 */
	public static String formateMoneyFor10KUnit(String money) {
		String result;
		DecimalFormat df = new DecimalFormat();
		if (money != null && !money.equals("")) {
			money = money.replace(",", "");
			Double douMoney = Double.parseDouble(money);
			douMoney = (douMoney / 10000);
			df.applyPattern("###,##0.00");
			df.setRoundingMode(RoundingMode.DOWN);
			result = df.format(douMoney);
		} else {
			result = "0.00";
		}
		return result;
	}

	/**
	 * 对金额格式化，保留两位小数（不做万单位转换）
	 * 
	 * @param money
	 */
	public static String formateMoneyNo10K(String money) {
		String result;
		Double douMoney;
		DecimalFormat df = new DecimalFormat();
		if (money != null && !money.equals("")) {
			money = money.replace(",", "");
			douMoney = Double.parseDouble(money);
			df.applyPattern("###,##0.00");
			df.setRoundingMode(RoundingMode.DOWN);
			result = df.format(douMoney);
		} else {
			result = "0.00";
		}
		return result;
	}

	/**
	 * 对金额格式化，不保留小数
	 * 
	 * @param money
	 */
	public static String formateMoneyNoPoint(String money) {
		String result;
		Double douMoney;
		DecimalFormat df = new DecimalFormat();
		if (money != null && !money.equals("")) {
			money = money.replace(",", "");
			douMoney = Double.parseDouble(money);
			df.applyPattern("###,##0");
			df.setRoundingMode(RoundingMode.DOWN);
			result = df.format(douMoney);
		} else {
			result = "0";
		}
		return result;
	}

	/**
	 * 对数字去小数点（向下取整）
	 * 
	 * @param money
	 */
	public static String cutDot(String money) {
		String result;
		Double douMoney;
		DecimalFormat df = new DecimalFormat();
		if (money != null && !money.equals("")) {
			money = money.replace(",", "");
			douMoney = Double.parseDouble(money);
			// This pattern has no grouping and DOWN rounds toward zero, so "1,999.99" gives "1999"
			// and "-2.5" gives "-2".
			df.applyPattern("#####0");
			df.setRoundingMode(RoundingMode.DOWN);

			result = df.format(douMoney);
		} else {
			result = "0";
		}
		return result;
	}

	/**
	 * 将字符串转换为Float类型，如果字符串为空或者字符串带，，，都能转换
	 * 
	 * @param money
	 */
	public static float moneyToFloat(String money) {
		float result;
		if (money != null && !"".equals(money)) {
			money = money.replace(",", "");
			// Unlike the formatters, this returns a number, with empty or null input giving 0; the
			// value keeps only float precision.
			result = Float.valueOf(money);
		} else {
			result = 0;
		}

		return result;
	}
}
