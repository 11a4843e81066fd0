package com.ixravel.pay.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 标题窗口弹出选项对象 
 */
public final class TitleItem {
	
	final TitlePopup owner;
	
	/**
	 * 图标
	 */
	public Drawable icon;
	/**
	 * 标题
	 */
	public CharSequence title;
	/**
	 * 描述
	 */
	public CharSequence memo;
	
	/**
	 * 构造器
	 * @param owner  自属弹出窗口对象
	 * @param context 上下文
	 * @param title 标题
	 * @param memo 说明信息
	 * @param iconId 图标资源编号
	 */
	public TitleItem(final TitlePopup owner, final Context context, final CharSequence title, final CharSequence memo, final int iconId) {
		this.owner = owner;
		this.title = title;
		this.memo = memo;
		// The icon is loaded once here, so iconId must be a valid drawable resource. Changing the
		// field later changes what the row shows.
		this.icon = context.getResources().getDrawable(iconId);
	}
	
}
