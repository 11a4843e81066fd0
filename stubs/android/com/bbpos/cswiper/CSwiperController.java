// Stand-in for the BBPOS card reader (a device): only the types and members the pay SDK's reader
// listeners call. It is not the vendor's driver; it keeps the reader state and audio config only.
// Completed by the reader-and-payment issue.
package com.bbpos.cswiper;

import java.util.HashMap;

public class CSwiperController {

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
        DECODE_CRC_ERROR,
        DECODE_COMM_ERROR
    }

    public enum PINKey {
    }

    public enum CSwiperControllerState {
        STATE_IDLE
    }

    private CSwiperControllerState state = CSwiperControllerState.STATE_IDLE;
    private String config;

    public CSwiperControllerState getCSwiperState() {
        return state;
    }

    public void stopCSwiper() {
        state = CSwiperControllerState.STATE_IDLE;
    }

    public void resetCSwiperConfigToDefault() {
        config = null;
    }

    public void setCSwiperConfig(String config) {
        this.config = config;
    }
}
