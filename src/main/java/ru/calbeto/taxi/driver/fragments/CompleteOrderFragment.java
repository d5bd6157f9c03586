/*
 * Builds the order-completion summary a driver sees: discount, win-trip progress, the total to
 * collect, taxometer distance, time and idle figures, and the driver bonus. The constructor stores
 * the CompleteOrderHost and order through attach; only then can onCreateView inflate the layout
 * and keep it in rootView. bindViews then looks up the button bar and cost text, calls
 * refreshContent and hands over to the base class. refreshContent reads every figure from host
 * and, through setTextById and hideById, either fills each view or removes it with GONE.
 */
package ru.calbeto.taxi.driver.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import ru.calbeto.core.Logger;
import ru.calbeto.taxi.driver.AppState;
import ru.calbeto.taxi.driver.app.AppHost;
import ru.calbeto.taxi.driver.app.model.WinTripType;
import ru.calbeto.taxi.driver.utils.ErrorLogger;
import ru.calbeto.taxi.driver.utils.ErrorReporter;
import ru.calbeto.taxi.driver.common.NumberUtils;
import ru.calbeto.taxi.driver.util.OrderModel;
import ru.calbeto.taxi.driver.utils.StringUtils;
import ru.calbeto.taxi.driver.texts.TextResources;
import ru.calbeto.taxi.driver.maxima.R;
import ru.calbeto.taxi.driver.ui.CompleteOrderHost;
import ru.calbeto.taxi.driver.ui.CommandView;
import ru.calbeto.taxi.driver.ui.CommandListener;

public class CompleteOrderFragment extends BaseFragment2 {
    /**
     * Source of every figure shown; set in attach, so the constructor must run before
     * refreshContent or the first host call throws.
     */
    CompleteOrderHost host;
    OrderModel order;

    /**
     * Layout ids for each block. refreshContent skips a block whose id is 0, and setTextById and
     * hideById ignore ids that are 0 or negative.
     */
    int discountLayoutId = R.id.id_co_ll_discount;
    int discountTripTextId = R.id.id_co_discount_tx_trip;
    int discountTripCostTextId = R.id.id_co_discount_tx_trip_cost;

    int discountTextId = R.id.id_co_discount_tx_discount;
    int discountCostTextId = R.id.id_co_discount_tx_discount_cost;
    int discountTotalTextId = R.id.id_co_discount_tx_total_from_you;

    int noDiscountLayoutId = R.id.id_co_ll_none_discount;
    int noDiscountFromYouTextId = R.id.id_co_none_discount_tx_from_you;

    int costTextId = R.id.id_co_fl_cost;

    int taxometerLayoutId = R.id.id_co_ll_taxometer;
    int routeInfoTextId = R.id.id_co_taxometer_tx_route_info;
    int routeInfoPlusTextId = R.id.id_co_taxometer_tx_route_info_plus;

    int distanceTextId = R.id.id_co_taxometer_tx_distance;
    int distanceKmTextId = R.id.id_co_taxometer_tx_distance_km;
    int timeTextId = R.id.id_co_taxometer_tx_time;
    int timeMinTextId = R.id.id_co_taxometer_tx_time_min;
    int idleCaptionTextId = R.id.id_co_taxometer_tx_idle_caption;
    int idleTextId = R.id.id_co_taxometer_tx_idle;
    int idleMinTextId = R.id.id_co_taxometer_tx_idle_min;

    int winTripLayoutId = R.id.id_co_ll_win_trip;
    int winTripValueLayoutId = R.id.id_co_ll_win_trip_value;
    int winTripPrefixTextId = R.id.id_co_win_trip_tx_prefix;
    int winTripValueTextId = R.id.id_co_win_trip_tx_value;
    int winTripDescriptionTextId = R.id.id_co_win_trip_tx_description;

    int thanksTextId = R.id.id_co_thanks_tx;

    /**
     * Found in bindViews and written by refreshContent without a null check.
     */
    TextView totalCostText;
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ErrorReporter.debug("FragmentCompliteOrder: onCreateView()");
        // rootView must be assigned before bindViews, because setTextById and hideById do nothing
        // while it is null.
        rootView = inflater.inflate(R.layout.complite_order, container, false);
        bindViews(rootView);
        return rootView;
    }

    /**
     * Silently does nothing when the id is not positive, the view is missing or it is not a
     * TextView.
     */
    protected void setTextById(int id, String value) {
        if (id > 0 && rootView != null) {
            View view = rootView.findViewById(id);
            if ((view != null) && (view instanceof TextView))
                ((TextView) view).setText(value);
        }
    }

    public CompleteOrderFragment(CompleteOrderHost host, Logger logger, OrderModel order, AppHost appHost, CommandListener orderButtonsListener) {
        super(host, logger, appHost, orderButtonsListener);
        // Passes host on to attach, where it is cast to CompleteOrderHost. Any other view
        // fails there with ClassCastException.
        attach(host, order, appHost, orderButtonsListener);
    }

    public void attach(CommandView host, OrderModel order, AppHost appHost, CommandListener orderButtonsListener) {
        super.init(host, appHost, orderButtonsListener);
        this.host = (CompleteOrderHost)host;
        this.order = order;
    }

    /**
     * Sections run in a fixed order. The first exception jumps to the catch, so every later
     * section keeps its inflated state.
     */
    void refreshContent() {
        try {
            // in test mode the screen is filled with sample values
            if (AppState.isTestMode()) {
                ErrorReporter.info("\u0417\u0430\u0432\u0435\u0440\u0448\u0435\u043d\u0438\u0435 \u0437\u0430\u043a\u0430\u0437\u0430: \u043e\u0431\u043d\u043e\u0432\u043b\u044f\u0435\u043c \u0441\u043e\u0434\u0435\u0440\u0436\u0438\u043c\u043e\u0435 \u043e\u043a\u043d\u0430");
                // Writes sample values into host before any reads below, so test mode shows these
                // figures instead of the order's.
                host.setDiscountValues(222D, 366D, 888D);
                host.setBonusValues(5005D, 55555D);
                host.setWinTrip("wt", 500D, (byte) 0 ,0);
                host.setTotalCost(88000D);
            }

            if (discountLayoutId != 0) {
                // With no discount the whole discount layout is hidden. With a discount the layout
                // stays, the trip and discount texts are filled, and the trip cost and discount
                // cost views are hidden. Amounts are truncated to whole numbers by intValue.
                int hideId = discountLayoutId;
                if (host.hasDiscount() == true) {
                    setTextById(discountTripTextId, String.format(getString(ru.calbeto.taxi.driver.maxima.R.string.small_screen__cost_for_discount), Integer.valueOf(host.getCostForDiscount().intValue())));
                    hideById(discountTripCostTextId);
                    setTextById(discountTextId, String.format(getString(ru.calbeto.taxi.driver.maxima.R.string.small_screen__discount), Integer.valueOf(host.getDiscount().intValue())));
                    hideId = discountCostTextId;
                }
                hideById(hideId);
            }

            if (winTripLayoutId != 0) {
                if (host.isWinTrip()) {
                    String title = host.getWinTripTitle();

                    if (!StringUtils.isNullOrEmpty(title)) {

                        String strDesc;
                        int cntOrdersToWin = host.getOrdersLeftToWin();
                        // A positive count shows how many orders are left. Zero or a negative
                        // count means the win is reached, and its value is shown.
                        if (cntOrdersToWin > 0)
                            strDesc = String.format(getString(ru.calbeto.taxi.driver.maxima.R.string.win_trip__left_orders), cntOrdersToWin);
                        else {
                            // the first number in the title is the win value
                            String strValue = title.replaceFirst("[^0-9]*", "").replaceFirst(" .*", "").replaceFirst("%.*", "");
                            // TOTAL uses the total wording; any other type, null included, uses
                            // the percent wording.
                            if (host.getWinTripType() == WinTripType.TOTAL)
                                strDesc = String.format(getString(ru.calbeto.taxi.driver.maxima.R.string.win_trip__win_total), strValue);
                            else
                                strDesc = String.format(getString(ru.calbeto.taxi.driver.maxima.R.string.win_trip__win_percent), strValue);
                        }

                        setTextById(winTripDescriptionTextId, strDesc);
                    } else {
                        // With no title, the text depends on the orientation resource: the value
                        // "land" picks the shorter text.
                        if (getString(ru.calbeto.taxi.driver.maxima.R.string.orientation).equalsIgnoreCase("land"))
                            setTextById(winTripDescriptionTextId, getString(ru.calbeto.taxi.driver.maxima.R.string.small_screen__win_trip_short));
                        else
                            setTextById(winTripDescriptionTextId, getString(ru.calbeto.taxi.driver.maxima.R.string.small_screen__win_trip));
                    }
                } else
                    hideById(winTripLayoutId);
            }

            // totalCostText is looked up in bindViews before this call. If it were null, the
            // exception would end this method here.
            totalCostText.setText(String.format(getString(ru.calbeto.taxi.driver.maxima.R.string.small_screen__from_you_total_cost),  StringUtils.formatMoney(host.getTotalCost().doubleValue(), NumberUtils.toFractionDigits(host.getCostRounding()))));
            // Money is formatted with fraction digits derived from the host's cost rounding.
            if (taxometerLayoutId != 0) {
                if (host.isTaxometerUsed()) {
                    long tripTime = host.getTripTime().longValue();
                    // The separator needs both distance and time nonzero after truncation with
                    // longValue. The checks below test the double value with isZero instead, so a
                    // distance of 0.4 still shows "0" but gives no " + ".
                    if ((host.getDistance().longValue() != 0) && ((tripTime != 0)))
                        setTextById(routeInfoPlusTextId, " + ");
                    else hideById(routeInfoPlusTextId);

                    // The route caption is hidden only when both distance and time are zero.
                    if (NumberUtils.isZero(host.getDistance().doubleValue()) && NumberUtils.isZero(host.getTripTime().doubleValue()))
                        hideById(routeInfoTextId);
                    else
                        setTextById(routeInfoTextId, TextResources.get(getActivity(), (short) 77) + " ");

                    if (!NumberUtils.isZero(host.getDistance().doubleValue())) {
                        // Distance and time are shown truncated: 12.9 is displayed as 12.
                        setTextById(distanceTextId, "" + host.getDistance().longValue());
                        setTextById(distanceKmTextId, TextResources.get(getActivity(), (short) 68));
                    } else {
                        hideById(distanceTextId);
                        hideById(distanceKmTextId);
                    }

                    if (!NumberUtils.isZero(host.getTripTime().doubleValue())) {
                        setTextById(timeTextId, "" + host.getTripTime().longValue());
                        setTextById(timeMinTextId, TextResources.get(getActivity(), (short) 80));
                    } else {
                        hideById(timeTextId);
                        hideById(timeMinTextId);
                    }

                    // Idle time gets its caption, number and unit together, or all three are
                    // hidden.
                    if (!NumberUtils.isZero(host.getIdleTime().doubleValue())) {
                        setTextById(idleCaptionTextId, TextResources.get(getActivity(), (short) 150) + ": ");
                        setTextById(idleTextId, "" + host.getIdleTime().longValue());
                        setTextById(idleMinTextId, TextResources.get(getActivity(), (short) 80));
                    } else {
                        hideById(idleCaptionTextId);
                        hideById(idleTextId);
                        hideById(idleMinTextId);
                    }

                } else {
                    hideById(taxometerLayoutId);
                }
            }

            // The credited amount is the smaller of the bonus amount and the absolute bonus
            // balance. For example, an amount of 50 with a balance of -30 shows 30.
            if ((thanksTextId != 0) && (host.hasDriverBonus()))
                setTextById(thanksTextId, String.format("+%s рублей зачислено водителю",  StringUtils.formatNumber(Math.min(host.getBonusAmount(), Math.abs(host.getBonusBalance())), 1, true)));


            // Marks rootView for a fresh measure and layout on the next pass, since texts and
            // visibilities have changed.
            rootView.forceLayout();
        } catch (Exception e) {
            // Logs the exception and swallows it, so a failure here never crashes the screen.
            ErrorLogger.log("\u041e\u0448\u0438\u0431\u043a\u0430 \u043f\u0440\u0438 \u043f\u043e\u043a\u0430\u0437\u0435 \u0438\u0442\u043e\u0433\u043e\u0432\u043e\u0439 \u0441\u0442\u043e\u0438\u043c\u043e\u0441\u0442\u0438 \u0437\u0430\u043a\u0430\u0437\u0430", e);
        }
    }

    @Override
    protected void bindViews(View rootView) {
        bottomButtons = (LinearLayout) rootView.findViewById(R.id.id_co_bottom_buttons);
        totalCostText = (TextView) rootView.findViewById(costTextId);
        refreshContent();
        super.bindViews(rootView);
    }

    @Override
    protected View findFirstCommand(View rootView) {
        return rootView.findViewById(R.id.co_b_first_command);
    }
    @Override
    protected View findSecondCommand(View rootView) {
        return rootView.findViewById(R.id.co_b_second_command);
    }

    /**
     * GONE removes the view from layout as well as hiding it. Missing views and ids that are not
     * positive are ignored, the same as in setTextById.
     */
    protected void hideById(int id) {
        if (id > 0 && rootView != null) {
            View view = rootView.findViewById(id);
            if (view != null) {
                if (view instanceof ViewGroup)
                    ((ViewGroup) view).setVisibility(View.GONE);
                else view.setVisibility(View.GONE);
            }
        }
    }

}
