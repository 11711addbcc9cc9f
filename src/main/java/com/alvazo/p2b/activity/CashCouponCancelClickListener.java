/*
 * Back-button handler for CashCouponSelectActivity: finishes the screen with backValue "cancel",
 * yet still passes back the coupon amount and id that couponSelectView currently holds.
 */
package com.alvazo.p2b.activity;

import android.content.Intent;
import android.view.View;

class CashCouponCancelClickListener implements View.OnClickListener
  {

    public void onClick(View v)
    {
        com.umeng.a.g.b(owner.self, owner.self.getClass().getName() + "#BackButton");
        Intent it = new Intent();
        it.putExtra("backValue", "cancel");
        it.putExtra("vouchers_amount", owner.couponSelectView.getVouchers_amount());
        it.putExtra("vouchers_id", owner.couponSelectView.getVouchers_id());
        // Result code 200 is a custom value, distinct from Activity.RESULT_OK (-1) and
        // RESULT_CANCELED (0).
        owner.setResult(200, it);
        owner.finish();
    }

    final CashCouponSelectActivity owner;

    CashCouponCancelClickListener(CashCouponSelectActivity activity)
    {
        owner = activity;
    }
}
