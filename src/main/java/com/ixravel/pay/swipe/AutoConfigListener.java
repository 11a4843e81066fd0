/*
 * Receives the reader's auto-configuration callbacks for the shared PayTaskB host. Progress
 * updates drive the host's progress dialog. On completion the code stores or clears the config
 * string, pushes it to the swiper, then resumes search or swipe according to the host's mode. An
 * error clears the config and finishes the activity.
 */
package com.ixravel.pay.swipe;

import com.bbpos.cswiper.CSwiperController;
import com.ixravel.pay.R;

final class AutoConfigListener implements CSwiperController.CSwiperAutoConfigCallback {
    final PayTaskB host;

    AutoConfigListener(PayTaskB host) {
        this.host = host;
    }

    @Override
    public final void onAutoConfigProgressUpdate(int percentage) {
        host.progressDialog.setProgress(percentage);
    }

    @Override
    public final void onAutoConfigCompleted(boolean isDefaultSettings, String musicData) {
        host.progressDialog.dismiss();
        host.uiHandler.sendMessage(host.uiHandler.toastMessage(host.activity.getString(R.string.AutoConfigSucc_postaoppay)));
        // Default settings leave no custom config, so the stored string is cleared and the swiper
        // reset. Otherwise the returned data is kept, applied and handed to the swiper.
        if (isDefaultSettings) {
            host.configString = null;
            host.clearConfig();
            host.swiper.resetCSwiperConfigToDefault();
        } else {
            host.configString = musicData;
            host.applyConfig(musicData);
            host.swiper.setCSwiperConfig(host.configString);
        }
        if (host.mode == 1) {
            host.startSearch();
        } else if (host.mode == 2) {
            host.startSwipe();
        }
    }

    @Override
    public final void onAutoConfigError(int e) {
        host.progressDialog.dismiss();
        host.configString = null;
        host.uiHandler.sendMessage(host.uiHandler.toastMessage(host.activity.getString(R.string.AutoConfigFail_postaoppay) + ":" + e));
        host.activity.finish();
    }
}
