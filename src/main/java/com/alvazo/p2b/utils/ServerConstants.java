/*
 * Holds the server address and every endpoint URL the app calls, each built by appending a
 * module/version/method path to BASE_URL. The paths cover login, registration and passwords, phone
 * and real-name binding, withdrawals and recharges, experience and regular loan listings and
 * tenders, repayment and trade records, vouchers, partner brokers, bank cards, express lockers and
 * packages, and the version check. Nothing is computed at run time: callers pick a constant and
 * send their request to it.
 */
package com.alvazo.p2b.utils;

/**
 * Every member is a static final field set from a constant expression, so the Java compiler
 * inlines the values into the classes that use them, and after a URL is edited those classes must
 * be recompiled too or they keep the old string. The version segment in each path, such as 1.0,
 * 1.2 or 1.2.2, is chosen per endpoint: the tender initial-info call uses 1.2.2 while the tender
 * submission uses 1.0, and paths under user, express, package and version carry no version.
 * VERIFY_CODE and GET_CAPCHA name the same path.
 */
public class ServerConstants {

	/**
	 * Scheme and host only; none of the URLs below are built from it, so changing it alone leaves
	 * every endpoint unchanged.
	 */
	public static final String BASE_HOST = "https://app.lending.example";
	/**
	 * Port number kept apart from the URLs; BASE_URL spells out its own port rather than reading
	 * this field.
	 */
	public static final int BASE_HTTP = 80;
	/**
	 * Matches the port written into BASE_URL, and the two must be edited together to stay in step,
	 * since the URL does not read this field.
	 */
	public static final int BASE_HTTPS = 9004;

	/**
	 * Full prefix for every endpoint, ending in a slash after appServ so each appended path starts
	 * without one; for example, LOGIN becomes this prefix followed by login/1.0/userLogin. Host
	 * and port are written out literally here instead of being composed from BASE_HOST and
	 * BASE_HTTPS, so a server move means editing this string.
	 */
	public static final String BASE_URL = "https://app.lending.example:9004/appServ/";
	/**
	 * 获取我的页面信息
	 */
	public static final String HOMEPAGE = BASE_URL + "mypage/1.2.2/getMyPageInfo";

	/**
	 * 登录
	 * */
	public static final String LOGIN = BASE_URL + "login/1.0/userLogin";

	/**
	 * 登出
	 */
	public static final String LOGOUT = BASE_URL + "user/logout";


	/**
	 * 注册
	 * */
	public static final String REGISTER = BASE_URL + "regist/1.0/userRegist";

	/**
	 * 重置登录密码
	 */

	public static final String RESET_PASSWORD = BASE_URL + "loginpwd/1.0/initLoginPwdInfo";


	/**
	 * 修改登录密码
	 */
	public static final String UPDATE_PASSWORD = BASE_URL + "loginpwd/1.0/makeLoginPwdInfo";

	/**
	 * 绑定手机号码
	 */
	public static final String BIND_MOBILE = BASE_URL + "phoneapprove/1.0/makePhoneApprove";

	/**
	 * 绑定实名认证
	 */
	public static final String BIND_REALNAME = BASE_URL + "realname/1.0/makeRealNameInfo";

	/**
	 * 查询绑定实名信息
	 */
	public static final String GET_REALNAME = BASE_URL + "realname/1.0/getRealNameInfo";

	/**
	 * 验证码获取
	 * */

	public static final String VERIFY_CODE = BASE_URL + "verifycode/1.0/getVerifyCode";
	/**
	 * 获取验证码
	 */
	public static final String GET_CAPCHA = BASE_URL + "verifycode/1.0/getVerifyCode";
	/**
	 * 重置交易密码
	 */
	public static final String RESET_DEAL_PASSWORD = BASE_URL + "tradepwd/1.0/makeUserTradePwdInfo";

	/**
	 * 获取提现初始信息
	 */
	public static final String GET_CASH_INFO = BASE_URL + "cashinfo/1.0/getCashInfo";
	/**
	 * 申请提现
	 */
	public static final String MAKE_CASH_INFO = BASE_URL + "cashinfo/1.0/makeCashInfo";

	/* 获取体验专区列表 */
	public static final String EXPERIENCELIST_INFO = BASE_URL + "explist/1.2/getExpList";
	/**
	 * 获取体验标的基本信息操作
	 */
	public static final String EXPERIENCE_DETAILS = BASE_URL + "expborrowinfo/1.2/getBorrowInfo";
	/**
	 * 体验标投资
	 */
	public static final String EXPERIENCE_BUY = BASE_URL + "exptender/1.2/expTender";
	
	/**
	 * 查询标的列表
	 */
	public static final String TARGET_LIST = BASE_URL + "borrowlist/1.2.2/getBorrowList";

	/**
	 * 标的详情
	 */
	public static final String TARGET_DETAIL = BASE_URL + "borrowinfo/1.2.2/getBorrowInfo";

	/**
	 * 投标初始信息
	 */
	public static final String TARGET_TENDER = BASE_URL + "borrowtender/1.2.2/getTenderInfo";


	/**
	 * 投标接口
	 */
	public static final String TARGET_INVEST = BASE_URL + "borrowtender/1.0/makeTenderInfo";

	/**
	 * 查询交易记录
	 */
	public static final String TRADES_LIST = BASE_URL + "traderecord/1.2.2/getTradeRecordInfo";
	/**
	 * 查询投标列表
	 */
	public static final String TARGET_TENDER_LIST = BASE_URL + "tenderlist/1.2.2/getTenderListInfo";


	/**
	 * 查询回款列表
	 */
	public static final String GET_RECOVER_LIST = BASE_URL + "recovering/1.2.2/getRecoverListInfo";

	/**
	 * 查询回款完成列表
	 */
	public static final String GET_RECOVER_END_LIST = BASE_URL + "recoverend/1.2.2/getRecoverEndListInfo";

	/**
	 * 查询回款管理列表
	 */
	public static final String GET_RECOVER_MANAGE_LIST = BASE_URL + "recoverlist/1.0/getRecoverManageListInfo";
	/**
	 * 查询账户信息接口
	 */
	public static final String USER_ACCOUNT_INFO = BASE_URL + "accountinfo/1.2/getUserAccountInfo";

	/**
	 * 获取全局计算器
	 */
	public static final String GET_INTEREST = BASE_URL + "tools/1.0/getInterestTools";

	/**
	 * 获取红包数据
	 */
	public static final String GET_CASH_COUPON = BASE_URL + "vouchers/1.0/getVouchersListInfo";

	/**
	 * 获取投标统计信息
	 */
	public static final String TARGET_INVESTMENT = BASE_URL + "tendercnt/1.0/getTenderCountInfo";
	/**
	 * 兑换红包
	 */
	public static final String MAKE_VOUCHERS_CASH = BASE_URL + "voucherscash/1.0/makeVouchersCash";
	/**
	 * 提交充值信息
	 */
	public static final String RECHARGE_IDENTIFY = BASE_URL + "recharge/1.0/makeRechargeInfo";


	/**
	 * 提交反馈信息
	 */
	public static final String SUBMIT_FEEDBACK = BASE_URL + "feedback/1.0/makeFeedbackInfo";

	/**
	 * 关于我们
	 */
	public static final String ABOUT = BASE_URL + "about/1.0/getAbout";
	/**
	 * 充值记录列表
	 */
	public static final String RECHARGE_RECORD_GET = BASE_URL + "rechargelist/1.0/getRechargeListInfo";
	/**
	 * 更新充值信息
	 */
	public static final String RECHARGE_REQUEST = BASE_URL + "recharge/1.0/updRechargeInfo";

	/*查询提现信息*/
	public static final String CASH_LIST_INFO = BASE_URL + "cashlist/1.2.2/getCashListInfo";

	/* 取消提现信息 */
	public static final String CANCEL_CASH_INFO = BASE_URL + "cashlist/1.0/canelCashInfo";

	/**
	 * 获取充值所需信息
	 */
	public static final String GET_RECHARGEINITINFO = BASE_URL + "recharge/1.2.2/getRechargeInitInfo";

	/**
	 * 查询合作机构
	 */
	public static final String BROKER_CODE_INFO = BASE_URL + "brokercode/1.0/getBrokerCodeInfo";
	/**
	 * 合作机构月榜
	 */
	public static final String BROKER_MONTHLY_LIST = BASE_URL + "brokermonthly/1.0/getBrokerMonthlyListInfo";

	/**
	 * 合作机构产品线
	 */
	public static final String BROKER_PRODUCT_LIST = BASE_URL + "brokerproduct/1.0/getBrokerProductListInfo";

	/**
	 * 校验合作机构及激活码
	 */
	public static final String CHECKBROKERANDACTIVECODE = BASE_URL + "borrowtender/1.2.2/checkBrokerAndActiveCode";


	/*获取银行卡列表信息*/
	public static final String BANK_CARD_LIST = BASE_URL + "bankbinding/1.0/getRechargeBankCardList";

	/* 删除银行卡列表信息 */
	public static final String BANK_CARD_REMVOE = BASE_URL + "bankbinding/1.0/delRechargeBankCard";

	/* 编辑充值银行卡 */
	public static final String RECHARGE_CARD_BIND = BASE_URL + "bankbinding/1.0/editRechargeBankCard";
	/* 查询银卡认证信息  */
	public static final String BANK_CARD_IDNF =BASE_URL + "bankbinding/1.0/getBankCardIndAuth";
	/* 查询银行卡信息 */
	public static final String QUERYBANKCARD_INFO = BASE_URL + "bankbinding/1.2.2/queryBankCardInfo";
	/* 查询银卡详细信息  */
	public static final String BANK_CARD_INFO = BASE_URL + "bankinfo/1.0/getBankListInfo";

	/* 获取银行列表 */
	public static final String BANK_LIST = BASE_URL + "bankedit/1.0/getBankInfo";

	/**
	 * 添加银行卡
	 */
	public static final String BANK_CARD_BIND = BASE_URL + "bankedit/1.0/makeBankInfo";

	/**
	 * 获取充值银行
	 */
	public static final String BANK_RECHARGE_LIST = BASE_URL + "recharge/1.0/getRechargeBankList";

	/* 获取绑定手机号码 */
	public static final String GET_PHONENUMBER = BASE_URL + "phonenumber/1.0/getPhoneNumber";

	/*获取消息通知接口*/
	public static final String GET_NOTIFY = BASE_URL + "user/getNotify";


	/**
	 * 获取导航广告
	 */
	public static final String ADVERTISEMENT = BASE_URL + "mypage/1.0/getNavigation";

	/*验证手机号码是否存在*/
	public static final String IS_EXIST = BASE_URL + "user/isExsit";

	/*快递柜列表*/
	public static final String EXPRESS_BOX_LIST = BASE_URL + "express/expressBoxList";

	/*提交包裹状态*/
	public static final String SUBMIT_PACKAGE_STATUS = BASE_URL + "package/submitPackageStatus";

	/*提交委托*/
	public static final String SUBMIT_ENTRUST = BASE_URL + "package/submitEntrust";

	/*获取导入包裹信息*/
	public static final String GET_IMPORT_PACKAGE_INFO = BASE_URL + "package/getImportPackageInfo";

	/*快递柜开门*/
	public static final String PREPARE_OPEN_DOOR_OF_DRAWER = BASE_URL + "package/prepareOpenDoorOfDrawer";

	/*更新柜格开门信息*/
	public static final String UPDATE_DRAWER_INFO_FOR_OPEN = BASE_URL + "package/updateDrawerInfoForOpen";


	/*包裹列表*/
	public static final String GET_PACKAGE_LIST = BASE_URL + "package/getPackageList";

	/*包裹详情*/
	public static final String GET_PACKAGE_DETAIL = BASE_URL + "package/getPackageDetail";

	/*导入包裹列表*/
	public static final String SUBMIT_PACKAGE_LIST = BASE_URL + "package/submitPackageList";

	/*包裹删除*/
	public static final String DELETE_PACKAGE_BY_PRIMARY_KEY = BASE_URL + "package/deletePackageByPrimaryKey";

	/*暂存柜列表*/
	public static final String DRAWER_LIST = BASE_URL + "express/drawerList";

	/*通过手机获取姓名*/
	public static final String GET_NAME_BY_PHONE = BASE_URL + "package/getNameByPhone";

	/*获取账户余额*/
	public static final String GET_ACCOUNT_BALANCE = BASE_URL + "package/getAccountBalance";

	/**
	 * 版本更新地址
	 */
	public static final String UPDATE_VERSION = BASE_URL + "version/checkversion";
}
