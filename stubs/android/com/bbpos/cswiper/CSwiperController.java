// Stand-in for the BBPOS audio card reader (a device), not the vendor's driver: it plays a reader
// that is always plugged in, with only the members the pay SDK calls. Its KSN and the card it
// swipes come from system properties: reader.ksn, reader.pan, reader.expiry (YYMM) and
// reader.track2 (by default built from the card number and expiry). It reports the events on the
// main thread as a reader would: plugged, KSN read, waiting for a swipe, and two seconds later
// the swipe, decoded, or a decode error when reader.track2 is not track 2 data. The track data is
// handed on in clear, and the working key is random per swipe.
package com.bbpos.cswiper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.HashMap;

public class CSwiperController {
    static final long SWIPE_DELAY_MS = 2000;

    public interface CSwiperAutoConfigCallback {
        void onAutoConfigProgressUpdate(int percentage);

        void onAutoConfigCompleted(boolean isDefaultSettings, String musicData);

        void onAutoConfigError(int error);
    }

    public interface CSwiperStateChangedListener {
        void onWaitingForDevice();

        void onDevicePlugged();

        void onDeviceUnplugged();

        void onError(int code, String message);

        void onWaitingForCardSwipe();

        void onCardSwipeDetected();

        void onDecodeCompleted(HashMap data);

        void onDecodeError(DecodeResult result);

        void onTimeout();

        void onNoDeviceDetected();

        void onGetKsnCompleted(String ksn);

        void onWaitingForPinEntry();

        void onPinEntryDetected(PINKey key);

        void onInterrupted();

        void onEPBDetected();
    }

    public enum DecodeResult {
        DECODE_SWIPE_FAIL,
        DECODE_CRC_ERROR,
        DECODE_COMM_ERROR
    }

    public enum PINKey {
    }

    public enum CSwiperControllerState {
        STATE_IDLE,
        STATE_WAITING_FOR_CARD_SWIPE
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CSwiperStateChangedListener listener;
    private CSwiperControllerState state = CSwiperControllerState.STATE_IDLE;
    private String config;

    private CSwiperController(CSwiperStateChangedListener listener) {
        this.listener = listener;
    }

    public static CSwiperController createInstance(Context context, CSwiperStateChangedListener listener) {
        return new CSwiperController(listener);
    }

    /** With detection on, the reader reports that it is plugged in. */
    public void setDetectDeviceChange(boolean detect) {
        if (detect) {
            handler.post(listener::onDevicePlugged);
        }
    }

    public void getCSwiperKsn() {
        String ksn = System.getProperty("reader.ksn", "88880000000123E00001");
        handler.post(() -> listener.onGetKsnCompleted(ksn));
    }

    public void startCSwiper() {
        handler.removeCallbacksAndMessages(null);
        state = CSwiperControllerState.STATE_WAITING_FOR_CARD_SWIPE;
        handler.post(listener::onWaitingForCardSwipe);
        handler.postDelayed(this::swipe, SWIPE_DELAY_MS);
    }

    private void swipe() {
        state = CSwiperControllerState.STATE_IDLE;
        listener.onCardSwipeDetected();
        String pan = System.getProperty("reader.pan", "6222020200112233445");
        String expiry = System.getProperty("reader.expiry", "3012");
        String track2 = System.getProperty("reader.track2", pan + "=" + expiry + "2010000000000");
        if (!track2.matches("\\d{12,19}=\\d{4}\\d*")) {
            listener.onDecodeError(DecodeResult.DECODE_SWIPE_FAIL);
            return;
        }
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        StringBuilder workingKey = new StringBuilder();
        for (byte b : key) {
            workingKey.append(String.format("%02X", b));
        }
        HashMap<String, String> data = new HashMap<>();
        data.put("maskedPAN", pan.length() > 10 ? pan.substring(0, 6) + pan.substring(6, pan.length() - 4).replaceAll(".", "*") + pan.substring(pan.length() - 4) : pan);
        data.put("expiryDate", expiry);
        data.put("encTrack2", track2);
        data.put("track2Length", String.valueOf(track2.length()));
        data.put("encTrack3", "");
        data.put("track3Length", "0");
        data.put("encWorkingKey", workingKey.toString());
        listener.onDecodeCompleted(data);
    }

    public CSwiperControllerState getCSwiperState() {
        return state;
    }

    public void stopCSwiper() {
        handler.removeCallbacksAndMessages(null);
        state = CSwiperControllerState.STATE_IDLE;
        handler.post(listener::onInterrupted);
    }

    public void deleteCSwiper() {
        handler.removeCallbacksAndMessages(null);
        state = CSwiperControllerState.STATE_IDLE;
    }

    /** Tunes the audio: this reader works on the phone's default settings. */
    public void startAutoConfig(CSwiperAutoConfigCallback callback) {
        handler.post(() -> callback.onAutoConfigProgressUpdate(50));
        handler.post(() -> callback.onAutoConfigProgressUpdate(100));
        handler.post(() -> callback.onAutoConfigCompleted(true, null));
    }

    public void resetCSwiperConfigToDefault() {
        config = null;
    }

    public void setCSwiperConfig(String config) {
        this.config = config;
    }
}
