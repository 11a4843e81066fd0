/*
 * Binds a card reader to the account. onCreate picks a reader driver from GlobalState.deviceType
 * and opens it in mode 1, giving it a callback or handler built from this activity. onDestroy
 * closes the same driver, and activity results are forwarded to it. Pressing Back finishes the
 * screen, and starts the login screen with fromAct set to 8 if AppManager has no login screen
 * registered.
 */
package com.ixravel.pay.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixravel.pay.R;
import com.ixravel.pay.device.DeviceApi;
import com.ixravel.pay.device.swiper.CSwiperDevice;
import com.ixravel.pay.util.AppManager;
import com.ixravel.pay.util.GlobalState;

import java.util.HashMap;

// 设备绑定界面
public class ActivationActivity extends ExActivity {
    /**
     * Set and opened in onCreate. It stays null when deviceType is none of 11, 12 or 13.
     */
    private DeviceApi device;
    TextView messageView;
    AnimationDrawable shuakaAnimation;
    ImageView shuakaImage;
    private ImageView backImage;
    private int fromAct;

    /**
     * Hands the result to the open device task, which exists only when GlobalState.deviceType was
     * 11, 12 or 13 at creation.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        device.onActivityResult();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activation_postaoppay);

        backImage = findViewById(R.id.img_back);
        backImage.setOnClickListener(new ActivationCloseClickListener(this));

        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText("设备绑定");

        messageView = findViewById(R.id.tv_message);
        shuakaImage = findViewById(R.id.img_shuaka);

        // GlobalState.deviceType picks the reader driver. 11 uses CSwiperDevice, while 12 and 13
        // share PayTaskB. This screen opens either one with mode 1.
        if (11 == GlobalState.deviceType) {
            final HashMap<String, Object> localHashMap = new HashMap<>();
            localHashMap.put("fromAct", fromAct);

            ActivationPayCallback callback = new ActivationPayCallback(this, this);
            // Mode 1 is used here, while the card-reader screen opens the same drivers with mode
            // 2. The callback receives this activity as both of its arguments.
            device = new CSwiperDevice(this, 1, callback);
            device.open();
        } else if (12 == GlobalState.deviceType || 13 == GlobalState.deviceType) {
            final HashMap<String, Object> localHashMap = new HashMap<>();
            localHashMap.put("fromAct", fromAct);

            ActivationBoardHandler handler = new ActivationBoardHandler(this, this);
            device = new com.ixravel.pay.swipe.PayTaskB(this, 1, handler);
            device.open();
        }
    }

    public void onDestroy() {
        // Releases the reader driver before the base classes dismiss their dialogs and unregister
        // the screen from AppManager.
        this.device.close();
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The bundle tags the login screen with fromAct 8, the value this screen passes for
            // itself.
            Bundle b = new Bundle();
            b.putInt("fromAct", 8);
            Activity targetActivity = (Activity) AppManager.INSTANCE.iAllActi.get(AppManager.ACTIVITY_IDX_LOGINUSER);
            // The login screen is started only when AppManager has no registered instance at that
            // index, so Back never stacks a second copy. Either way this screen finishes and the
            // key is consumed.
            if (targetActivity == null) {
                AppManager.INSTANCE.startActivityByIndex(AppManager.ACTIVITY_IDX_LOGINUSER, b);
            }

            this.finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }
}
