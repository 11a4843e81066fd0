/*
 * Enum singleton holding the app's shared navigation state and helpers. A fixed index table maps
 * each screen's class name to a slot, and a parallel list holds the live instance in each slot.
 * Activities report themselves through setCurrentActivity and removeActivity, and
 * startActivityByIndex launches pages from the current one. Most pages require the stored user to
 * have a token; without one, the request is redirected to login. Static helpers hash with MD5,
 * save streams to files, show toasts and mask card numbers, while instance fields keep allowed URL
 * prefixes and storage paths under the external storage root.
 */
package com.ixravel.pay.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.ixravel.pay.PostaoppayEnvionment;
import com.ixravel.pay.ui.ActivationActivity;
import com.ixravel.pay.ui.ActivationOKActivity;
import com.ixravel.pay.ui.ActivationPhoneActivity;
import com.ixravel.pay.ui.CSwiperActivity;
import com.ixravel.pay.ui.ChangePWActivity;
import com.ixravel.pay.ui.DeviceTypeActivity;
import com.ixravel.pay.ui.ForgetPW2Activity;
import com.ixravel.pay.ui.ForgetPWActivity;
import com.ixravel.pay.ui.LoginUserActivity;
import com.ixravel.pay.ui.RegisterCodeActivity;
import com.ixravel.pay.ui.RegisteredUserActivity;
import com.ixravel.pay.ui.RootActivity;
import com.ixravel.pay.ui.ShuaKaPayActivity;
import com.ixravel.pay.ui.SignatureActivity;
import com.ixravel.pay.ui.SignrequisitionsActivity;
import com.ixravel.pay.ui.SuccessPayActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public enum AppManager {

    /**
     * Sole enum constant; the enum gives one shared instance whose constructor fills the activity
     * tables and builds the storage paths.
     */
    INSTANCE;
    public static final String NET_HOST = "m.paysite.example";
    public static final int NET_PORT = 80;
    /**
     * Each ACTIVITY_IDX value is both the position of its class name in activityNames and of its
     * live instance in iAllActi, so the values must run 0..15 without gaps and match the
     * constructor's add order.
     */
    public static final int ACTIVITY_IDX_ROOT = 0;
    public static final int ACTIVITY_IDX_REGISTEREDUSER = 1;
    public static final int ACTIVITY_IDX_LOGINUSER = 2;
    public static final int ACTIVITY_IDX_REGISTERCODE = 3;
    public static final int ACTIVITY_IDX_FORGET_PW = 4;
    public static final int ACTIVITY_IDX_FORGET_PW2 = 5;
    public static final int ACTIVITY_IDX_CSWIPER = 6;
    public static final int ACTIVITY_IDX_SHUAKAPAY = 7;
    public static final int ACTIVITY_IDX_ACTIVATION = 8;
    public static final int ACTIVITY_IDX_ACTIVATIONPHONE = 9;
    public static final int ACTIVITY_IDX_ACTIVATIONOK = 10;
    public static final int ACTIVITY_IDX_ACCOUNT_SUCCESSPAY = 11;
    public static final int ACTIVITY_IDX_SIGNATURE = 12;
    public static final int ACTIVITY_IDX_SIGNREQUSITIONS = 13;
    public static final int ACTIVITY_IDX_ACCOUNT_PW = 14;
    public static final int ACTIVITY_IDX_DEVICETYPE = 15;
    public static final String APK_CONTENT_TYPE = "application/vnd.android.package-archive";

    private static final String DEFAULT_DATA_BASEPATH = "/com.ixravel.pay";

    public static int MY_PID = 0;

    public static String VERSION_NAME = "1.0.0";

    public static String OS_VERSION = "";

    public static String PHONE_MODEL = "";
    public static String DUID = "";
    public static String cityName = "";

    public static int widthPixels = 320;

    /**
     * Class names indexed by the ACTIVITY_IDX constants; indexOfActivity searches it and
     * startActivityByIndex reads the target class from it.
     */
    private List activityNames = new ArrayList();

    /**
     * Starts at 0, so before any setCurrentActivity call getCurrentActivity reads the root slot.
     */
    private int currentActivityIndex;

    /**
     * Null or empty means isAllowedUrl accepts every url.
     */
    public String[] allowedPrefixes;
    /**
     * Null until setUser is called; startActivityByIndex reads its token for any page outside the
     * open set, so it must be set before such calls.
     */
    private com.ixravel.pay.response.MemberResponse user;
    /**
     * Relative here; the constructor prefixes each of these four paths with the external storage
     * root, e.g. a root of /sdcard gives /sdcard/com.ixravel.pay/IMAGE.
     */
    public String DEFAULT_DATA_IMAGEPATH = DEFAULT_DATA_BASEPATH + "/IMAGE";
    public String DEFAULT_DATA_BIG_IMAGEPATH = DEFAULT_DATA_BASEPATH
            + "/BIGIMAGE";
    public String DEFAULT_INFO_PATH = DEFAULT_DATA_BASEPATH + "/INFO";
    public String DEFAULT_UPLOAD_IMG_PATH = DEFAULT_DATA_BASEPATH + "/UPLOAD";

    // 数据
    public String DEFAULT_DATA_DB = "/data"
            + Environment.getDataDirectory().getAbsolutePath() + File.separator
            + "com.ixravel.pay" + File.separator + "yftinfo.db";

    /**
     * Live activity per ACTIVITY_IDX slot, or null when none is registered; finishing and
     * launching all go through these slots.
     */
    public List iAllActi;

    AppManager() {
        // List.add(index, element) shifts later entries, so these calls must run in ascending
        // index order for each name to land at its constant.
        activityNames.add(ACTIVITY_IDX_ROOT, RootActivity.class.getName());
        activityNames.add(ACTIVITY_IDX_REGISTEREDUSER,
                RegisteredUserActivity.class.getName());
        activityNames.add(ACTIVITY_IDX_LOGINUSER,
                LoginUserActivity.class.getName());
        activityNames.add(ACTIVITY_IDX_REGISTERCODE,
                RegisterCodeActivity.class.getName());
        activityNames.add(ACTIVITY_IDX_FORGET_PW,
                ForgetPWActivity.class.getName());
        activityNames.add(ACTIVITY_IDX_FORGET_PW2,
                ForgetPW2Activity.class.getName());

        activityNames
                .add(ACTIVITY_IDX_CSWIPER, CSwiperActivity.class.getName());
        activityNames.add(ACTIVITY_IDX_SHUAKAPAY,
                ShuaKaPayActivity.class.getName());
        activityNames.add(ACTIVITY_IDX_ACTIVATION,
                ActivationActivity.class.getName());
        activityNames.add(ACTIVITY_IDX_ACTIVATIONPHONE,
                ActivationPhoneActivity.class.getName());
        activityNames.add(ACTIVITY_IDX_ACTIVATIONOK,
                ActivationOKActivity.class.getName());
        activityNames.add(ACTIVITY_IDX_ACCOUNT_SUCCESSPAY,
                SuccessPayActivity.class.getName());
        activityNames.add(ACTIVITY_IDX_SIGNATURE,
                SignatureActivity.class.getName());
        activityNames.add(ACTIVITY_IDX_SIGNREQUSITIONS,
                SignrequisitionsActivity.class.getName());
        activityNames
                .add(ACTIVITY_IDX_ACCOUNT_PW, ChangePWActivity.class.getName());
        activityNames.add(ACTIVITY_IDX_DEVICETYPE,
                DeviceTypeActivity.class.getName());

        // Pre-filled with one null per registered name so setCurrentActivity and removeActivity
        // can use set() at any index, which would throw on an empty list.
        iAllActi = new ArrayList(activityNames.size());
        int size = activityNames.size();
        for (int i = 0; i < size; i++)
            iAllActi.add(i, null);

        DEFAULT_DATA_IMAGEPATH = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + DEFAULT_DATA_IMAGEPATH;
        DEFAULT_DATA_BIG_IMAGEPATH = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + DEFAULT_DATA_BIG_IMAGEPATH;
        DEFAULT_INFO_PATH = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + DEFAULT_INFO_PATH;
        DEFAULT_UPLOAD_IMG_PATH = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + DEFAULT_UPLOAD_IMG_PATH;

    }

    /**
     * 计算MD5摘要
     *
     * @param input ：要计算摘要的数据
     * @return md5 : 十六进制的摘要字符串
     */
    public static String md5(byte[] input) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(input);
            byte[] digest = md5.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xFF turns a negative byte into 0..255, and one-digit results get a
                // leading zero, so each byte yields exactly two lowercase hex digits and the
                // result has 32 characters; e.g. 0x0A gives "0a" and (byte)-1 gives "ff".
                String str = Integer.toHexString(b & 0xFF);
                if (str.length() == 1) {
                    str = "0" + str;
                }
                sb.append(str).append("");
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required algorithm on the Java platform; the checked exception is rethrown
            // unchecked so callers need no try block.
            throw new RuntimeException(e);
        }
    }

    // 文件保存
    public static boolean writeStreamToFile(String fPath, String fName,
                                         InputStream is) {
        // Creates missing directories, copies the stream in 1 KB chunks into fPath/fName,
        // replacing any earlier content, and returns true on success or false after printing the
        // exception.
        FileOutputStream fos = null;
        try {

            int b = 0;
            File f = new File(fPath);
            if (!f.exists()) {
                f.mkdirs();
            }
            File file = new File(fPath + File.separator + fName);
            file.createNewFile();// 创建文件
            fos = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            while ((b = is.read(buf)) != -1) {
                fos.write(buf, 0, b);
            }

            fos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on success and failure alike, so the input stream is closed here in every case
            // and the caller must not reuse it; the output stream is closed only if it was opened.
            try {
                is.close();
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Formats like String.format, then picks the long duration for messages over 10 characters: an
     * 11-character message shows LENGTH_LONG, a 10-character one LENGTH_SHORT. Needs
     * PostaoppayEnvionment's context to be set and a thread with a Looper, normally the main
     * thread.
     */
    public static void showToast(String format, Object... args) {
        String msg = String.format(format, args);
        int showTime = msg.length() > 10 ? Toast.LENGTH_LONG
                : Toast.LENGTH_SHORT;
        Toast.makeText(PostaoppayEnvionment.getInstance().context, msg,
                showTime).show();
    }

    /**
     * Keeps the first 6 and last 4 characters and puts one '*' for each character between them: a
     * 16-digit number gives 6 digits, 6 stars, 4 digits. The input needs at least 10 characters
     * for the substring calls; exactly 10 yields no stars.
     */
    public static String maskMiddle(String cardno) {
        String newcard = "";
        int stareindex = 6;
        int endindex = 4;
        for (int i = 0; i < (cardno.length() - stareindex - endindex); i++) {
            newcard += "*";
        }
        newcard = cardno.substring(0, stareindex) + newcard
                + cardno.substring(cardno.length() - endindex, cardno.length());

        return newcard;
    }

    /**
     * Linear search by exact class name; returns activityNames.size() when nothing matches, which
     * is one past the last valid slot.
     */
    private int indexOfActivity(String actName) {
        int size = activityNames.size();
        int i = 0;
        for (; i < size; i++) {
            String cs = (String) activityNames.get(i);
            if (cs.equals(actName))
                break;
        }

        return i;
    }

    public static boolean isSdCardMounted() {
        String state = Environment.getExternalStorageState();
        // 设备支持读和写
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Finishes every tracked activity except those in the root and login slots, so the login
     * screen survives a return to root; the slots keep their references.
     */
    private void finishOtherActivities() {
        Iterator it = iAllActi.iterator();
        Activity act;
        while (it.hasNext()) {
            act = (Activity) it.next();
            if (act == null)
                continue;
            if (iAllActi.get(ACTIVITY_IDX_ROOT) == act
                    || iAllActi.get(ACTIVITY_IDX_LOGINUSER) == act) {
                continue;
            }

            act.finish();
        }
    }

    /**
     * Called when an activity becomes current: looks up its slot by class name, stores this
     * instance there (replacing an older instance of the same class) and makes it the one later
     * launches start from. The activity's class must be listed in activityNames.
     */
    public final int setCurrentActivity(Activity activity) {
        currentActivityIndex = indexOfActivity(activity.getClass().getName());

        Object objActivity = iAllActi.get(currentActivityIndex);
        if (objActivity != activity) {
            iAllActi.set(currentActivityIndex, activity);
        }
        return currentActivityIndex;
    }

    public final com.ixravel.pay.response.MemberResponse getUser() {
        return user;
    }

    /**
     * Launches the page at idx from the current activity. Forgot-password steps, registration,
     * register code, login and device type are open; for any other idx, a null or empty token on
     * the current user sends the request to login with extra fromAct=0, creating the bundle if
     * needed. E.g. idx 7 without a token opens index 2 instead.
     */
    public final void startActivityByIndex(int idx, Bundle bundle) {
        if (idx != AppManager.ACTIVITY_IDX_FORGET_PW
                && idx != AppManager.ACTIVITY_IDX_FORGET_PW2
                && idx != AppManager.ACTIVITY_IDX_REGISTEREDUSER
                && idx != AppManager.ACTIVITY_IDX_REGISTERCODE
                && idx != AppManager.ACTIVITY_IDX_LOGINUSER
                && idx != AppManager.ACTIVITY_IDX_DEVICETYPE) {
            if (INSTANCE.user.getToken() == null
                    || INSTANCE.user.getToken().length() == 0) {
                if (bundle == null)
                    bundle = new Bundle();

                bundle.putInt("fromAct", 0);
                idx = AppManager.ACTIVITY_IDX_LOGINUSER;
            }
        }

        // getCurrentActivity must not return null here, so setCurrentActivity needs to have run
        // for an activity that is still registered.
        Activity act = getCurrentActivity();
        Intent pIntent = new Intent();
        pIntent.setClassName(act.getPackageName(), (String) activityNames
                .get(idx));
        if (bundle != null) {
            pIntent.putExtras(bundle);
        }

        // Going to root first finishes the other tracked screens, and REORDER_TO_FRONT brings an
        // existing root instance forward instead of stacking a new one.
        if (idx == AppManager.ACTIVITY_IDX_ROOT) {
            finishOtherActivities();
            pIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        act.startActivity(pIntent);
    }

    /**
     * Opens the device-type page for a result and skips the token check; CLEAR_TOP removes
     * activities above an existing instance of it. The caller's onActivityResult must match the
     * request code below.
     */
    public final void startDeviceTypeActivity(Bundle bundle) {
        int idx = AppManager.ACTIVITY_IDX_DEVICETYPE;
        Activity act = getCurrentActivity();
        Intent pIntent = new Intent();
        pIntent.setClassName(act.getPackageName(), (String) activityNames
                .get(idx));
        if (bundle != null) {
            pIntent.putExtras(bundle);
        }

        pIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // 选择设备类型的请求码
        act.startActivityForResult(pIntent, 274);
    }

    public final void setUser(com.ixravel.pay.response.MemberResponse user) {
        this.user = user;
    }

    public final void setAllowedPrefixes(String[] urls) {
        this.allowedPrefixes = urls;
    }

    /**
     * Matches url against allowedPrefixes. A null or empty list accepts any url; otherwise the
     * first matching prefix decides, e.g. prefixes {"abc"} accept "abcd" and reject "xabc". url
     * must not be null when prefixes are set.
     */
    public final boolean isAllowedUrl(String url) {
        boolean allowed = false;
        if (allowedPrefixes == null || allowedPrefixes.length == 0)
            return true;
        for (int i = 0; i < allowedPrefixes.length; ++i) {
            if (url.startsWith(allowedPrefixes[i])) {
                allowed = true;
                break;
            }
        }
        return allowed;
    }

    /**
     * Returns the instance in the slot last chosen by setCurrentActivity; null if removeActivity
     * cleared that slot or it was never filled.
     */
    public final Activity getCurrentActivity() {
        Object activity = iAllActi.get(currentActivityIndex);
        return (Activity) activity;
    }

    /**
     * Clears the slot only when it still holds this exact instance, so a newer instance of the
     * same class, registered after, is not dropped when an older one goes away.
     */
    public final void removeActivity(Activity activity) {
        int idx = indexOfActivity(activity.getClass().getName());
        Object objActivity = iAllActi.get(idx);
        if (objActivity == activity) {
            iAllActi.set(idx, null);
        }
    }

    /**
     * 按地址的MD5在图片目录中读取图片，读取后删除该文件
     *
     * @param url
     * @return bitmap 地址为空或过短、SD卡未安装或文件不存在时返回null
     */

    public final Bitmap getImageBitmap(String url) {
        Bitmap bitmap = null;
        if (url == null || url.length() < 8)
            return bitmap;

        AppManager app = AppManager.INSTANCE;
        // The file name is the 32-character hex MD5 of the url's bytes in the platform default
        // charset, so whatever saved the image must hash it the same way.
        String iName = md5(url.getBytes());
        try {
            // An unmounted card and a missing file both give the same toast and a null result.
            if (!isSdCardMounted()
                    || !(new File(app.DEFAULT_DATA_IMAGEPATH
                    + File.separator + iName).exists())) {
                app = AppManager.INSTANCE;
                showToast("检查SD卡是否安装");
                return bitmap;

            }
            // decodeFile returns null for a file it cannot decode; the file is still deleted
            // below.
            bitmap = BitmapFactory.decodeFile(app.DEFAULT_DATA_IMAGEPATH
                    + File.separator + iName);
            app = AppManager.INSTANCE;
            File iFile = new File(app.DEFAULT_DATA_IMAGEPATH + File.separator
                    + iName);
            // Deleting makes each image readable once; a second call with the same url finds no
            // file and returns null.
            if (iFile.exists()) {
                iFile.delete();
            } else
                showToast("请选择图片文件！");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Like finishOtherActivities but spares only the root slot, so the login screen is finished
     * too; the slots keep their references.
     */
    public final void finishAllActivities() {
        Object objActivity;
        Activity activity;
        Iterator it = iAllActi.iterator();
        while (it.hasNext()) {
            objActivity = it.next();
            if (objActivity == null)
                continue;
            if (iAllActi.get(AppManager.ACTIVITY_IDX_ROOT) == objActivity)
                continue;
            activity = (Activity) objActivity;
            activity.finish();
        }
    }

    /**
     * 返回当前时间
     */
    public final String getCurrentTimeString() {
        // Formats the present moment as yyyy-MM-dd HH:mm:ss in the default time zone, always 19
        // characters, using the shared formatter below.
        String currentTimeString = null;
        long currentTime = System.currentTimeMillis();
        Date currentDate = new Date(currentTime);
        currentTimeString = sDateFormat_yyyy_mm_dd_hh_mi_ss
                .format(currentDate);
        return currentTimeString;
    }

    /**
     * Declared after the methods, but as instance field initializers they are set before the
     * constructor body runs, so they are ready for any method.
     */
    SimpleDateFormat sDateFormat_yyyy_mm_dd_hh_mi_ss = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    SimpleDateFormat sDateFormat_yyyy_mm_dd = new SimpleDateFormat(
            "yyyy-MM-dd", Locale.CHINA);
    SimpleDateFormat sDateFormat_hh_mi_ss = new SimpleDateFormat("HH:mm:ss",
            Locale.CHINA);
    SimpleDateFormat sDateFormat_hh_mi = new SimpleDateFormat("HH:mm",
            Locale.CHINA);
    SimpleDateFormat sDateFormat_e = new SimpleDateFormat("E", Locale.CHINA);
}
