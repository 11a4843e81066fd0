/*
 * Lets the user choose one of three reader types, coded 11, 12 and 13. Tapping a row highlights it
 * and records the choice. Submit needs a choice: it stores the type in sessionStore when the
 * remember box is ticked (0 otherwise), sets GlobalState.deviceType, starts the login screen when
 * fromAct is 0, and finishes. The screen starts from the current GlobalState.deviceType and
 * ignores the Back key.
 */
package com.ixravel.pay.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixravel.pay.PostaoppayEnvionment;
import com.ixravel.pay.R;
import com.ixravel.pay.util.AppManager;
import com.ixravel.pay.util.GlobalState;

// 选择设备类型界面
public class DeviceTypeActivity extends ExActivity implements View.OnClickListener {
    private ImageView backImage;
    private TextView submitView;
    /**
     * 0 means nothing is chosen; tapping a row sets 11, 12 or 13.
     */
    private int selectedType;
    private LinearLayout type1Layout;
    private LinearLayout type2Layout;
    private LinearLayout type3Layout;
    private TextView device1View;
    private TextView device2View;
    private TextView device3View;
    private CheckBox rememberCheck;
    /**
     * 0 when the intent has no extras, 2 when the extras lack the key, and otherwise the passed
     * value.
     */
    private int fromAct;

    /**
     * Each row is highlighted only when type matches its code and is reset otherwise, so any value
     * outside 11 to 13, such as 0, leaves all three unselected.
     */
    private void selectType(int type) {
        if (type == 11) {
            type1Layout.setBackgroundResource(R.color.c_yf_postaoppay);
            device1View.setTextAppearance(this, R.style.TextAppear_Theme_Size18_c_ffffff_postaoppay);
        } else {
            type1Layout.setBackgroundResource(R.color.c_b_postaoppay);
            device1View.setTextAppearance(this, R.style.TextAppear_Theme_Size18_c_l_postaoppay);
        }

        if (type == 12) {
            type2Layout.setBackgroundResource(R.color.c_yf_postaoppay);
            device2View.setTextAppearance(this, R.style.TextAppear_Theme_Size18_c_ffffff_postaoppay);

        } else {
            type2Layout.setBackgroundResource(R.color.c_b_postaoppay);
            device2View.setTextAppearance(this, R.style.TextAppear_Theme_Size18_c_l_postaoppay);
        }

        if (type == 13) {
            type3Layout.setBackgroundResource(R.color.c_yf_postaoppay);
            device3View.setTextAppearance(this, R.style.TextAppear_Theme_Size18_c_ffffff_postaoppay);
        } else {
            type3Layout.setBackgroundResource(R.color.c_b_postaoppay);
            device3View.setTextAppearance(this, R.style.TextAppear_Theme_Size18_c_l_postaoppay);
        }
    }

    public void onClick(View v) {
        if (v.getId() == R.id.lin_type1) {
            selectType(11);
            // All rows are redrawn before selectedType is stored. For example, tapping row two
            // after row one turns row one plain and row two highlighted, and selectedType becomes
            // 12.
            selectedType = 11;
        } else if (v.getId() == R.id.lin_type2) {
            selectType(12);
            selectedType = 12;
        } else if (v.getId() == R.id.lin_type3) {
            selectType(13);
            selectedType = 13;
        } else if (v.getId() == R.id.btnSubmit) {
            if (selectedType == 0) {
                AppManager.INSTANCE.showToast("请选择一款设备", "");
                return;
            }

            // When the box is unticked, 0 is saved, and onCreate treats 0 as nothing remembered
            // and leaves the box unticked.
            if (rememberCheck.isChecked()) {
                PostaoppayEnvionment.getInstance().sessionStore.saveDeviceType(selectedType);
            } else {
                PostaoppayEnvionment.getInstance().sessionStore.saveDeviceType(0);
            }

            // The in-memory type is set whether or not it was saved.
            GlobalState.deviceType = selectedType;

            // Only the fromAct 0 path opens the login screen; other callers just see this screen
            // finish.
            if (this.fromAct == 0) {
                Bundle b = new Bundle();
                b.putInt("fromAct", 0);

                AppManager.INSTANCE.startActivityByIndex(AppManager.ACTIVITY_IDX_LOGINUSER, b);
            }

            finish();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.devicetype_postaoppay);

        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText("选择设备类型");

        backImage = findViewById(R.id.img_back);
        backImage.setVisibility(View.INVISIBLE);
        type1Layout = findViewById(R.id.lin_type1);
        type2Layout = findViewById(R.id.lin_type2);
        type3Layout = findViewById(R.id.lin_type3);
        device1View = findViewById(R.id.tv_device1);
        device2View = findViewById(R.id.tv_device2);
        device3View = findViewById(R.id.tv_device3);
        rememberCheck = findViewById(R.id.cbirember);
        submitView = findViewById(R.id.btnSubmit);

        type1Layout.setOnClickListener(this);
        type2Layout.setOnClickListener(this);
        type3Layout.setOnClickListener(this);
        // The checkbox has no branch in onClick, so a tap on it only toggles its own state.
        rememberCheck.setOnClickListener(this);
        submitView.setOnClickListener(this);

        if (0 != PostaoppayEnvionment.getInstance().sessionStore.getDeviceType()) {
            rememberCheck.setChecked(true);
        }

        Bundle b = getIntent().getExtras();

        if (b != null) {
            if (b.containsKey("fromAct")) {
                this.fromAct = b.getInt("fromAct");
            } else {
                this.fromAct = 2;
            }
        }

        // Starts from the driver type already in use, so an earlier choice appears preselected. A
        // 0 here leaves every row unselected, and submit shows the toast until a row is tapped.
        this.selectedType = GlobalState.deviceType;

        selectType(this.selectedType);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed without finishing, so the screen can be left only through submit.
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }
}
