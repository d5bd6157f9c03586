/*
 * Shows an order offer to the driver, lets them step the proposed arrival time down or up, and
 * sends one reply to the offer through the OrderService singleton. The AssignOrderModel must be
 * set with setOrderModel before the view is built, because onCreateView and every reply method
 * read it. Click listeners in the same package read and write the package-private fields
 * selectedTime, progressView and orderModel directly. When the model has a positive timeout, a
 * slide-out animation on the progress view runs for that long, and its listener handles the
 * expiry.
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
import ru.calbeto.taxi.driver.model.offers.AssignOrderModel;
import ru.calbeto.taxi.driver.service.OrderService;
import ru.calbeto.taxi.driver.util.Price;
import ru.calbeto.taxi.driver.util.StringHelper;

public class AssignOrderFragment extends BaseFragment {

    TextView selectedTime;
    private TextView promptPrice;
    View progressView;
    AssignOrderModel orderModel;


    // guards against sending the reply more than once
    boolean started= false;
    /**
     * Replies with the model's default time value, not the one chosen with the less/more buttons,
     * and resets the offer state before replying. Because the started flag is shared with
     * acceptWithSelectedTime, only the first of the two methods to run sends anything.
     */
    final void accept() {
        if (started) return;
        started = true;

        OrderService.getInstance().resetOfferState();
        EventSender.send(new AnalyticsEvent(67, orderModel.getOrderId()));
        OrderService.getInstance().replyToOffer(orderModel.getDefaultTimeValue(), orderModel.getRequestId());
    }
    final void acceptWithSelectedTime() {
        if (started) return;
        started = true;
        EventSender.send(new AnalyticsEvent(67, orderModel.getOrderId()));
        // Replies with the numeric value of whichever time step the buttons last selected.
        Price price = orderModel.getSelectedTime();
        OrderService.getInstance().replyToOffer(price.value, orderModel.getRequestId());
    }

    private void updatePromptText() {
        promptPrice.setText(getString(R.string.auction_take));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.fragment_assign_order, container, false);

        selectedTime = (TextView)layout.findViewById(R.id.selected_time);

        promptPrice = (TextView)layout.findViewById(R.id.btnPromptPrice);

        layout.findViewById(R.id.close).setOnClickListener( new AssignCloseClickListener(this) );

        layout.findViewById(R.id.btnPromptPriceContainer).setOnClickListener(new AssignPromptClickListener(this));

        layout.findViewById(R.id.lessTime).setOnClickListener(new LessTimeClickListener(this));
        layout.findViewById(R.id.moreTime).setOnClickListener(new MoreTimeClickListener(this));

        String description = orderModel.getDescription();
        final boolean hasMarkup = StringHelper.hasMarkup(description);
        final TextView descriptionView = (TextView)layout.findViewById(R.id.description);
        descriptionView.setText(hasMarkup ? StringHelper.parse(description).getText() : description);

        // A positive timeout swaps the delimiter for the progress bar, while zero or a negative
        // value hides the bar and starts no countdown.
        if (orderModel.getTimeoutSeconds() > 0)
        {

            setViewVisibility(layout.findViewById(R.id.delimeter), View.GONE);
            setViewVisibility(layout.findViewById(R.id.progress_container), View.VISIBLE);

            progressView = layout.findViewById(R.id.progress);
            // Without a progress view no animation starts, so ProgressAnimationListener never
            // fires and progressView stays null.
            if (progressView!=null) {
                progressView.clearAnimation();
                progressView.setVisibility(View.VISIBLE);
                Animation animationSlideout = AnimationUtils.loadAnimation(getActivity(), R.anim.slideout_to_right);
                // The model gives seconds and the animation takes milliseconds, so 30 seconds
                // becomes a 30000 ms slide.
                animationSlideout.setDuration(orderModel.getTimeoutSeconds() * 1000);
                animationSlideout.setAnimationListener( new ProgressAnimationListener(this) );
                animationSlideout.reset();
                progressView.clearAnimation();
                progressView.startAnimation(animationSlideout);
            }
        }
        else
        {
            setViewVisibility(layout.findViewById(R.id.delimeter), View.VISIBLE);
            setViewVisibility(layout.findViewById(R.id.progress_container), View.GONE);
        }

        selectedTime.setText(orderModel.getSelectedTime().label);
        updatePromptText();

        return layout;
    }

    public void setOrderModel(AssignOrderModel orderModel) {
        this.orderModel = orderModel;
    }
}
