package com.activity.balance;

/**
 * The detail of an order not yet received, shown by OrderDetailActivity: ACTION_SHOP_PREPAY is the
 * action the paid-orders list sets when it opens that detail from a row.
 */
public class UnPaymentDetailActivity {
	public static final String ACTION_SHOP_PREPAY = "com.activity.balance.ACTION_SHOP_PREPAY";
}
