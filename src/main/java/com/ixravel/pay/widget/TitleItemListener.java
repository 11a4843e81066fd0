package com.ixravel.pay.widget;

/**
 * 标题弹出窗口选项点击监听接口 
 */
public interface TitleItemListener {
	/**
	 * 选中事件
	 * @param pos 选中项序号
	 */
	void onItemSelected(int pos);
}
