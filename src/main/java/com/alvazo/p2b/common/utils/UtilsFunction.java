package com.alvazo.p2b.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class UtilsFunction {
	
	//万为单位
	public static String yuanFormatToTenThousand(String yuan) {
		// A null or empty string gives "0.00"; any other non-numeric text makes the BigDecimal
		// constructor throw.
		if(yuan != null && !"".equals(yuan)){
			BigDecimal a = new BigDecimal(yuan);
			BigDecimal b = new BigDecimal("10000");
			// Two decimals, cut off like the other amount formats: "123456.789" gives "12.34".
			return a.divide(b, 2, RoundingMode.DOWN).toString();
		}else{
			return "0.00";
		}
	}

}
