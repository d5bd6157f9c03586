/*
 * Shows one auction order offer: its description, its price label and a take button. setOrder must
 * be called before the view is created, because onCreateView reads the order at once. The close
 * control and the take button both pass through the taking flag, so only the first tap on either
 * one does anything. takeOrder also asks OrderService to take the order at the offer's price value
 * and request type.
 */
package ru.calbeto.taxi.driver.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import ru.calbeto.core.events.AnalyticsEvent;
import ru.calbeto.core.events.EventSender;
import ru.calbeto.taxi.driver.auction.model.OrderOffer;
import ru.calbeto.taxi.driver.maxima.R;
import ru.calbeto.taxi.driver.service.OrderService;
import ru.calbeto.taxi.driver.util.Price;
import ru.calbeto.taxi.driver.util.StringHelper;

public class TakeOrderFragment extends BaseFragment {

	TextView selectedTimeView;
	private TextView takeOrderButton;
	OrderOffer order;
	/**
	 * Set by requestTake and by takeOrder. Nothing in this class clears it, so after the first tap
	 * every later tap on either control returns at once.
	 */
	boolean taking = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_take_order, container, false);
		selectedTimeView = (TextView)view.findViewById(R.id.selected_time);
		takeOrderButton = (TextView)view.findViewById(R.id.btnTakeOrder);

		view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestTake();
			}
		});

		view.findViewById(R.id.btnTakeOrderContainer).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				takeOrder();
			}
		});

		view.findViewById(R.id.lessTime).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both time buttons redraw the selected-time text from the order's current Price
				// label.
				selectedTimeView.setText(order.getPrice().label);
			}
		});

		view.findViewById(R.id.moreTime).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedTimeView.setText(order.getPrice().label);
			}
		});

		final String description = order.getDescription();
		CharSequence text;
		// A description with markup is parsed by StringHelper and its text shown. Any other
		// description is shown as given.
		if (StringHelper.hasMarkup(description)) {
			text = StringHelper.parse(description).getText();
			((TextView)view.findViewById(R.id.description)).setText(text);
		} else {
			text = description;
			((TextView)view.findViewById(R.id.description)).setText(text);
		}

		selectedTimeView.setText(order.getPrice().label);

		updateTakeButtonText();
		return view;
	}

	final void requestTake() {
		if (taking) { return; }
		taking = true;
		EventSender.send(new AnalyticsEvent(67, order.getId()));
	}

	final void takeOrder() {
		if (taking) { return; }
		taking = true;

		EventSender.send(new AnalyticsEvent(67, order.getId()));
		Price price = order.getPrice();
		// The order id goes in a one-element array, with the value of the Price read just above.
		OrderService.getInstance().takeOrders(new String[]{order.getId()}, price.value, order.getRequestType());
		EventSender.send(new AnalyticsEvent(67, order.getId()));
	}

	private void updateTakeButtonText() {
		takeOrderButton.setText(getString(R.string.auction_take));
	}

	public void setOrder(OrderOffer order) {
		this.order = order;
	}
}
