/*
 * Computes loan repayment figures for four schemes, selected by computingType, and writes the
 * results into the passed PrincipalInterestBean instead of returning them.
 * getPrincipalInterestBean fills one period's interest, principal, payment and remaining principal
 * for bean.getIssue(). getTotalInterestBean fills the interest over the whole term. Both convert
 * the annual rate to a per-period rate through resMonthRate using repaymentType, and round the
 * stored amounts to two decimals, half-up.
 */
package com.alvazo.p2b.utils;

import com.alvazo.p2b.model.PrincipalInterestBean;

import java.math.BigDecimal;

/**
 * 还款本息计算
 * <p/>
 * 1. 等额本金：每期本金=贷款本金/还款总期数，当期利息=（贷款本金-累计已归还本金）×期利率
 * <p/>
 * 2. 等额本息：每期还本息额＝P*I*（1+I）^n/[（1+I）^n-1]
 * <p/>
 * 式中，P代表贷款本金，I代表计息周期利率，n代表还款期数
 * <p/>
 * 3. 一次性还款：利息=贷款本金×期利率×期数，到期后一次性还本付息
 * <p/>
 * 4. 每月结息：每期按贷款本金×期利率计算利息，进行付息，到期后利随本清
 */
public class AmountComputingUtil {

    /**
     * 获取当前期还款总金额数据PrincipalInterestBean
     *
     * @param bean
     */
    public static void getPrincipalInterestBean(PrincipalInterestBean bean) {
        // Types 1–4 map to equal principal, equal installment, one-off and interest-only; any
        // other value uses equal installment.
        switch (bean.getComputingType()) {
            case 1:
                principal(bean);
                break;
            case 2:
                interest(bean);
                break;
            case 3:
                oneOff(bean);
                break;
            case 4:
                monthInterest(bean);
                break;
            default:
                interest(bean);
                break;
        }
    }

    /**
     * 贷款总金额 PrincipalInterestBean
     *
     * @param bean
     */
    public static void getTotalInterestBean(PrincipalInterestBean bean) {
        switch (bean.getComputingType()) {
            case 1:
                principalTotal(bean);
                break;
            case 2:
                interestTotal(bean);
                break;
            case 3:
                oneOffTotal(bean);
                break;
            case 4:
                // Interest-only shares the one-off total, which is interest on the full principal
                // for every period; for example, 12000 at 0.01 per period over 12 periods gives
                // 1440.
                oneOffTotal(bean);
                break;
            default:
                interestTotal(bean);
                break;
        }
    }

    /**
     * 转成重复利率
     *
     * @param rate
     * @param type
     */
    private static double resMonthRate(double rate, int type) {
        // Divides an annual rate: type 1 by 12, type 2 by 4, type 3 by 365, and anything else by
        // 12; for example, 0.12 with type 1 gives 0.01.
        switch (type) {
            case 1:// 月息 <br>
                rate = rate / 12;
                break;
            case 2:// 季息 <br>
                rate = rate / 4;
                break;
            case 3:// 日息 <br>
                rate = rate / 365;
                break;
            default:
                rate = rate / 12;
                break;
        }
        return rate;
    }

    /**
     * 小数正常处理
     *
     * @param d     值
     * @param scale 小数位数
     * @param type  舍入方式
     */
    private static double decimalConverter(double d, int scale, int type) {
        // BigDecimal.valueOf takes the double's shortest decimal form, so 1.005 rounds half-up to
        // 1.01 and not from the binary value just below it.
        return BigDecimal.valueOf(d).setScale(scale, type).doubleValue();
    }

    /**
     * 计算计算利息 等额本金 贷款总金额
     *
     * @param bean
     */
    private static void principalTotal(PrincipalInterestBean bean) {
        double principal = bean.getTotalMoeny() / bean.getTotalIssue();// 本金
        double monthRate = resMonthRate(bean.getRate(), bean.getRepaymentType());// 计算重复期利率
        // The rate is rounded to six decimals before use here and in principal, but not in the
        // equal-installment or one-off methods.
        monthRate = decimalConverter(monthRate, 6,
                BigDecimal.ROUND_HALF_UP);
        double interest = 0;
        // Sums each period's interest on the principal still owed; for 12000 over 12 periods at
        // 0.01 this is 0.01×(12000+11000+…+1000) = 780.
        for (int issue = 1; issue <= bean.getTotalIssue(); issue++) {
            interest += (bean.getTotalMoeny() - (issue - 1) * principal)
                    * monthRate;
        }
        bean.setInterest(decimalConverter(interest, 2,
                BigDecimal.ROUND_HALF_UP));// 利息
    }

    /**
     * 1. 等额本金PrincipalInterestBean
     *
     * @param bean
     */
    private static void principal(PrincipalInterestBean bean) {
        double principal = bean.getTotalMoeny() / bean.getTotalIssue();// 本金
        double monthRate = resMonthRate(bean.getRate(), bean.getRepaymentType());// 计算重复期利率
        monthRate = decimalConverter(monthRate, 6,
                BigDecimal.ROUND_HALF_UP);
        double interest = 0;
        int issue = 1;
        // Walks the periods until it reaches bean.getIssue(); if that issue lies outside
        // 1..totalIssue, nothing is set on the bean.
        while (issue <= bean.getTotalIssue()) {
            // For 12000, 12 periods, 0.01 and issue 3: interest (12000−2000)×0.01 = 100, principal
            // 1000, payment 1100, remaining principal 9000.
            interest = (bean.getTotalMoeny() - (issue - 1) * principal)
                    * monthRate;
            if (issue == bean.getIssue()) {// 计算完毕
                bean.setInterest(decimalConverter(interest, 2,
                        BigDecimal.ROUND_HALF_UP));// 利息
                bean.setPrincipal(decimalConverter(principal, 2,
                        BigDecimal.ROUND_HALF_UP));// 本金
                bean.setPrincipalInterest(decimalConverter(principal + interest, 2,
                        BigDecimal.ROUND_HALF_UP));// 本金加利息
                bean.setSurplusPrincipal(decimalConverter(
                        bean.getTotalMoeny() - (issue) * principal, 2,
                        BigDecimal.ROUND_HALF_UP));// 剩余本金
                break;
            }
            issue++;
        }
    }

    /**
     * 计算计算利息 等额本息 贷款总金额
     *
     * @param bean
     */
    private static void interestTotal(PrincipalInterestBean bean) {
        double monthRate = resMonthRate(bean.getRate(), bean.getRepaymentType());// 计算重复期利率
        // This is n times the fixed payment's numerator; dividing by (1+r)^n−1 gives the total
        // repaid, and subtracting the principal leaves the total interest, about 794.2 for 12000
        // over 12 periods at 0.01.
        double principalInterest = bean.getTotalIssue() * bean.getTotalMoeny() * monthRate * Math
                .pow((1 + monthRate), bean.getTotalIssue());
        double interest = principalInterest / (Math.pow(monthRate + 1, bean.getTotalIssue()) - 1) - bean.getTotalMoeny();
        bean.setInterest(decimalConverter(interest, 2,
                BigDecimal.ROUND_HALF_UP));// 利息

    }

    /**
     * 2.等额本息PrincipalInterestBean
     *
     * @param bean
     */
    private static void interest(PrincipalInterestBean bean) {
        double monthRate = resMonthRate(bean.getRate(), bean.getRepaymentType());// 计算重复期利率
        // Fixed payment A = P·r·(1+r)^n/((1+r)^n−1); with a zero rate this is 0/0, which gives
        // NaN, and BigDecimal.valueOf then throws NumberFormatException. interestTotal shares this
        // zero-rate case.
        double principalInterest = (bean.getTotalMoeny() * monthRate * Math
                .pow((1 + monthRate), bean.getTotalIssue()))
                / (Math.pow((1 + monthRate), bean.getTotalIssue()) - 1);
        bean.setPrincipalInterest(decimalConverter(principalInterest, 2,
                BigDecimal.ROUND_HALF_UP));// 本金加利息

        // Balance left after k = bean.getIssue() payments, P(1+r)^k − A((1+r)^k−1)/r; after the
        // first of 12 payments on 12000 at 0.01 this is about 12120 − 1066.19 = 11053.81.
        double surplusPrincipal = bean.getTotalMoeny()
                * Math.pow((1 + monthRate), bean.getIssue())
                - principalInterest
                * (Math.pow((1 + monthRate), bean.getIssue()) - 1) / monthRate;

        // Interest in period k; for k = 1 it reduces to P·r, which is 120 in the example above, so
        // the principal part is about 946.19.
        double interest = (bean.getTotalMoeny()
                * monthRate
                * (Math.pow((1 + monthRate), (bean.getTotalIssue()))
                - Math.pow((1 + monthRate), bean.getIssue() - 1)))
                / (Math.pow((1 + monthRate), (bean.getTotalIssue())) - 1);

        bean.setInterest(decimalConverter(interest, 2,
                BigDecimal.ROUND_HALF_UP));// 利息
        // Principal is the unrounded payment minus the unrounded interest, rounded once, so the
        // stored principal and interest need not sum exactly to the rounded payment.
        bean.setPrincipal(decimalConverter(principalInterest - interest, 2,
                BigDecimal.ROUND_HALF_UP));// 本金

        bean.setSurplusPrincipal(decimalConverter(surplusPrincipal, 2,
                BigDecimal.ROUND_HALF_UP));// 剩余本金
    }

    /**
     * 一次性还款 计算计算利息 贷款总金额
     *
     * @param bean
     */
    private static void oneOffTotal(PrincipalInterestBean bean) {
        double monthRate = resMonthRate(bean.getRate(), bean.getRepaymentType());// 计算重复期利率
        double interest = monthRate * bean.getTotalMoeny()
                * bean.getTotalIssue();
        bean.setInterest(decimalConverter(interest, 2,
                BigDecimal.ROUND_HALF_UP));// 利息
        bean.setPrincipal(bean.getTotalMoeny());// 本金
        // Adds the already-rounded interest read back from the bean.
        bean.setPrincipalInterest(bean.getPrincipal() + bean.getInterest());// 本金加利息
        bean.setSurplusPrincipal(0);// 剩余本金
    }

    /**
     * 一次性还款 3.PrincipalInterestBean
     *
     * @param bean
     */
    private static void oneOff(PrincipalInterestBean bean) {
        double monthRate = resMonthRate(bean.getRate(), bean.getRepaymentType());// 计算重复期利率
        // Uses the current issue, not totalIssue, so interest accrues up to the requested period;
        // issue 6 on 12000 at 0.01 gives 720.
        double interest = monthRate * bean.getTotalMoeny() * bean.getIssue();
        bean.setInterest(decimalConverter(interest, 2,
                BigDecimal.ROUND_HALF_UP));// 利息
        bean.setPrincipal(bean.getTotalMoeny());// 本金
        bean.setPrincipalInterest(bean.getPrincipal() + bean.getInterest());// 本金加利息
        bean.setSurplusPrincipal(0);// 剩余本金
    }

    /**
     * 4.每期还利息，到期还本金和最后一期利息 PrincipalInterestBean
     *
     * @param bean
     */
    private static void monthInterest(PrincipalInterestBean bean) {
        double monthRate = resMonthRate(bean.getRate(), bean.getRepaymentType());// 计算重复期利率
        double interest = monthRate * bean.getTotalMoeny();
        bean.setInterest(decimalConverter(interest, 2,
                BigDecimal.ROUND_HALF_UP));// 利息
        // Every period except the last pays only interest and leaves the full principal owed; the
        // period equal to totalIssue also repays the principal, for example 120 per period and
        // then 12120.
        if (bean.getIssue() != bean.getTotalIssue()) {
            bean.setPrincipal(0);// 本金
            bean.setPrincipalInterest(bean.getPrincipal() + bean.getInterest());// 本金加利息
            bean.setSurplusPrincipal(bean.getTotalMoeny());// 剩余本金
        } else {
            bean.setPrincipal(bean.getTotalMoeny());// 本金
            bean.setPrincipalInterest(bean.getPrincipal() + bean.getInterest());// 本金加利息
            bean.setSurplusPrincipal(0);// 剩余本金
        }
    }
}
