/*
 * Main card-reader screen after login. onCreate shows the user's name and member id and builds a
 * settings popup whose first item depends on whether the user has a terminal id. It then opens the
 * reader driver chosen by GlobalState.deviceType in mode 2. The static helpers are called from the
 * popup and dialog listeners to change the password, log out, or ask before unbinding or logging
 * out. markSkipRelease sets skipRelease so that onDestroy leaves the driver open; otherwise
 * onDestroy closes it.
 */
package com.ixravel.pay.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixravel.pay.PostaoppayEnvionment;
import com.ixravel.pay.R;
import com.ixravel.pay.device.DeviceApi;
import com.ixravel.pay.util.AppManager;
import com.ixravel.pay.util.GlobalState;

// 连接刷卡器界面
public class CSwiperActivity extends ExActivity implements View.OnClickListener {
    /**
     * Opened in onCreate, and onActivityResult forwards to it. It stays null when deviceType is
     * none of 11, 12 or 13.
     */
    DeviceApi device;
    TextView messageView;
    AnimationDrawable shuakaAnimation;
    ImageView shuakaImage;
    private ImageView backImage;
    private TextView tel1View;
    private TextView tel2View;
    private com.ixravel.pay.widget.TitlePopup popupMenu;
    private ImageView settingImage;
    /**
     * When true, onDestroy skips device.close(). Only markSkipRelease sets it.
     */
    boolean skipRelease = false;

    static void openChangePassword() {
        AppManager.INSTANCE.startActivityByIndex(AppManager.ACTIVITY_IDX_ACCOUNT_PW, null);
    }

    // 清空当前用户信息并保存，然后回到入口界面
    static void logout(CSwiperActivity activity) {
        // The order number is cleared and the user is reset to member id 0, state 0, an empty
        // token and no card before being saved, so the stored session matches the logged-out
        // state. The login screen then receives fromAct 0.
        PostaoppayEnvionment.getInstance().setOrderNo(null);
        AppManager.INSTANCE.getUser().setMemberId(0L);
        AppManager.INSTANCE.getUser().setState(0);
        AppManager.INSTANCE.getUser().setToken("");
        AppManager.INSTANCE.getUser().setCard(null);
        PostaoppayEnvionment.getInstance().sessionStore.saveUser(AppManager.INSTANCE.getUser());
        Bundle b = new Bundle();
        b.putInt("fromAct", 0);
        AppManager.INSTANCE.startActivityByIndex(AppManager.ACTIVITY_IDX_LOGINUSER, b);
        activity.finish();
    }

    static void showUnbindDialog(CSwiperActivity activity) {
        // The confirm label is paired with CSwiperLogoutClickListener and the cancel label with
        // CSwiperCancelClickListener. The message appends the current terminal id on a new line.
        activity.showTwoButtonDialog("解绑卡头",
                "是否解除绑定卡头\n" + AppManager.INSTANCE.getUser().getTermId(),
                activity.getString(R.string.confirm_postaoppay), new CSwiperLogoutClickListener(activity),
                activity.getString(R.string.cancel_postaoppay), new CSwiperCancelClickListener(activity));
    }

    static void showLogoutDialog(CSwiperActivity activity) {
        // Confirm runs CSwiperQueryClickListener and cancel runs CSwiperBackClickListener.
        activity.showTwoButtonDialog("提示", "确认登出吗？",
                activity.getString(R.string.confirm_postaoppay), new CSwiperQueryClickListener(activity),
                activity.getString(R.string.cancel_postaoppay), new CSwiperBackClickListener(activity));
    }

    static void markSkipRelease(CSwiperActivity activity) {
        activity.skipRelease = true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        device.onActivityResult();
    }

    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.tv_tel1) {
            // Dashes are stripped before the number goes into the tel URI. ACTION_DIAL only fills
            // in the dialer, so the user still places the call.
            final String tel = getResources().getString(R.string.demand_tel1_postaoppay).replaceAll("-", "");
            Intent phoneIntent = new Intent("android.intent.action.DIAL",
                    Uri.parse("tel:" + tel));
            phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(phoneIntent);
        } else if (v.getId() == R.id.tv_tel2) {
            final String tel = getResources().getString(R.string.demand_tel2_postaoppay).replaceAll("-", "");
            // Drops the final character after dashes are removed; for example "12-345" becomes
            // "12345" and then "1234". At least one character must remain, or substring throws.
            final String nationalTel = tel.substring(0,tel.length()-1);
            Intent phoneIntent = new Intent("android.intent.action.DIAL",
                    Uri.parse("tel:" + nationalTel));
            phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(phoneIntent);
        } else if (v.getId() == R.id.btn_setting) {
            // The popup is anchored to the settings button that was tapped.
            popupMenu.show(v);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cswiper_postaoppay);

        backImage = findViewById(R.id.img_back);
        backImage.setOnClickListener(this);

        shuakaImage = findViewById(R.id.img_shuaka);
        messageView = findViewById(R.id.tv_message);

        tel1View = findViewById(R.id.tv_tel1);
        tel1View.setOnClickListener(this);
        tel2View = findViewById(R.id.tv_tel2);
        tel2View.setOnClickListener(this);

        TextView tvUserName = findViewById(R.id.tv_username);
        tvUserName.setText(String.valueOf(AppManager.INSTANCE.getUser().getName()));

        TextView tvAccountName = findViewById(R.id.tv_loginid);
        tvAccountName.setText(String.valueOf(AppManager.INSTANCE.getUser().getMemberId()));

        popupMenu = new com.ixravel.pay.widget.TitlePopup(this);

        // The terminal item, showing the id and an unbind hint, is used only when the id is
        // non-null and non-empty; otherwise a placeholder item with no hint takes its place. Items
        // are added in the order terminal, password, logout.
        if (AppManager.INSTANCE.getUser() != null && AppManager.INSTANCE.getUser().getTermId() != null && !"".equals(AppManager.INSTANCE.getUser().getTermId())) {
            final com.ixravel.pay.widget.TitleItem termItem = new com.ixravel.pay.widget.TitleItem(popupMenu, this, AppManager.INSTANCE.getUser().getTermId(), "点击解绑", R.drawable.term_postaoppay);
            popupMenu.addItem(termItem);
        } else {
            final com.ixravel.pay.widget.TitleItem termItem = new com.ixravel.pay.widget.TitleItem(popupMenu, this, "未绑定卡头", null, R.drawable.term_postaoppay);
            popupMenu.addItem(termItem);
        }

        final com.ixravel.pay.widget.TitleItem pwdItem = new com.ixravel.pay.widget.TitleItem(popupMenu, this, "修改密码", null, R.drawable.pwd_postaoppay);
        popupMenu.addItem(pwdItem);

        final com.ixravel.pay.widget.TitleItem userExitItem = new com.ixravel.pay.widget.TitleItem(popupMenu, this, "帐户登出", null, R.drawable.logout_postaoppay);
        popupMenu.addItem(userExitItem);

        // One listener handles every popup item.
        popupMenu.setItemListener(new CSwiperListener(this));
        settingImage = findViewById(R.id.btn_setting);
        settingImage.setOnClickListener(this);

        // Same driver choice as the binding screen, but opened with mode 2 and with status and
        // animation handlers instead of the binding callbacks.
        if (11 == GlobalState.deviceType) {
            final CSwiperStatusHandler handler = new CSwiperStatusHandler(this, this);
            device = new com.ixravel.pay.device.swiper.CSwiperDevice(this, 2, handler);
            device.open();
        } else if (12 == GlobalState.deviceType || 13 == GlobalState.deviceType) {
            final CSwiperAnimationHandler handler = new CSwiperAnimationHandler(this, this);
            device = new com.ixravel.pay.swipe.PayTaskB(this, 2, handler);
            device.open();
        }
    }

    public void onDestroy() {
        // Skipped once markSkipRelease has run, so the reader connection outlives this screen.
        if (!this.skipRelease) {
            this.device.close();
        }

        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back only finishes this screen; unlike the binding screens, it starts nothing else.
            this.finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }
}
