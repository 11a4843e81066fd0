/*
 * Inflates the summary bar layout into itself and exposes its button and two text views as public
 * fields, so screens set the totals and the click handler directly.
 */
package com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvarel.sansheng.R;

/**
 * Order summary bar: total PV, total price and the action button (id Btn_Sumary).
 */
public class SumaryView extends LinearLayout {
	public Button btnSumary;
	public TextView tvSumamryPV, tvSummaryPrice;

	public SumaryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflation must run before the lookups below; attaching to this view makes the found
		// views its children.
		LayoutInflater.from(context).inflate(R.layout.layout_sumary_view, this, true);
		btnSumary = (Button) findViewById(R.id.Btn_Sumary);
		tvSumamryPV = (TextView) findViewById(R.id.tv_SumaryPV);
		tvSummaryPrice = (TextView) findViewById(R.id.tv_SumaryPrice);
	}
}
