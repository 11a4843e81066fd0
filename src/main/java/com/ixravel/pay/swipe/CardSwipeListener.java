/*
 * Reacts to the card reader's state changes for the shared PayTaskB host, posting status, state
 * and toast messages through its UI handler. Plugging in the reader starts a search. Once the
 * reader's KSN is read, mode 1 opens the activation screen, and mode 2 checks the KSN against the
 * logged-in user's POS id before binding or signing in. A decoded swipe needs a masked PAN and a
 * usable track 2 before it is passed, with the order's price and trade number, to the card payment
 * screen. Retriable errors go to retryDecode; others restart search or swipe by mode.
 */
package com.ixravel.pay.swipe;

import android.os.Bundle;

import com.bbpos.cswiper.CSwiperController;
import com.ixravel.pay.device.DeviceApi;
import com.ixravel.pay.response.CardDataResponse;
import com.ixravel.pay.util.AppManager;

import java.util.HashMap;

final class CardSwipeListener implements CSwiperController.CSwiperStateChangedListener {
    final PayTaskB host;

    CardSwipeListener(PayTaskB host) {
        this.host = host;
    }

    @Override
    public final void onWaitingForDevice() {
    }

    @Override
    public final void onDevicePlugged() {
        this.host.startSearch();
    }

    @Override
    public final void onDeviceUnplugged() {
        // The stored KSN is cleared because it identified the reader that was just removed.
        this.host.uiHandler.sendMessage(this.host.uiHandler.statusMessage("请插入刷卡器..."));
        this.host.uiHandler.sendMessage(this.host.uiHandler.stateMessage(1));
        this.host.ksn = null;
    }

    @Override
    public final void onError(int code, String message) {
        this.host.uiHandler.sendMessage(this.host.uiHandler.toastMessage("读卡器错误,code:" + code));
        // Codes -3, -4 and -5 are retried through retryDecode. Code -13 toasts a request to plug
        // in earphones at full volume and closes the activity. Any other code only shows the
        // toast.
        if (code != -3 && code != -4 && code != -5) {
            if (code == -13) {
                this.host.uiHandler.sendMessage(this.host.uiHandler.toastMessage("请插入耳机调整音量到最大，并不要开启耳机音量保护"));
                this.host.activity.finish();
            }
        } else {
            this.host.retryDecode();
        }

    }

    @Override
    public final void onWaitingForCardSwipe() {
        this.host.uiHandler.sendMessage(this.host.uiHandler.statusMessage("请刷卡..."));
        this.host.uiHandler.sendMessage(this.host.uiHandler.stateMessage(2));
    }

    @Override
    public final void onCardSwipeDetected() {
    }

    @Override
    public final void onDecodeCompleted(HashMap data) {
        // Card data is read only when the host's KSN is bound; otherwise the decode result is
        // dropped with no message.
        if (DeviceApi.isBound(this.host.ksn)) {
            this.host.cardInfo = new CardDataResponse();
            this.host.cardInfo.setKsn(this.host.ksn);
            this.host.cardInfo.setEncWorkingKey((String)data.get("encWorkingKey"));
            this.host.cardInfo.setEncTrack2((String)data.get("encTrack2"));
            this.host.cardInfo.setEncTrack3((String)data.get("encTrack3"));
            this.host.cardInfo.setTrack2Length((String)data.get("track2Length"));
            this.host.cardInfo.setTrack3Length((String)data.get("track3Length"));
            this.host.cardInfo.setMaskedPAN((String)data.get("maskedPAN"));
            this.host.cardInfo.setExpiryDate((String)data.get("expiryDate"));
            if (this.host.cardInfo.getMaskedPAN() != null && !this.host.cardInfo.getMaskedPAN().equals("")) {
                // Track 2 counts as usable when its length parses above 0, is not 255, and its
                // encrypted data is non-empty. Integer.parseInt throws NumberFormatException if a
                // length is null or not numeric. For example, a length of "37" with data passes,
                // while "255" or "0" goes to the retry branch.
                if (Integer.parseInt(this.host.cardInfo.getTrack2Length()) > 0 && !this.host.cardInfo.getEncTrack2().equals("") && Integer.parseInt(this.host.cardInfo.getTrack2Length()) != 255) {
                    // Track 3 missing or invalid: send it as empty
                    if (Integer.parseInt(this.host.cardInfo.getTrack3Length()) == 255 || Integer.parseInt(this.host.cardInfo.getTrack3Length()) == 0) {
                        this.host.cardInfo.setTrack3Length("0");
                        this.host.cardInfo.setEncTrack3("");
                    }

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("cardinfo", this.host.cardInfo);
                    bundle.putString("price", this.host.orderInfo.getPrice());
                    bundle.putString("trade_no", this.host.orderInfo.getTradeNo());
                    AppManager.INSTANCE.startActivityByIndex(AppManager.ACTIVITY_IDX_SHUAKAPAY, bundle);
                    this.host.activity.finish();
                } else {
                    // The swipe is restarted before the user is told, so the reader is already
                    // waiting again while the toast shows.
                    this.host.startSwipe();
                    this.host.uiHandler.sendMessage(this.host.uiHandler.toastMessage("刷卡失败,请重新刷卡"));
                    this.host.uiHandler.sendMessage(this.host.uiHandler.statusMessage("刷卡失败,请重新刷卡"));
                }
            } else {
                this.host.startSwipe();
                this.host.uiHandler.sendMessage(this.host.uiHandler.toastMessage("刷卡失败,请重新刷卡"));
                this.host.uiHandler.sendMessage(this.host.uiHandler.statusMessage("刷卡失败,请重新刷卡"));
                this.host.uiHandler.sendMessage(this.host.uiHandler.stateMessage(2));
            }
        }

    }

    @Override
    public final void onDecodeError(CSwiperController.DecodeResult result) {
        String text = "onDecodeError,e:" + result.toString();
        if (this.host.mode == 1) {
            // CRC and communication errors are retried by retryDecode in both modes. Any other
            // result restarts the search in mode 1, or asks for a new swipe and restarts it in
            // mode 2.
            if (result != CSwiperController.DecodeResult.DECODE_CRC_ERROR && result != CSwiperController.DecodeResult.DECODE_COMM_ERROR) {
                this.host.startSearch();
            } else {
                this.host.retryDecode();
            }
        } else if (this.host.mode == 2) {
            if (result != CSwiperController.DecodeResult.DECODE_CRC_ERROR && result != CSwiperController.DecodeResult.DECODE_COMM_ERROR) {
                this.host.uiHandler.sendMessage(this.host.uiHandler.toastMessage("刷卡不良好,请重刷"));
                this.host.uiHandler.sendMessage(this.host.uiHandler.statusMessage("刷卡不良好,请重刷"));
                this.host.startSwipe();
            } else {
                this.host.retryDecode();
            }
        }

    }

    @Override
    public final void onTimeout() {
        // A timeout restarts whichever step the current mode was in; any other mode value does
        // nothing.
        if (this.host.mode == 1) {
            this.host.startSearch();
        } else if (this.host.mode == 2) {
            this.host.startSwipe();
        }

    }

    @Override
    public final void onNoDeviceDetected() {
    }

    @Override
    public final void onGetKsnCompleted(String ksn) {
        // Mode 1 binds the reader, mode 2 checks it against the bound one before swiping
        if (this.host.mode == 1) {
            // replaceAll removes every case-insensitive occurrence of E00001, so "12E00001AB"
            // becomes "12AB". The stripped value is what the activation screen receives as
            // "posid".
            this.host.ksn = ksn.replaceAll("(?i)E00001", "");
            if (AppManager.INSTANCE.isAllowedUrl(this.host.ksn)) {
                Bundle bundle = new Bundle();
                bundle.putString("posid", this.host.ksn);
                AppManager.INSTANCE.startActivityByIndex(AppManager.ACTIVITY_IDX_ACTIVATIONPHONE, bundle);
                this.host.activity.finish();
            } else {
                this.host.uiHandler.sendMessage(this.host.uiHandler.statusMessage("不匹配的设备,不能绑定"));
                this.host.uiHandler.sendMessage(this.host.uiHandler.toastMessage("不匹配的设备,不能绑定"));
            }
        } else if (this.host.mode == 2) {
            // The comparison uses the stripped KSN, but the stored KSN is the first 16 characters
            // of the raw string, and substring throws if it is shorter than 16. A bound KSN goes
            // to bindDevice. An unbound one posts event 2, the same message SignInTask uses to
            // queue another sign-in.
            if (AppManager.INSTANCE.getUser() != null && AppManager.INSTANCE.getUser().getPosId().equals(ksn.replaceAll("(?i)E00001", ""))) {
                this.host.ksn = ksn.substring(0, 16);
                if (DeviceApi.isBound(this.host.ksn)) {
                    this.host.bindDevice();
                } else {
                    this.host.eventHandler.sendEmptyMessage(2);
                }
            } else {
                this.host.uiHandler.sendMessage(this.host.uiHandler.toastMessage("此刷卡器与绑定的不一致,请更换刷卡器"));
            }
        }

    }

    @Override
    public final void onWaitingForPinEntry() {
    }

    @Override
    public final void onPinEntryDetected(CSwiperController.PINKey key) {
    }

    @Override
    public final void onInterrupted() {
    }

    @Override
    public final void onEPBDetected() {
    }
}
