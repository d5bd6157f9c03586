/*
 * Listens to one confirmation animation for one AuctionConfirmationFragment. Only the end callback
 * acts; the start and repeat callbacks do nothing.
 */
package ru.calbeto.taxi.driver.fragments;

import android.view.View;
import android.view.animation.Animation;

/**
 * Runs when the confirmation countdown ends: hides the bar and confirms by itself.
 */
class ConfirmationAnimationListener implements Animation.AnimationListener {
    final AuctionConfirmationFragment fragment;
    final View progress;

    ConfirmationAnimationListener(AuctionConfirmationFragment fragment, View progress) {
        this.fragment = fragment;
        this.progress = progress;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The bar is hidden before autoConfirm runs, so it is gone whatever the fragment then
        // does.
        progress.setVisibility(View.GONE);
        fragment.autoConfirm();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
