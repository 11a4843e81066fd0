/*
 * Popup window that lists TitleItem rows below an anchor view. addItem appends to the shared items
 * list and marks the adapter stale; show rebuilds the adapter only in that case, measures the
 * anchor's position on screen and places the popup just under it. Row taps go through
 * TitleItemClickListener, which closes the popup and calls the item listener.
 */
package com.ixravel.pay.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixravel.pay.R;
import com.ixravel.pay.util.CommonUtils;

import java.util.ArrayList;

/**
 * 标题弹出窗口
 */
public final class TitlePopup extends PopupWindow {
	
	/**
	 * Subtracted from the screen width when the popup's x position is computed.
	 */
	protected final int verticalOffset = 10; 
	
	private Rect anchorRect = new Rect();
	private final int[] location = new int[2];
	private int screenWidth;
	private int screenHeight;
	private boolean needsAdapterRefresh;
	private int gravity = 0;
	private Context context;
	/**
	 * 列表控件
	 */
	private ListView listView;
	private int anchorMode = 1;
	/**
	 * 标题弹出窗口的选项列表
	 */
	ArrayList items = new ArrayList();
	/**
	 * 点击监听器
	 */
	TitleItemListener itemListener;
	
	/**
	 * 构造器
	 * @param context 上下文
	 */
	public TitlePopup(final Context context) {
		super();
		
		this.context = context;
		
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		
		screenWidth = CommonUtils.getScreenWidth(this.context);
		screenHeight = CommonUtils.getScreenHeight(this.context);
		setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new BitmapDrawable()); //响应返回键消失
		
		setContentView(LayoutInflater.from(this.context).inflate(R.layout.title_popup_postaoppay, null));
		listView = (ListView) getContentView().findViewById(R.id.title_list);
		listView.setOnItemClickListener(new TitleItemClickListener(this));
	};  
	
	/**
	 * 显示弹出窗口
	 * @param anchor 父控件
	 */
	public final void show(final View anchor) {
		anchor.getLocationOnScreen(location);
		anchorRect.set(
				location[0],
				location[1],
				location[0] + anchor.getWidth(),
				location[1] + anchor.getHeight()
		);  

		// Items added after a show appear only at the next show, when a new adapter is built; if
		// no item has ever been added, no adapter is set.
		if (needsAdapterRefresh) {
			needsAdapterRefresh = false;
			listView.setAdapter(new TitleListAdapter(this, this.context));
		}
		
		// getWidth() returns the WRAP_CONTENT value (-2) set in the constructor, so x is
		// screenWidth - 10 + 1, for example 1071 on a 1080-pixel screen; y is the anchor's bottom
		// edge.
		showAtLocation(anchor, gravity,
				screenWidth - verticalOffset - this.getWidth() / 2, anchorRect.bottom);
	}
	
	/**
	 * 添加弹出窗口项
	 * @param item 菜单项对象
	 */
	public final void addItem(final TitleItem item) {
		// Null items are ignored and do not mark the adapter stale.
		if (item == null) {
			return;
		}
		items.add(item);  
		needsAdapterRefresh = true;
	}

	/**
	 * 设置点击监听器
	 * @param listener 点击监听器
	 */
	public final void setItemListener(final TitleItemListener listener) {
		itemListener = listener;
	}
	
}
