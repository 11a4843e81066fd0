/*
 * Base for background jobs that show a modal loading mask while they run. onPreExecute shows the
 * non-cancelable mask with a rotating spinner and the loading message; subclasses supply the
 * background work and onResult. On completion a non-null result goes to onResult and null shows
 * the failure toast. Cancellation closes the mask and shows the same toast. Publishing an
 * ApiException as progress shows its message and closes the mask early.
 */
package com.ixravel.pay.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixravel.pay.R;
import com.ixravel.pay.net.ApiException;

/**
 * 用于异步执行任务的处理对象。处理的是所有方法中耗时的操作（耗时操作应该放在异步方法中）。
 */
public abstract class LoadingTask extends AsyncTask {
	
	/**
	 * 当前窗口对象
	 **/
	protected Activity activity;

	/**
	 * 加载中遮罩对象
	 **/
	private Dialog progressDialog;
	
	private TextView messageText;
	
	private View dialogView;
	
	private ImageView spinner;

	/**
	 * 加载信息资源编码
	 **/
	private int messageResId;

	/**
	 * 失败提示信息资源编码
	 **/
	private int toastResId;

	/**
	 * When true, as it stays here, the mask is closed only after onResult returns, so it keeps
	 * covering the screen while the result is handled.
	 */
	private boolean autoDismiss = true;
	
	/**
	 * 构造器
	 * @param activity 当前窗口对象
	 * @param messageResId 加载信息资源编码
	 * @param toastResId 失败信息资源编码
	 */
	public LoadingTask(Activity activity, int messageResId, int toastResId) {
		this.activity = activity;
		this.messageResId = messageResId;
		this.toastResId = toastResId;

		progressDialog = new Dialog(this.activity, R.style.WaitDialog_postaoppay);
		dialogView = LayoutInflater.from(this.activity).inflate(R.layout.waitdialog_postaoppay, null);

		messageText = (TextView) dialogView.findViewById(R.id.tv_loadingMsg);
		spinner = (ImageView) dialogView.findViewById(R.id.img_loadingSpin);
		progressDialog.setContentView(dialogView);
		// The back key cannot close the mask, so it stays up until the task finishes, is cancelled
		// or reports an ApiException.
		progressDialog.setCancelable(false);
	}

	/**
	 * 返回结果业务处理
	 * @param obj 处理结果
	 */
	public abstract void onResult(Object obj);
	
	/**
	 * 显示提示信息
	 */
	private void showToast() {
		Toast.makeText(activity, toastResId, Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void onCancelled() {
		progressDialog.dismiss();
		showToast();
		super.onCancelled();
	}

	@Override
	public void onPostExecute(Object result) {
		super.onPostExecute(result);
		// The spinner animation is stopped before the mask closes.
		spinner.clearAnimation();
		if (!autoDismiss) {
			progressDialog.dismiss();
		}
		// A null result counts as failure and shows the toast whose resource was given to the
		// constructor.
		if (result != null) {
			onResult(result);
		} else {
			showToast();
		}
		if (autoDismiss) {
			progressDialog.dismiss();
		} 
	}
	
	@Override
	public void onPreExecute() {
		progressDialog.show();
		messageText.setText(messageResId);
		Animation anim = AnimationUtils.loadAnimation(activity, R.anim.rotate_postaoppay);
		spinner.startAnimation(anim);
		super.onPreExecute();
	}
	
	@Override
	protected void onProgressUpdate(Object... values) {
		// The first progress value must be an ApiException, or this cast fails. Publishing one shows
		// its message and closes the mask, and the task keeps running.
		ApiException exception = (ApiException) values[0];
		Toast.makeText(activity, exception.getMessage(), Toast.LENGTH_LONG).show();
		progressDialog.dismiss();
		super.onProgressUpdate(values);
	}
	
}
