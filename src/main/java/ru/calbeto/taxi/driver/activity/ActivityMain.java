/*
 * Runs the main screen's life: ActivityBase.onCreate calls initViews, which loads the settings,
 * adds the connected fragment, prepares the registration steps and registers the handler with
 * OrderService. From then on, each service event reaches handleEvent on the main looper. The
 * connected fragment sees it first, and the switch takes only the ids it leaves. The
 * CommandListener methods pass the screens' requests straight to OrderService. releaseContent
 * undoes the handler registration when the activity is destroyed.
 */
package ru.calbeto.taxi.driver.activity;

import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;

import ru.calbeto.core.events.AnalyticsEvent;
import ru.calbeto.taxi.driver.Settings;
import ru.calbeto.taxi.driver.auction.model.OrderOffer;
import ru.calbeto.taxi.driver.commands.CommandResult;
import ru.calbeto.taxi.driver.events.AlertData;
import ru.calbeto.taxi.driver.events.AuctionData;
import ru.calbeto.taxi.driver.events.AuctionRequestEvent;
import ru.calbeto.taxi.driver.events.auction.AuctionRequest;
import ru.calbeto.taxi.driver.fragments.AssignOrderFragment;
import ru.calbeto.taxi.driver.fragments.AuctionConfirmationFragment;
import ru.calbeto.taxi.driver.fragments.AuctionFragment;
import ru.calbeto.taxi.driver.fragments.ClientSignPopup;
import ru.calbeto.taxi.driver.fragments.ConnectedController;
import ru.calbeto.taxi.driver.fragments.ConnectedFragment;
import ru.calbeto.taxi.driver.fragments.MessageListPopup;
import ru.calbeto.taxi.driver.fragments.MessagePopup;
import ru.calbeto.taxi.driver.fragments.TakeOrderFragment;
import ru.calbeto.taxi.driver.maxima.R;
import ru.calbeto.taxi.driver.model.messages.MessageList;
import ru.calbeto.taxi.driver.model.offers.AssignOrderModel;
import ru.calbeto.taxi.driver.model.offers.AuctionConfirmationModel;
import ru.calbeto.taxi.driver.model.offers.AuctionModel;
import ru.calbeto.taxi.driver.selfregister.RegisterSteps;
import ru.calbeto.taxi.driver.selfregister.ScreenData;
import ru.calbeto.taxi.driver.service.OrderService;
import ru.calbeto.taxi.driver.ui.CommandListener;
import ru.calbeto.taxi.driver.ui.CommandView;
import ru.calbeto.taxi.driver.ui.MessageItem;
import ru.calbeto.taxi.driver.util.Price;

/**
 * The app's start: the connected screen, fed by the service's state views (event 13), with the
 * offers and popups the service or the order list asks for (event 66) over it until event 67, the
 * wait of events 19 and 20, and the self-registration steps of event 90. It reads the settings
 * from the app's preferences at its start.
 */
public class ActivityMain extends ActivityBase implements CommandListener {
    /**
     * Payload is a ScreenData, which RegisterSteps shows in the main_register container.
     */
    public static final int EVENT_REGISTER_STEP = 90;

    /**
     * Shared with the connected fragment; event 13 replaces its current state view.
     */
    final ConnectedController controller = new ConnectedController();
    ConnectedFragment connected;
    RegisterSteps registerSteps;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.app_name);
    }

    @Override
    protected String getSubtitleText() {
        return null;
    }

    @Override
    protected void initViews() {
        Settings.getInstance().load(PreferenceManager.getDefaultSharedPreferences(this));
        // This activity is passed three times, as the Logger, the AppHost and the CommandListener
        // the fragment works through.
        connected = new ConnectedFragment(controller, this, null, this, this);
        // commit only schedules the transaction, so the fragment is attached after initViews
        // returns, not during it.
        getSupportFragmentManager().beginTransaction().add(R.id.main_content, connected).commit();
        registerSteps = new RegisterSteps(this, R.id.main_register);
        // Registered last, once connected and registerSteps exist, since handleEvent uses both.
        OrderService.getInstance().registerHandler(handler);
    }

    @Override
    protected void releaseContent() {
        OrderService.getInstance().unregisterHandler(handler, false);
    }

    @Override
    protected void handleEvent(AnalyticsEvent event) {
        // The connected fragment gets first refusal; when it returns true, the event never reaches
        // the switch below.
        if (connected.handleEvent(event))
            return;
        switch (event.id) {
            case 13:
                // The payload must be a CommandView; after it is stored, the connected screen
                // drops back to its default view to show it.
                controller.setCurrentStateView((CommandView) event.data);
                connected.resetToDefaultView();
                break;
            case 19:
            case 20:
                // Event 19 turns the waiting state on (true) and event 20 turns it off (false).
                connected.setWaiting(event.id == 19);
                break;
            case 66:
                showPopup(event.data);
                break;
            case 67:
                // Null when no popup is open, in which case 67 does nothing.
                Fragment popup = getSupportFragmentManager().findFragmentById(R.id.main_overlay);
                if (popup != null)
                    getSupportFragmentManager().beginTransaction().remove(popup).commitAllowingStateLoss();
                break;
            case EVENT_REGISTER_STEP:
                registerSteps.show((ScreenData) event.data);
                break;
            default:
                // Unknown ids fall to the base class, which handles permission requests.
                super.handleEvent(event);
        }
    }

    /**
     * Back leaves a registration step; otherwise it returns to the status tab from another tab, and
     * on the status tab it closes the launcher with its presenter in place.
     */
    @Override
    public void onBackPressed() {
        // A fragment in main_register means a registration step is on screen, so the default back
        // handling applies to it.
        if (getSupportFragmentManager().findFragmentById(R.id.main_register) != null)
            super.onBackPressed();
        else if (!connected.goToStatusTab())
            finish();
    }

    /**
     * Shows the offer or popup for the payload over the connected screen. An auction asked for by
     * its id is asked of the service, which sends the auction itself.
     */
    void showPopup(Object data) {
        // Stays null for AuctionData and for any payload type not listed, so the overlay is then
        // left as it is.
        Fragment popup = null;
        if (data instanceof AssignOrderModel) {
            AssignOrderFragment f = new AssignOrderFragment();
            f.setOrderModel((AssignOrderModel) data);
            popup = f;
        } else if (data instanceof AuctionModel) {
            AuctionFragment f = new AuctionFragment();
            f.setAuctionModel((AuctionModel) data);
            popup = f;
        } else if (data instanceof AuctionConfirmationModel) {
            AuctionConfirmationFragment f = new AuctionConfirmationFragment();
            f.setConfirmationModel((AuctionConfirmationModel) data);
            popup = f;
        } else if (data instanceof OrderOffer || data instanceof AuctionRequestEvent) {
            TakeOrderFragment f = new TakeOrderFragment();
            // A ready OrderOffer is used as given; a list row's request is first turned into one
            // by offer.
            f.setOrder(data instanceof OrderOffer ? (OrderOffer) data : offer(((AuctionRequestEvent) data).request));
            popup = f;
        } else if (data instanceof MessageItem || data instanceof AlertData) {
            MessagePopup f = new MessagePopup();
            if (data instanceof MessageItem)
                f.setContent(((MessageItem) data).getTitle(), ((MessageItem) data).getContent());
            else
                f.setContent(((AlertData) data).title, ((AlertData) data).text);
            popup = f;
        } else if (data instanceof MessageList) {
            MessageListPopup f = new MessageListPopup();
            f.setMessages((MessageList) data);
            popup = f;
        } else if (data instanceof String) {
            ClientSignPopup f = new ClientSignPopup();
            f.setSignature((String) data);
            popup = f;
        } else if (data instanceof AuctionData) {
            OrderService.getInstance().send(data);
        }
        // replace keeps at most one popup in main_overlay: a new payload swaps out whatever popup
        // was open.
        if (popup != null)
            getSupportFragmentManager().beginTransaction().replace(R.id.main_overlay, popup).commitAllowingStateLoss();
    }

    /**
     * A list row's auction request as an order to take at the preselected price.
     */
    static OrderOffer offer(AuctionRequest request) {
        // The request must carry at least one price: get(0) on an empty vector throws. The first
        // price is the fallback choice.
        Price price = request.prices.get(0);
        // The loop does not stop at a match, so the last matching price wins. Example: prices 100,
        // 150, 200 with selectedId 150 give 150; a null selectedId or no match gives 100.
        for (Price p : request.prices)
            if (request.selectedId != null && p.value == request.selectedId)
                price = p;
        // The client's cost hint becomes the offer's description.
        return new OrderOffer(request.itemId, request.type, request.costHint, price);
    }

    @Override
    public CommandResult sendRequest(short type, String name, int id, boolean remoteCall) {
        // The service resolves the command by type, name and id, and its result goes back to the
        // caller unchanged.
        return OrderService.getInstance().findCommand(type, name, id, remoteCall);
    }

    @Override
    public void sendCommand(short operationId, int commandId, boolean closeView) {
        OrderService.getInstance().completeCommand(operationId, commandId, closeView);
    }

    /**
     * The connected screen rebuilds its own menu.
     */
    @Override
    public void resetMenu() {
    }

    @Override
    public void refreshData(int code) {
        // The code picks which of the service's views to select.
        OrderService.getInstance().selectView(code);
    }
}
