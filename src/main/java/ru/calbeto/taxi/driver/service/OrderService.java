package ru.calbeto.taxi.driver.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.calbeto.core.events.AnalyticsEvent;
import ru.calbeto.dispatch.DispatchServer;
import ru.calbeto.taxi.driver.app.taxometer.TaxometerState;
import ru.calbeto.taxi.driver.activity.ActivityCustomizing;
import ru.calbeto.taxi.driver.activity.ActivityCustomizing_ForStateView;
import ru.calbeto.taxi.driver.commands.CommandResult;
import ru.calbeto.taxi.driver.model.ContactTarget;
import ru.calbeto.taxi.driver.protocol.requests.OfferRequest;
import ru.calbeto.taxi.driver.protocol.requests.TextRequest;
import ru.calbeto.taxi.driver.protocol.requests.ViewRequest;
import ru.calbeto.taxi.driver.ui.AppViewItem;
import ru.calbeto.taxi.driver.ui.CommandView;
import ru.calbeto.taxi.driver.ui.MessageItem;
import ru.calbeto.taxi.driver.ui.MessageStore;
import ru.calbeto.taxi.driver.util.Price;
import ru.calbeto.utils.platform.app.AppUtils;

/**
 * The app's side of the dispatch service: it sends the app's requests to the server and hands
 * each event to the registered handlers, as a message whose what is the event id and whose obj
 * is the event.
 */
public final class OrderService {
    private static final OrderService instance = new OrderService();

    final List<Handler> handlers = new ArrayList<>();
    final List<Handler> stateHandlers = new ArrayList<>();
    final Map<Long, AppViewItem> views = new HashMap<>();
    /**
     * The driver's current state view, the last one event 13 gave the screens.
     */
    AppViewItem stateView;
    ContactTarget contactTarget;
    /**
     * What the taxometer has counted for the order under way; event 31 tells the screens of a change.
     */
    final TaxometerState taxometerState = new TaxometerState();

    public static OrderService getInstance() {
        return instance;
    }

    public synchronized void registerHandler(Handler handler) {
        handlers.add(handler);
    }

    public synchronized void registerStateHandler(Handler handler, boolean state) {
        (state ? stateHandlers : handlers).add(handler);
    }

    public synchronized void unregisterHandler(Handler handler, boolean state) {
        (state ? stateHandlers : handlers).remove(handler);
    }

    /**
     * Hands the event to every registered handler. Event 13 sets the driver's state view; event 37
     * with a view shows that view once, here, whatever the handlers then do with it.
     */
    public synchronized void deliver(AnalyticsEvent event) {
        if (event.id == 13)
            stateView = (AppViewItem) event.data;
        if (event.id == 37 && event.data instanceof AppViewItem)
            showView((AppViewItem) event.data);
        List<Handler> all = new ArrayList<>(handlers);
        all.addAll(stateHandlers);
        for (Handler handler : all)
            handler.obtainMessage(event.id, event).sendToTarget();
    }

    public void send(Object request) {
        DispatchServer.getInstance().receive(request);
    }

    /**
     * Tells the server that the offer on screen is gone without an answer (its countdown ended).
     */
    public void resetOfferState() {
        send(new OfferRequest(OfferRequest.RESET, null, 0, 0, 0));
    }

    public void replyToOffer(int value, int requestId) {
        send(new OfferRequest(OfferRequest.REPLY, null, value, 0, requestId));
    }

    public void sendAuctionBid(String orderId, Price price, Price time) {
        send(new OfferRequest(OfferRequest.BID, new String[] {orderId}, price.value, time.value, 0));
    }

    public void takeOrders(String[] orderIds, int value, int requestType) {
        send(new OfferRequest(OfferRequest.TAKE, orderIds, value, 0, requestType));
    }

    public void sendMessage(String text) {
        send(new TextRequest(TextRequest.MESSAGE, text, 0));
    }

    /**
     * Keeps a message from the server in the message store and asks the app to show it (event 66,
     * the event that shows offers and popups; event 67 takes them away).
     */
    public void receiveMessage(MessageItem message) {
        MessageStore.getInstance().addMessage(message);
        deliver(new AnalyticsEvent(66, message));
    }

    public synchronized AppViewItem getView(long id) {
        return views.get(id);
    }

    /**
     * Keeps the view and starts the screen that shows it, with the view's id in the "id_view" extra:
     * the small window for the driver's state view, ActivityCustomizing for any other.
     */
    public void showView(AppViewItem view) {
        Class<?> screen;
        synchronized (this) {
            views.put(view.getId(), view);
            screen = stateView != null && stateView.getId() == view.getId()
                    ? ActivityCustomizing_ForStateView.class : ActivityCustomizing.class;
        }
        Context context = AppUtils.getContext();
        Intent intent = new Intent(context, screen).putExtra("id_view", view.getId());
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public synchronized void removeView(CommandView view) {
        if (view != null)
            views.remove(view.getId());
    }

    public void selectView(int viewId) {
        send(new ViewRequest(ViewRequest.SELECT_VIEW, viewId, 0, 0, null, null));
    }

    public CommandResult findCommand(short type, String name, int id, boolean remoteCall) {
        CommandResult command = new CommandResult(type, name, id, remoteCall);
        send(command);
        return command;
    }

    public void processCommand(int code, int keyVersion) {
        send(new ViewRequest(ViewRequest.COMMAND, 0, code, keyVersion, null, null));
    }

    /**
     * Sends a view's command; a command that closes the view also closes its screen (event 16),
     * and only the screen of the view of that operation that the command closes.
     */
    public void completeCommand(short operationId, int commandId, boolean closeView) {
        send(new ViewRequest(ViewRequest.COMPLETE, 0, commandId, operationId, null, null));
        if (!closeView)
            return;
        List<AppViewItem> all;
        synchronized (this) {
            all = new ArrayList<>(views.values());
        }
        for (AppViewItem view : all)
            if (view instanceof CommandView && ((CommandView) view).getOperationId() == operationId
                    && ((CommandView) view).closesOn(commandId))
                deliver(new AnalyticsEvent(16, view.getId()));
    }

    public void sendSelection(String[] values, int commandId, short operationId) {
        send(new ViewRequest(ViewRequest.SELECTION, 0, commandId, operationId, values, null));
    }

    public void sendItems(long viewId, String[] ids, int type, String params) {
        send(new ViewRequest(ViewRequest.ITEMS, viewId, type, 0, ids, params));
    }

    public synchronized ContactTarget getContactTarget() {
        return contactTarget;
    }

    public synchronized void setContactTarget(ContactTarget contactTarget) {
        this.contactTarget = contactTarget;
    }

    public TaxometerState getTaxometerState() {
        return taxometerState;
    }

    public void runPrimaryCommand() {
        send(new ViewRequest(ViewRequest.TAXOMETER_PRIMARY, 0, 0, 0, null, null));
    }

    public void runSecondaryCommand() {
        send(new ViewRequest(ViewRequest.TAXOMETER_SECONDARY, 0, 0, 0, null, null));
    }
}
