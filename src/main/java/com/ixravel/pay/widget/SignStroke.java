/*
 * Holds one signature stroke, its path and paint, tied to the HandWriteSignView that created it.
 */
package com.ixravel.pay.widget;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * 签名手势记录类 
 */
final class SignStroke {
	
	/**
	 * 滑动路径
	 */
	Path path;
	/**
	 * 画笔对象
	 */
	Paint paint;
	
	final HandWriteSignView view;
	
	/**
	 * 供签名控件创建实例的构造器
	 */
	SignStroke(final HandWriteSignView view) {
		this.view = view;
	}
	
}
