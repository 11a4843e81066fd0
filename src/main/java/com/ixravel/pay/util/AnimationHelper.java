/*
 * Builds two animations for a MarginSlideListener: one loaded from an XML resource and one built
 * in code. Both start after 200 ms, keep their end state through setFillAfter, and report to the
 * given listener.
 */
package com.ixravel.pay.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.ixravel.pay.R;

/**
 * 动画效果助手
 */
public final class AnimationHelper {


  /**
   * 
   * 从屏幕底部往上滑入
   * 
   * @return the generated animation
   */
  public static Animation createSlideInAnimation(final Context context,
      final MarginSlideListener listener) {
    // The motion comes from the in_slide_bottom_to_top_postaoppay resource; only timing, fill and
    // listener are set here.
    final Animation animation =
        AnimationUtils.loadAnimation(context, R.anim.in_slide_bottom_to_top_postaoppay);
    animation.setStartOffset(200);
    animation.setFillAfter(true);
    animation.setAnimationListener(listener);
    return animation;
  }

  /**
   * 从上到下
   * 
   * @return the generated animation set
   */
  public static Animation createSlideUpAnimation(final MarginSlideListener listener) {
    final AnimationSet animationSet = new AnimationSet(true);

    // Y moves from 0 to 1.0 of the view's own height over 300 ms, so the view slides down by its
    // height, e.g. 120 px for a 120 px panel.
    final TranslateAnimation translateAnimation =
        new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
    translateAnimation.setDuration(300);
    animationSet.addAnimation(translateAnimation);
    animationSet.setAnimationListener(listener);
    animationSet.setStartOffset(200);
    animationSet.setFillAfter(true);
    return animationSet;
  }
}
