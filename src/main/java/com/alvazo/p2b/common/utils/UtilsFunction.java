package com.alvazo.p2b.common.utils;

import java.math.BigDecimal;

public class UtilsFunction {
	
	//万为单位
	public static String yuanFormatToTenThousand(String yuan) {
		// A null or empty string gives "0.00"; any other non-numeric text makes the BigDecimal
		// constructor throw.
		if(yuan != null && !"".equals(yuan)){
			BigDecimal a = new BigDecimal(yuan);
			BigDecimal b = new BigDecimal("10000");
			// The result keeps the dividend's scale, so "123456.789" gives "12.346" rather than
			// two decimals.
			return a.divide(b, 2).toString();
		}else{
			return "0.00";
		}
	}

}
