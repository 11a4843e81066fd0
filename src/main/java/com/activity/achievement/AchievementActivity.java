/*
 * Shows a results screen with three tabs, each backed by a fragment that receives the chosen
 * period's id under the key "qsid". onCreate adds the three fragments, wires the tab buttons and
 * the period picker, then sends request 1001 to load the period list. refresh() handles replies:
 * 1001 stores the list in the static achLists, labels the period button, reloads the first tab for
 * the first period and builds the wheel adapter, while 1005 replaces the list from a Bill. Tab
 * clicks and the picker's OK button both go through update(), which rebuilds the visible tab's
 * fragment for the period at currentItem.
 */
package com.activity.achievement;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.activity.CommonActivity;
import com.http.BaseRequest;
import com.http.Bill;
import com.http.ViewCommonResponse;
import com.http.task.AchivementAsyncTask;
import com.talvarel.sansheng.R;
import com.sansheng.model.AchList;
import com.util.ProgressDialogUtil;
import com.view.BtnTab;
import com.view.HeadBar;
import com.view.OnWheelChangedListener;
import com.view.TabController;
import com.view.WheelAdapter;
import com.view.WheelView;

import java.util.List;

public class AchievementActivity extends CommonActivity implements View.OnClickListener {
	/**
	 * Holds the three tab buttons and reports a click as an index from 0 to 2, in the order they
	 * are added.
	 */
	private TabController tabController;
	RelativeLayout layout_MyAchievement;
	RelativeLayout layout_SalePollFrament;
	RelativeLayout layout_ResalePoolFrament;
	/**
	 * These three fields keep the first instances only; update() replaces them in their containers
	 * with new fragments.
	 */
	MyAchievement myAchievement;
	SalePollFragment salePollFragment;
	ResalePoolFragment resalePoolFragment;

	FragmentManager fm;
	FragmentTransaction ft;

	/**
	 * Last clicked tab, starting at 0 for the first tab; the OK button reuses it so a new period
	 * reloads whichever tab is showing.
	 */
	int index = 0;

	Button resultsview;
	private RelativeLayout pickerLayout;
    private WheelView wheelView;
    private Button btnOk;

    public static String qsid;
    public static String achqs;
    /**
     * Index into achLists shared by the wheel picker, the header button and update(); it is reset
     * when the period list loads but not when action 1005 replaces achLists, so readers must check
     * it against the list size.
     */
    public static int currentItem = 0;
    /**
     * Null until the 1001 reply arrives; replaced by the 1001 and 1005 replies.
     */
    public static List<AchList> achLists;
    public static String achDate;
    private WheelAdapter wheelAdapter;
    /**
     * Every view is looked up before initDataList() runs, so refresh() can use resultsview and
     * wheelView when the reply comes in.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results_tab);
        HeadBar headBar = (HeadBar) findViewById(R.id.Head_Bar);
        myAchievement = new MyAchievement();
        salePollFragment = new SalePollFragment();
        resalePoolFragment = new ResalePoolFragment();
        headBar.setTitle(getStr(R.string.results_query));
		headBar.setRightType(HeadBar.BtnType.empty);
		headBar.setWidgetClickListener(this);
		// tab navigation mode
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        tabController = new TabController();
		BtnTab tabBtn_MyResults = (BtnTab) findViewById(R.id.Btn_MyResults);
		BtnTab tabBtn_Retail = (BtnTab) findViewById(R.id.Btn_Retail);
		BtnTab tabBtn_Apo = (BtnTab) findViewById(R.id.Btn_Apo);

        resultsview = (Button)findViewById(R.id.btn_periods);
        resultsview.setOnClickListener(this);
		pickerLayout = (RelativeLayout)findViewById(R.id.Layout_Picker);
    	wheelView = (WheelView)findViewById(R.id.WheelView);
    	btnOk = (Button) findViewById(R.id.Btn_Sure);
    	btnOk.setOnClickListener(this);

		layout_MyAchievement = (RelativeLayout) findViewById(R.id.layout_MyAchievement);
		layout_SalePollFrament = (RelativeLayout) findViewById(R.id.layout_SalePollFrament);
		layout_ResalePoolFrament = (RelativeLayout) findViewById(R.id.layout_ResalePoolFrament);

		// All three fragments are added at once, each in its own container; update() then switches
		// container visibility instead of removing containers.
		fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		ft.add(R.id.layout_MyAchievement, myAchievement);
		ft.add(R.id.layout_SalePollFrament, salePollFragment);
		ft.add(R.id.layout_ResalePoolFrament, resalePoolFragment);

		ft.commit();

		tabController.addTab(tabBtn_MyResults);
		tabController.addTab(tabBtn_Retail);
		tabController.addTab(tabBtn_Apo);
		tabController.setTabListenner(new TabController.TabListenner() {

			@Override
			public void onTabClick(int tabIndex) {
				Log.e("debug", "index" + tabIndex);
				// The index is stored before update() so that a later OK press refreshes the same
				// tab.
				index = tabIndex;
				update(tabIndex);
			}
		});
		initDataList();
	}

	public void initDataList(){
		// Action 1001 asks for the period list; its reply is handled in the 1001 branch of
		// refresh().
		BaseRequest requert = createRequestWithUserId(1001);
		new AchivementAsyncTask(this, null).execute(requert);
		// The dialog is closed in refresh() for actions 1001 and 1005 with HTTP 200 and for any
		// failed request.
		ProgressDialogUtil.show(this, "提示", "正在加载数据", true, true);

    }
	@Override
	public void refresh(ViewCommonResponse viewCommonResponse) {
		// The base class handles the response first; this override reacts to HTTP 200 and
		// otherwise only closes the dialog.
		super.refresh(viewCommonResponse);
		int action = viewCommonResponse.getAction();
		if (viewCommonResponse.getHttpCode() == 200) {
			switch (action) {
			case 1001:
				 ProgressDialogUtil.close();
				 achLists = (List<AchList>) viewCommonResponse.getData();
				 // the wheel below starts again at the first period, so the choice does too
				 currentItem = 0;
				 if(achLists != null && achLists.size() >= 1){
					 // For example, a reply with three periods labels the button with period 0's
					 // title and times separated by two spaces. The first tab is then reloaded
					 // with period 0's periodsid.
					 resultsview.setText(achLists.get(0).getTitle() + "  " + achLists.get(0).getTimes());
					 Bundle bl = new Bundle();
					 AchList ach = achLists.get(currentItem);
					 String periodsid = ach.getPeriodsid();
					 bl.putString("qsid", periodsid);
				        MyAchievement my = new MyAchievement();
				        my.setArguments(bl);
				        // Each replace is added to the back stack, so the back key first undoes
				        // earlier replacements before the activity closes.
				        getSupportFragmentManager().beginTransaction()
								.replace(R.id.layout_MyAchievement, my)
								.addToBackStack(null)
								.commit();
				 }else{
					 ProgressDialogUtil.close();
				 }
				 
	    		// The adapter reads the static achLists on each call rather than a copy, so a
	    		// later action 1005 that replaces the list changes the wheel contents; a null list
	    		// (a reply without one) counts as empty.
	    		wheelAdapter = new WheelAdapter() {
	    			@Override
	    			public int getMaximumLength() {
	    				return achLists == null ? 0 : achLists.size();
	    			}
	    			@Override
	    			public int getItemsCount() {
	    				return achLists == null ? 0 : achLists.size();
	    			}
	    			@Override
	    			public String getItem(int position) {
	    				// Joins title and times with no separator and skips whichever is null, so
	    				// a title "A" with null times shows as "A".
	    				AchList achList = achLists.get(position);
	    				String content = "";
	    				if (achList.getTitle() != null) {
							content += achList.getTitle();
						}
	    				if (achList.getTimes() != null) {
							content += achList.getTimes();
						}
	    				return content;
	    			}
	    		};
	    		
	    		wheelView.setAdapter(wheelAdapter);
	    		wheelView.addChangingListener(new OnWheelChangedListener() {
	    		
	    		public void onChanged(WheelView wheel, int oldValue, int newValue){
	    				Log.e("de bug","value" + newValue + " item:" + wheel.getCurrentItem());
	    				// Only records the position; the label and the tab content change when OK
	    				// is pressed.
	    				currentItem =  wheel.getCurrentItem();
	    		        }
	    		});
				break;

			case 1005:
				ProgressDialogUtil.close();
				Bill bill = (Bill) viewCommonResponse.getData();
				// Only the list is replaced here; the button label and tab content follow at the
				// next OK press or tab click.
				achLists = bill.getAchLists();
				break;
			}
		} else {
			ProgressDialogUtil.close();
		}
	}

	/**
	 * Builds the arguments once and then shows only the container for tabIndex. It puts a new
	 * fragment carrying those arguments in that container, for example tab 1 with currentItem 2
	 * gives a SalePollFragment with qsid from achLists.get(2). Any index outside 0 to 2 changes
	 * nothing on screen.
	 */
	private void update(int tabIndex) {
		
        Bundle bl = new Bundle();
        // the period list may not be loaded yet when a tab is clicked
        if (achLists != null && currentItem < achLists.size()) {
			AchList ach = achLists.get(currentItem);
	        String periodsid = ach.getPeriodsid();
	        bl.putString("qsid", periodsid);
        }
        
		// Each branch hides the other two containers, so exactly one tab's content is visible
		// after a valid index.
		if (tabIndex == 0) {
			
			layout_MyAchievement.setVisibility(View.VISIBLE);
			layout_SalePollFrament.setVisibility(View.GONE);
			layout_ResalePoolFrament.setVisibility(View.GONE);
			MyAchievement my = new MyAchievement();
			my.setArguments(bl);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.layout_MyAchievement, my)
					.addToBackStack(null)
					.commit();
		} else if (tabIndex == 1) {
			
			layout_MyAchievement.setVisibility(View.GONE);
			layout_SalePollFrament.setVisibility(View.VISIBLE);
			layout_ResalePoolFrament.setVisibility(View.GONE);
			SalePollFragment sale = new SalePollFragment();
			sale.setArguments(bl);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.layout_SalePollFrament, sale)
					.addToBackStack(null)
					.commit();
		} else if (tabIndex == 2) {
			
			layout_MyAchievement.setVisibility(View.GONE);
			layout_SalePollFrament.setVisibility(View.GONE);
			layout_ResalePoolFrament.setVisibility(View.VISIBLE);
			ResalePoolFragment resale = new ResalePoolFragment();
			resale.setArguments(bl);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.layout_ResalePoolFrament, resale)
					.addToBackStack(null)
					.commit();
		}
	}

	@Override
	public void onClick(View v) {
		// Handles the header's back button, the period button that opens the picker and the
		// picker's OK button.
		int id = v.getId();
        switch (id) {
		case R.id.Btn_Back:
			finish();
			break;
		case R.id.btn_periods:
			// The picker stays open until OK is pressed; the wheel listener meanwhile only moves
			// currentItem.
			pickerLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.Btn_Sure:
			// With a missing list, or a choice past its end, the picker is only hidden and the tab
			// content is left as it was.
			if(achLists != null && currentItem < achLists.size()){
				resultsview.setText(achLists.get(currentItem).getTitle() + "  " + achLists.get(currentItem).getTimes());
				update(index);
			}
			pickerLayout.setVisibility(View.GONE);
			break;
		}
	}
}
