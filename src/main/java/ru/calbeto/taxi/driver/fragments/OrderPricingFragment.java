/*
 * Shows an order's pricing items in a list above two command buttons. The constructor records the
 * list, row layout and text field ids, then initPricing stores the CardView whose
 * getPricingItems() feeds the list. bindViews, called from onCreateView after inflation, fills the
 * list before the base class binds its views.
 */
package ru.calbeto.taxi.driver.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import ru.calbeto.core.Logger;
import ru.calbeto.taxi.driver.AppState;
import ru.calbeto.taxi.driver.app.AppHost;
import ru.calbeto.taxi.driver.maxima.R;
import ru.calbeto.taxi.driver.ui.CardView;
import ru.calbeto.taxi.driver.ui.CommandListener;
import ru.calbeto.taxi.driver.ui.CommandView;
import ru.calbeto.taxi.driver.utils.ErrorLogger;
import ru.calbeto.taxi.driver.utils.ErrorReporter;

public class OrderPricingFragment extends BaseFragment2 {
    View rootView;
    CardView pricingHost;
    int listId;
    int itemLayoutId;
    int textFieldId;
    ru.calbeto.taxi.driver.util.OrderModel presenter;

    public OrderPricingFragment(CardView commandView, Logger logger, AppHost host, CommandListener listener) {
        super(commandView, logger, host, listener);
        this.listId = R.id.id_op_list;
        this.itemLayoutId = R.layout.list_item_pricing;
        this.textFieldId = R.id.text_field_pricing;
        // Passing null leaves presenter unset until initPricing is called again with a model.
        this.initPricing(commandView, null, host, listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ErrorReporter.trace("FragmentOrderPricing: onCreateView()");
        rootView = inflater.inflate(R.layout.order_pricing, container, false);
        this.bindViews(rootView);
        return rootView;
    }

    public void initPricing(CommandView commandView, ru.calbeto.taxi.driver.util.OrderModel presenter, AppHost host, CommandListener listener) {
        super.init(commandView, host, listener);
        // The cast requires a CardView; any other CommandView throws ClassCastException here.
        this.pricingHost = (CardView)commandView;
        this.presenter = presenter;
    }

    @Override
    protected void bindViews(View rootView) {
        // Sets the inherited bottomButtons from this layout before the base class binds its views.
        bottomButtons = (LinearLayout)rootView.findViewById(R.id.id_op_bottom_buttons);
        this.showPricingList();
        super.bindViews(rootView);
    }

    /**
     * These overrides return this layout's first and second command views.
     */
    @Override
    protected View findFirstCommand(View rootView) {
        return rootView.findViewById(R.id.op_b_first_command);
    }

    @Override
    protected View findSecondCommand(View rootView) {
        return rootView.findViewById(R.id.op_b_second_command);
    }

    /**
     * Reads rootView, so it works only after inflation; a listId of 0 or a missing ListView skips
     * setting the adapter, and any exception is logged.
     */
    void showPricingList(){
        try {
            if (AppState.isDebugEnabled())
                ErrorReporter.debug("Ценообразование по заказу: обновляем содержимое окна");

            if (listId != 0) {
                ListView lv = (ListView)rootView.findViewById(listId);
                if (lv != null){
                    lv.setAdapter(new PricingAdapter(this, this.getActivity(), itemLayoutId, textFieldId, pricingHost.getPricingItems()));
                }
            }
        }
        catch (Exception exc) {
            ErrorLogger.logError("Ошибка при показе ценообразования", exc);
        }

    }

}
