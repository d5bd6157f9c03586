/*
 * Shows the running fare of an order: current cost, pricing rules, distance and time travelled,
 * satellite count and interval state. All of these are read from OrderService's TaxometerState
 * whenever events 31 to 35 arrive. initialize stores the TaxometerWindow, which supplies the
 * tariff name and the ids of the primary and secondary commands. onCreateView keeps the root view
 * and the activity, then bindViews looks up each control and draws once. handleAction asks for
 * confirmation before finishing an order, and maps the window's two command ids to OrderService
 * calls before closing the window.
 */
package ru.calbeto.taxi.driver.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import ru.calbeto.core.Account;
import ru.calbeto.core.Logger;
import ru.calbeto.core.events.AnalyticsEvent;
import ru.calbeto.core.events.EventSender;
import ru.calbeto.taxi.driver.AppState;
import ru.calbeto.taxi.driver.app.AppHost;
import ru.calbeto.taxi.driver.app.access.AccessChecker;
import ru.calbeto.taxi.driver.app.taxometer.TaxometerState;
import ru.calbeto.taxi.driver.maxima.R;
import ru.calbeto.taxi.driver.service.OrderService;
import ru.calbeto.taxi.driver.texts.TextResources;
import ru.calbeto.taxi.driver.ui.CommandListener;
import ru.calbeto.taxi.driver.ui.CommandView;
import ru.calbeto.taxi.driver.ui.TaxometerWindow;
import ru.calbeto.taxi.driver.ui.controls.TaxometerListener;
import ru.calbeto.taxi.driver.utils.DialogUtils;
import ru.calbeto.taxi.driver.utils.ErrorLogger;
import ru.calbeto.taxi.driver.utils.ErrorReporter;
import ru.calbeto.taxi.driver.util.OrderModel;
import ru.calbeto.taxi.driver.utils.StringUtils;
import ru.calbeto.taxi.driver.common.NumberUtils;

/**
 * Основное окно исполнения заказа
 */
public class TaxometerFragment extends BaseFragment2 implements TaxometerListener {
	View rootView;
	OrderModel pricingInfo;
	
	// контролы
	TextView intervalTypeView;
	TextView satellitesView;
	TextView currentCostView;
	TextView tariffPrefixView;
	TextView tariffNameView;
	ImageView calculatingByTimeIcon;
	ImageView missingSatellitesIcon;
	TextView distanceRuleView;
	TextView timeRulePrefixView;
	TextView timeRuleView;
	TextView idleRulePrefixView;
	TextView idleRuleView;
	TextView pathInfoView;
	
	TaxometerWindow taxometerWindow;
	Activity activity;
	
	/**
	 * Last state key reported. Starting empty means the first non-empty key is reported, and after
	 * that each change of key, ignoring case, is reported once.
	 */
	String lastStateKey = "";
	
	public TaxometerFragment(TaxometerWindow aTaxoWindow, Logger aHandler,
							 OrderModel aInfo, AppHost aHost, CommandListener aCommandListener) {
		super(aTaxoWindow, aHandler, aHost, aCommandListener);
		initialize(aTaxoWindow, aInfo, aHost, aCommandListener);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ErrorReporter.info("FragmentTaxometerNew: onCreateView()");

		rootView = inflater.inflate(R.layout.taxometer, container, false);
		// activity and rootView are stored before bindViews, because updateViews, called from
		// bindViews, returns early while either is null.
		activity = getActivity();
    	
		bindViews(rootView);
		
        return rootView;
	}	
	
	// текст текущего состояния таксометра
	public String getStateText(Context aContext, byte aStateCode) 
	{
		// Codes 1 and 2 share the going text. Any code without a case, including the 0 used when
		// there is no interval, yields "-".
		switch (aStateCode) {
	        case 1:
	        	return aContext.getString(R.string.taxometer_going);
	        case 2:
	        	return aContext.getString(R.string.taxometer_going);
	        case 3:
	        	return aContext.getString(R.string.taxometer_idle);
	        case 4:
			{
				return TextResources.get(aContext, (short) 154);
	        }
	        case 5:
			{
				return TextResources.get(aContext, (short) 156);
	        }
	    }
		return "-"; 
	}
	
	String formatPrice(String aUnparsedCurrencyChar, String aName, double aValue, int aPricePeriod, int aFreeDistance)
	{
		// A zero rate gives an empty string, which callers use to blank the matching prefix label.
		if (aValue == 0)
			return "";
		
		final StringBuilder b = new StringBuilder();
		
		// добавим сведения о бесплатных киллометрах (если они есть)
		if (aFreeDistance != 0)
		{
	    	b.append("первые");
	    	b.append(" ");
	    	b.append(aFreeDistance);
	    	b.append(aName);
	    	b.append(" ");
	    	b.append("-");
	    	b.append(" ");
	    	b.append("бесплатно, далее ");
		}
		
		// добавим стоимость
		b.append(StringUtils.formatFixed(aValue, 2));
		
		b.append(aUnparsedCurrencyChar);
		
		// дабавим период
		if (aPricePeriod == 1)
			b.append("/");
		else{
			b.append("/");
			b.append(aPricePeriod);
		}
		
		b.append(aName);
		
		return b.toString();
	}
	
	/**
	 * These listener callbacks do nothing here; redraws come only through handleEvent.
	 */
	@Override
	public void onTimeChanged(final byte aState, final int aValue) {
	}

	@Override
	public void onIntervalChanged(int type) {
	}
	
	public void initialize(CommandView aTaxoWindow, OrderModel aInfo, AppHost aHost, CommandListener aCommandListener) {
		super.init(aTaxoWindow, aHost, aCommandListener);
		// The cast requires a TaxometerWindow; any other CommandView throws ClassCastException
		// here.
		taxometerWindow = (TaxometerWindow) aTaxoWindow;
		pricingInfo = aInfo;
	}
	
	@Override
	public boolean handleEvent(AnalyticsEvent message) {
		switch (message.id) {
		// Events 31 to 35 all redraw from the current state and are consumed.
		case 31:
		case 32:
		case 33:
		case 34:
		case 35:
			updateViews();
			return true;
		default:
			return super.handleEvent(message);
		}
	}
	
    void updateViews()
    {
    	// Any exception during the redraw is logged and not rethrown, so one bad state value does
    	// not break event handling.
    	try
    	{
    		if (AppState.isDebugEnabled())
    			ErrorReporter.debug("Taxometer: обновляем содержимое окна");

    		// These checks run before any control is touched. Drawing is skipped while the
    		// fragment is detached, has no activity, has not yet created its view, or has been
    		// closed.
    		if (isDetached())
        		return;
    		
        	if (getActivity() == null)
        		return;
        	
        	if (activity == null || rootView == null)
        		return;
        	
        	if (closed)
        		return;
        	
        	final String currencyChar = getString(R.string.currency_char);
            
            tariffPrefixView.setText("Тариф: ");
            tariffNameView.setText(taxometerWindow.tariffName);
            
            // The account setting only hides the satellite view. Its count text is still refreshed
            // at the end of each redraw.
            if (Account.getInstance().isSatelliteInfoHidden()) {
            	satellitesView.setVisibility(View.GONE);
            } else {
            	satellitesView.setVisibility(View.VISIBLE);
            }
            
            final TaxometerState ts = OrderService.getInstance().getTaxometerState();
            
            // Event 160 carries the new state key whenever it differs from the last one seen,
            // ignoring case.
            if (!lastStateKey.equalsIgnoreCase(ts.stateKey)) {
            	EventSender.send(new AnalyticsEvent(160, ts.stateKey));
            	lastStateKey = ts.stateKey;
            }
            
            // текущий расчет стоимости 
            byte intervalType = ts.interval != null ? ts.interval.getType() : 0;
            
            if (ts.interval != null && intervalType == 1) {
            	calculatingByTimeIcon.setVisibility(View.VISIBLE);
            } else {
            	calculatingByTimeIcon.setVisibility(View.GONE);
            }
            
            // Mode 1 shows only the distance rule and mode 2 only the time rule. Mode 0 shows
            // both, with "В пробке: " before the time rule when it is not empty. Any other mode
            // leaves these three views as they were.
            if (ts.calculationMode == 1) {
            	timeRulePrefixView.setText("");
            	timeRuleView.setText("");
            	distanceRuleView.setText(formatPrice(currencyChar, TextResources.get(activity, (short) 68), ts.rates.getDistancePrice(),
            			ts.rates.distancePeriod, ts.rates.freeDistance));
            } else if (ts.calculationMode == 2) {
            	distanceRuleView.setText("");
            	timeRulePrefixView.setText("");
            	timeRuleView.setText(formatPrice(currencyChar, TextResources.get(activity, (short) 80), ts.rates.getTimePrice(),
            			ts.rates.timePeriod, ts.rates.freeTime));
            } else if (ts.calculationMode == 0) {
            	distanceRuleView.setText(formatPrice(currencyChar, TextResources.get(activity, (short) 68), ts.rates.getDistancePrice(),
            			ts.rates.distancePeriod, ts.rates.freeDistance));
            	
            	final String timeRule = formatPrice(currencyChar, TextResources.get(activity, (short) 80), ts.rates.getTimePrice(),
            			ts.rates.timePeriod, ts.rates.freeTime);            	
            	
            	timeRulePrefixView.setText(StringUtils.isEmpty(timeRule) ? "" : "В пробке: ");
            	timeRuleView.setText(timeRule);
            }
            
            // The idle rule is given 0 as its free amount, so it never gets the free prefix. A
            // zero idle price blanks both idle views.
            if (NumberUtils.isZero(ts.rates.getIdlePrice()) == false) {
            
	            final String idleRule = formatPrice(currencyChar, TextResources.get(activity, (short) 80), ts.rates.getIdlePrice(),
	            		ts.rates.idlePeriod, 0);            	
	            
	            idleRulePrefixView.setText(StringUtils.isEmpty(idleRule) ? "" : "Остановка: ");
	            idleRuleView.setText(idleRule); 
            }
            else
            {
            	idleRulePrefixView.setText("");
            	idleRuleView.setText("");
            }
            
            intervalTypeView.setText(getStateText(activity, intervalType).toUpperCase());

            // аптейтим ставку по срабатыванию очередного/всех интервалов интервалов
            boolean showSep = false;
            
            // Only non-zero parts are joined. For example, zero distance, travel time 7 and idle
            // time 2 give "7", resource 80, then ", остановка: 2" and resource 80 again. A " + "
            // is placed only between distance and travel time.
            final StringBuilder sb = new StringBuilder();
            
            if (NumberUtils.isZero(ts.distance) == false) {
            	sb.append(StringUtils.formatNumber(ts.distance, 3));
            	sb.append(TextResources.get(activity, (short) 68));
            	showSep = true;
            }
            
            if (ts.travelTime != 0) {
            	if (showSep) {
            		sb.append(" ");
            		sb.append("+");
            		sb.append(" ");
            	}
            	sb.append(ts.travelTime);
                sb.append(TextResources.get(activity, (short) 80));
                showSep = true;
            }
            
            if (ts.idleTime != 0) {
                if (showSep) {
                	sb.append(',');
                	sb.append(" ");
                }
                sb.append("остановка: ");
                sb.append(ts.idleTime);
                sb.append(TextResources.get(activity, (short) 80));
            }
            
            pathInfoView.setText(sb.toString());
            
            // The cost uses as many fraction digits as NumberUtils derives from the state's
            // currency, followed by the currency char.
            currentCostView.setText(StringUtils.formatAmount(ts.cost, NumberUtils.toFractionDigits(ts.currency), false) + currencyChar);
                        
            satellitesView.setText("" + Account.getSatelliteCount());
            
            rootView.requestLayout();
    	}
    	catch (Exception e)
    	{
    		ErrorLogger.error("Ошибка при обновлении таксометра", e);
    	}
    }
	
    @Override
    protected void bindViews(View aView) {
		// This layout's bottom button bar, set before super.bindViews runs.
		bottomButtons = (LinearLayout)aView.findViewById(R.id.id_tx_bottom_buttons_internal);
		
		intervalTypeView = (TextView)aView.findViewById(R.id.id_tx_current_interval_type);
        satellitesView = (TextView)aView.findViewById(R.id.id_tx_satellites);
        currentCostView = (TextView)aView.findViewById(R.id.id_tx_current_cost);
        pathInfoView = (TextView)aView.findViewById(R.id.id_tx_path_info_value);
        
        tariffPrefixView = (TextView)aView.findViewById(R.id.id_tx_pricing_rules_tariff_prefix);
        tariffNameView = (TextView)aView.findViewById(R.id.id_tx_pricing_rules_tariff_name);
        calculatingByTimeIcon = (ImageView)aView.findViewById(R.id.iv_calculating_by_time);
        missingSatellitesIcon = (ImageView)aView.findViewById(R.id.iv_missing_sattelites);
        
        distanceRuleView = (TextView)aView.findViewById(R.id.id_tx_pricing_rules_distance);
        timeRulePrefixView = (TextView)aView.findViewById(R.id.id_tx_pricing_rules_time_prefix);
        timeRuleView = (TextView)aView.findViewById(R.id.id_tx_pricing_rules_time);
        
        idleRulePrefixView = (TextView)aView.findViewById(R.id.id_tx_pricing_rules_idle_prefix);
        idleRuleView = (TextView)aView.findViewById(R.id.id_tx_pricing_rules_idle);
        
        // Draws once as soon as every control is found, before the base class binds the bottom
        // buttons.
        updateViews();
        
        super.bindViews(aView);    	
    }
	
   	@Override
	protected View findFirstCommand(View aView) {
		return aView.findViewById(R.id.ct_b_first_command);
	}

   	@Override
	protected View findSecondCommand(View aView) {
		return aView.findViewById(R.id.ct_b_second_command);
	}
   
   	@Override
	protected boolean handleAction(int aCommandId, int aPurpose) {
		boolean ok = false;
		
		switch (aCommandId) {
		// Command 18 shows a confirmation dialog only when AccessChecker allows it. The positive
		// button sends 18 back through commandHandler, and the method returns true without closing
		// the window. If access is denied, the command falls through to super.handleAction.
		case 18:
			// завершение заказа с подтверждением
			
			if (AccessChecker.getInstance().isAllowed(18, notifier)) {
				final AlertDialog.Builder aDialogBuilder = new AlertDialog.Builder(activity);
				aDialogBuilder.setMessage("Завершить заказ?");
				aDialogBuilder.setPositiveButton(TextResources.get(activity, (short) 191), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						commandHandler.sendMessage(18, 0);
					}
				});
				
				aDialogBuilder.setNegativeButton(TextResources.get(activity, (short) 190), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}
				});
				
				aDialogBuilder.setCancelable(true);
				
				final AlertDialog aDialog = aDialogBuilder.create();
				aDialog.show();
				DialogUtils.adjust(getActivity(), aDialog, true, true);
				return true;
			}
			break;
		default:
			// The window's command ids decide whether the primary or the secondary OrderService
			// command runs.
			if (aCommandId == taxometerWindow.primaryCommandId) {
				OrderService.getInstance().runPrimaryCommand();
				ok = true;
			} else if (aCommandId == taxometerWindow.secondaryCommandId) {
				OrderService.getInstance().runSecondaryCommand();
				ok = true;
			}			
			break;
		}
		
		// Only the default branch sets ok. Each of its commands is followed by onCommandHandled
		// and closing the window, and anything unmatched goes to the base class.
		if (ok) {
	    	commandHandler.onCommandHandled();
	    	closeWindow();
	    	return true;
		} else {
			return super.handleAction(aCommandId, aPurpose);
		}
	}	
}
