/*
 * Lets the driver bid in an order auction by stepping a price and an arrival time, then sending
 * both as a bid through the OrderService singleton. The AuctionModel must be set with
 * setAuctionModel before onCreateView, since building the view reads its description and selected
 * values. Click listeners in the same package change the model's selections and update the
 * package-private label fields.
 */
package ru.calbeto.taxi.driver.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import ru.calbeto.core.events.AnalyticsEvent;
import ru.calbeto.core.events.EventSender;
import ru.calbeto.taxi.driver.maxima.R;
import ru.calbeto.taxi.driver.model.offers.AuctionModel;
import ru.calbeto.taxi.driver.service.OrderService;
import ru.calbeto.taxi.driver.util.Price;
import ru.calbeto.taxi.driver.util.StringHelper;

public class AuctionFragment extends BaseFragment {

    TextView selectedPrice, selectedTime;
    private TextView promptPrice;
    AuctionModel auctionModel;

    /**
     * Unlike the reply methods of the other offer fragments, this has no once-only guard, so each
     * call sends another bid along with both analytics events, code 67 before the bid and code 70
     * after it.
     */
    final void sendOffer() {
        EventSender.send(new AnalyticsEvent(67, this.auctionModel.getOrderId()));
        Price price = this.auctionModel.getSelectedPrice();
        Price time = this.auctionModel.getSelectedTime();
        OrderService.getInstance().sendAuctionBid(this.auctionModel.getOrderId(), price, time);
        EventSender.send(new AnalyticsEvent(70, this.auctionModel.getOrderId()));
    }

    /**
     * Compares the client's price with the selected price and shows the take text only when the
     * client price exists and the two are equal. For example, a client price of 300 with 300
     * selected shows the take text, while 350 selected, or no client price at all, shows the
     * offer-price text.
     */
    final void updatePromptText() {
        Integer price = auctionModel.getClientPrice();
        if (price == null || price.intValue() != this.auctionModel.getSelectedPrice().value) {
            this.promptPrice.setText(this.getString(R.string.auction_offer_price));
            return;
        }
        this.promptPrice.setText(this.getString(R.string.auction_take));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.fragment_auction, container, false);


        selectedPrice = (TextView)layout.findViewById(R.id.selected_price);
        selectedTime = (TextView)layout.findViewById(R.id.selected_time);

        promptPrice = (TextView)layout.findViewById(R.id.btnPromptPrice);

        layout.findViewById(R.id.close).setOnClickListener( new AuctionCloseClickListener(this) );

        layout.findViewById(R.id.btnPromptPriceContainer).setOnClickListener(new AuctionPromptClickListener(this));

        layout.findViewById(R.id.lessPrice).setOnClickListener(new LessPriceClickListener(this));
        layout.findViewById(R.id.morePrice).setOnClickListener(new MorePriceClickListener(this));

        layout.findViewById(R.id.lessTime).setOnClickListener(new AuctionLessTimeClickListener(this));
        layout.findViewById(R.id.moreTime).setOnClickListener(new AuctionMoreTimeClickListener(this));

        String description = auctionModel.getDescription();
        final boolean hasMarkup = StringHelper.hasMarkup(description);
        final TextView descriptionView = (TextView)layout.findViewById(R.id.description);
        descriptionView.setText(hasMarkup ? StringHelper.parse(description).getText() : description);

        selectedPrice.setText(auctionModel.getSelectedPrice().label);
        selectedTime.setText(auctionModel.getSelectedTime().label);

        updatePromptText();

        return layout;
    }

    public void setAuctionModel(AuctionModel auctionModel) {
        this.auctionModel = auctionModel;
    }
}
