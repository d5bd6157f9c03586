/*
 * Reacts to the end of the assign-order countdown animation by resetting the offer state, hiding
 * the progress view and logging an analytics event with code 67.
 */
package ru.calbeto.taxi.driver.fragments;

import android.view.View;
import android.view.animation.Animation;
import ru.calbeto.core.events.AnalyticsEvent;
import ru.calbeto.core.events.EventSender;
import ru.calbeto.taxi.driver.service.OrderService;
import ru.calbeto.taxi.driver.utils.ErrorReporter;

class ProgressAnimationListener implements Animation.AnimationListener {

    final AssignOrderFragment fragment;

    ProgressAnimationListener(AssignOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The fragment's progressView is set before this listener is attached, so it is non-null
        // here, and any failure is reported rather than thrown.
        try {
            OrderService.getInstance().resetOfferState();
            this.fragment.progressView.setVisibility(View.GONE);
            EventSender.send(new AnalyticsEvent(67, this.fragment.orderModel.getOrderId()));
        } catch (Exception ex) {
            ErrorReporter.report(ex);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
