/*
 * Fixed table of 33 banks, each pairing a short bank code with its Chinese display name, filled
 * once by a static initialiser when the class loads.
 */
package com.alvazo.p2b.utils;

import com.alvazo.p2b.model.BankModel;

public class BankConstants {

    /**
     * Sized exactly to the 33 entries filled below; the field is public and non-final, so any
     * caller can replace the array or its slots. Adding a bank means raising the size too, or the
     * new index throws ArrayIndexOutOfBoundsException.
     */
    public static BankModel[] BANK_LIST = new BankModel[33];

    static {
        // Entries sit in a fixed order at indexes 0 to 32; for example, BANK_LIST[3] holds code
        // CCB.
        BANK_LIST[0] = new BankModel("CMB", "招商银行");
        BANK_LIST[1] = new BankModel("ICBC", "中国工商银行");
        BANK_LIST[2] = new BankModel("ABC", "中国农业银行");
        BANK_LIST[3] = new BankModel("CCB", "中国建设银行");
        BANK_LIST[4] = new BankModel("BOC", "中国银行");
        BANK_LIST[5] = new BankModel("SPDB", "浦发银行");
        BANK_LIST[6] = new BankModel("BCOM", "中国交通银行");
        BANK_LIST[7] = new BankModel("CMBC", "中国民生银行");
        BANK_LIST[8] = new BankModel("SDB", "深圳发展银行");
        BANK_LIST[9] = new BankModel("GDB", "广东发展银行");
        BANK_LIST[10] = new BankModel("CITIC", "中信银行");
        BANK_LIST[11] = new BankModel("HXB", "华夏银行");
        BANK_LIST[12] = new BankModel("CIB", "兴业银行");
        BANK_LIST[13] = new BankModel("GZRCC", "广州农村商业银行");
        BANK_LIST[14] = new BankModel("GZCB", "广州银行");
        BANK_LIST[15] = new BankModel("CUPS", "中国银联");
        BANK_LIST[16] = new BankModel("SRCB", "上海农村商业银行");
        BANK_LIST[17] = new BankModel("POST", "中国邮政");
        BANK_LIST[18] = new BankModel("BOB", "北京银行");
        BANK_LIST[19] = new BankModel("CBHB", "渤海银行");
        BANK_LIST[20] = new BankModel("BJRCB", "北京农商银行");
        BANK_LIST[21] = new BankModel("NJCB", "南京银行");
        BANK_LIST[22] = new BankModel("CEB", "中国光大银行");
        BANK_LIST[23] = new BankModel("BEA", "东亚银行");
        BANK_LIST[24] = new BankModel("NBCB", "宁波银行");
        BANK_LIST[25] = new BankModel("HZB", "杭州银行");
        BANK_LIST[26] = new BankModel("PAB", "平安银行");
        BANK_LIST[27] = new BankModel("HSB", "徽商银行");
        BANK_LIST[28] = new BankModel("CZB", "浙商银行");
        BANK_LIST[29] = new BankModel("SHB", "上海银行");
        BANK_LIST[30] = new BankModel("PSBC", "中国邮政储蓄银行");
        BANK_LIST[31] = new BankModel("JSB", "江苏银行");
        BANK_LIST[32] = new BankModel("DLB", "大连银行");
    }
}
