/*
 * Shows the price and time of an auction offer for the driver to confirm, and sends a single reply
 * through the OrderService singleton. The model must be set with setConfirmationModel before
 * onCreateView, which reads it for the description, the labels and the countdown length. Three
 * reply paths share the sent flag, so whichever runs first is the only one that reaches the
 * service. A slide-out countdown on the progress view is handed to ConfirmationAnimationListener
 * together with that view.
 */
package ru.calbeto.taxi.driver.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import ru.calbeto.core.events.AnalyticsEvent;
import ru.calbeto.core.events.EventSender;
import ru.calbeto.taxi.driver.maxima.R;
import ru.calbeto.taxi.driver.model.offers.AuctionConfirmationModel;
import ru.calbeto.taxi.driver.service.OrderService;
import ru.calbeto.taxi.driver.util.StringHelper;

public final class AuctionConfirmationFragment extends BaseFragment {

    private TextView selectedTime, selectedPrice;
    View readyButton;
    AuctionConfirmationModel confirmationModel;

    // guards against sending the reply more than once
    boolean sent = false;
    /**
     * Sends the model's accept value, and the ready button calls this directly.
     */
    final void confirm() {
        if (this.sent) {
            return;
        }
        this.sent = true;
        EventSender.send(new AnalyticsEvent(67, this.confirmationModel.getOrderId()));
        OrderService.getInstance().replyToOffer(this.confirmationModel.getAcceptValue(), confirmationModel.getRequestId());
    }

    /**
     * Uses the same guard and analytics event as confirm, but replies with the model's alternate
     * value instead of the accept value.
     */
    final void confirmWithAlternateTime() {
        if (this.sent) {
            return;
        }
        this.sent = true;
        EventSender.send(new AnalyticsEvent(67, this.confirmationModel.getOrderId()));
        OrderService.getInstance().replyToOffer(this.confirmationModel.getAlternateValue(), confirmationModel.getRequestId());
    }

    /**
     * Sends the same accept value as confirm and does nothing once any reply has gone out.
     */
    final void autoConfirm() {
        if (this.sent) {
            return;
        }
        this.sent = true;
        EventSender.send(new AnalyticsEvent(67, this.confirmationModel.getOrderId()));
        OrderService.getInstance().replyToOffer(this.confirmationModel.getAcceptValue(), confirmationModel.getRequestId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.fragment_auction_confirmation, container, false);

        selectedPrice = (TextView)layout.findViewById(R.id.selected_price);
        selectedTime = (TextView)layout.findViewById(R.id.selected_time);
        readyButton = layout.findViewById(R.id.btnReady);

        layout.findViewById(R.id.close).setOnClickListener( new ConfirmationCloseClickListener(this) );

        layout.findViewById(R.id.btnReady).setOnClickListener(v -> confirm());

        final View progressView = layout.findViewById(R.id.progress);
        Animation animationSlideout = AnimationUtils.loadAnimation(getActivity(), R.anim.slideout_to_right);
        // Unlike the assign-order screen, the timeout is already in milliseconds and is passed to
        // the animation unchanged.
        animationSlideout.setDuration(confirmationModel.getTimeoutMillis());
        animationSlideout.setAnimationListener(new ConfirmationAnimationListener(this, progressView));

        // The animation is reset and any earlier animation on the progress view is cleared before
        // starting, so the countdown begins from its start.
        animationSlideout.reset();
        progressView.clearAnimation();
        progressView.startAnimation(animationSlideout);

        String description = confirmationModel.getDescription();
        final boolean hasMarkup = StringHelper.hasMarkup(description);
        final TextView descriptionView = (TextView)layout.findViewById(R.id.description);
        descriptionView.setText(hasMarkup ? StringHelper.parse(description).getText() : description);

        selectedPrice.setText(confirmationModel.getPrice().label);
        selectedTime.setText(confirmationModel.getTime().label);

        return layout;
    }

    public void setConfirmationModel(AuctionConfirmationModel confirmationModel) {
        this.confirmationModel = confirmationModel;
    }
}
