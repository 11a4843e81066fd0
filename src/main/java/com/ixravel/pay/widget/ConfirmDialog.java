/*
 * Wraps a non-cancelable Android Dialog built from one inflated layout that holds a title, a
 * message and three buttons. The constructor inflates the layout once and keeps its views. Each
 * showDialog call rebinds the text, visibility and click handlers on those same views before
 * showing, so one instance can be shown again with different content. A positive or negative
 * button given no listener gets a dismiss listener from this package, which reaches the dialog
 * through its package-visible field.
 */
package com.ixravel.pay.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixravel.pay.R;

/**
 * 确认对话框
 */
public final class ConfirmDialog {
	
	private Context context;
	private View dialogView;
	/**
	 * Package-visible so that the default dismiss listeners can close it.
	 */
	Dialog dialog;
	private TextView titleView;
	private TextView messageView;
	private Button positiveButton;
	private Button negativeButton;
	private Button neutralButton;
	
	/**
	 * 构造器
	 * @param context 上下文
	 */
	public ConfirmDialog(Context context) {
		this.context = context;
		dialog = new Dialog(this.context, R.style.ConfirmDialog_postaoppay);
		dialogView = LayoutInflater.from(this.context).inflate(R.layout.confirmdialog_postaoppay, null);
		titleView = (TextView) dialogView.findViewById(R.id.tv_title);
		messageView = (TextView) dialogView.findViewById(R.id.tv_message);
		positiveButton = (Button) dialogView.findViewById(R.id.btn_positive);
		neutralButton = (Button) dialogView.findViewById(R.id.btn_neutral);
		negativeButton = (Button) dialogView.findViewById(R.id.btn_negative);
		dialog.setContentView(dialogView);
		// The back key and touches outside do not close the dialog; only a button handler or
		// dismissDialog does.
		dialog.setCancelable(false);
	}
	
	/**
	 * 禁用取消方式
	 */
	public final void disableCancel() {
		dialog.setCancelable(false);
	}

	/**
	 * 显示对话框
	 * @param title 对话框标题，如果为null则不显示
	 * @param message 对话框信息，如果为null则不显示
	 * @param positiveMsg positive按钮标签，如果为null则不显示
	 * @param neutralMsg 中间按钮标签（中间按钮始终隐藏，未使用）
	 * @param negativeMsg negative按钮标签，如果为null则不显示
	 * @param positiveListener positive按钮事件，如果为null则默认为关闭对话框
	 * @param neutralListener 中间按钮事件（未使用）
	 * @param negativeListener negative按钮事件，如果为null则默认为关闭对话框
	 */
	public final void showDialog(final String title, final String message,
			final String positiveMsg, final String neutralMsg, final String negativeMsg,
			final View.OnClickListener positiveListener, final View.OnClickListener neutralListener,
			final View.OnClickListener negativeListener) {
		// Every view is shown or hidden on each call, because the views are reused and would
		// otherwise keep the state from an earlier call.
		if (title != null) {
			titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
		}
		if (message != null) {
			messageView.setText(message);
			messageView.setVisibility(View.VISIBLE);
		} else {
			messageView.setVisibility(View.GONE);
		}
		if (positiveMsg != null) {
			positiveButton.setText(positiveMsg);
			if (positiveListener != null) {
				positiveButton.setOnClickListener(positiveListener);
			} else {
				// Without a listener the button just closes the dialog; a supplied listener
				// replaces this default, so closing is then up to that listener.
				positiveButton.setOnClickListener(new PositiveDismissListener(this));
			}
			positiveButton.setVisibility(View.VISIBLE);
		} else {
			positiveButton.setVisibility(View.GONE);
		}
		// Always hidden, whatever neutralMsg and neutralListener hold.
		neutralButton.setVisibility(View.GONE);
		if (negativeMsg != null) {
			negativeButton.setText(negativeMsg);
			if (negativeListener != null) {
				negativeButton.setOnClickListener(negativeListener);
			} else {
				negativeButton.setOnClickListener(new NegativeDismissListener(this));
			}
			negativeButton.setVisibility(View.VISIBLE);
		} else {
			negativeButton.setVisibility(View.GONE);
		}
		dialog.show();
	}

	/**
	 * 关闭对话框
	 */
	public final void dismissDialog() {
		dialog.dismiss();
	}
	
}
