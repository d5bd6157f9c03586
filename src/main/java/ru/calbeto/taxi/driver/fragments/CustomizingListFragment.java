/*
 * Shows a ListSelectionView either as plain simple rows or as selectable rows through
 * CustomizingListAdapter, with command buttons and an optional map panel. onCreateView picks the
 * adapter and row layouts from the list type. Row taps reach onItemAction, which sends a command,
 * posts an auction event or defers to the base class. handleEvent applies list, item and auction
 * updates to the adapter and passes any event it does not consume to the map fragment. While
 * started, location updates can open the map once near the target, after showMapFragment has
 * checked storage and location permissions.
 */
package ru.calbeto.taxi.driver.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Vector;

import ru.calbeto.core.Logger;
import ru.calbeto.core.messaging.AddedItemData;
import ru.calbeto.core.events.AnalyticsEvent;
import ru.calbeto.core.events.EventSender;
import ru.calbeto.core.messaging.PermissionRequest;
import ru.calbeto.location.LocationListener;
import ru.calbeto.location.LocationService;
import ru.calbeto.taxi.driver.Settings;
import ru.calbeto.taxi.driver.app.AppHost;
import ru.calbeto.taxi.driver.events.AlertData;
import ru.calbeto.taxi.driver.events.AuctionData;
import ru.calbeto.taxi.driver.events.AuctionRequestEvent;
import ru.calbeto.taxi.driver.events.auction.AuctionRequest;
import ru.calbeto.taxi.driver.maxima.R;
import ru.calbeto.taxi.driver.utils.ErrorLogger;
import ru.calbeto.taxi.driver.utils.ErrorReporter;
import ru.calbeto.taxi.driver.util.OrderModel;
import ru.calbeto.taxi.driver.util.Price;
import ru.calbeto.taxi.driver.utils.StringUtils;
import ru.calbeto.taxi.driver.ui.AuctionItem;
import ru.calbeto.taxi.driver.ui.CommandItem;
import ru.calbeto.taxi.driver.ui.CommandListener;
import ru.calbeto.taxi.driver.ui.ConfirmableItem;
import ru.calbeto.taxi.driver.ui.ItemUpdate;
import ru.calbeto.taxi.driver.ui.ListSelectionView;
import ru.calbeto.taxi.driver.ui.SelectableItem;
import ru.calbeto.taxi.driver.ui.adapters.ItemAdapter;
import ru.calbeto.taxi.driver.ui.adapters.SimpleItemAdapter;
import ru.calbeto.utils.geo.Coordinate;
import ru.calbeto.utils.platform.app.AppUtils;

public class CustomizingListFragment extends BaseFragment2<ListSelectionView> implements LocationListener, MapHost {

    ListView contentList;
    ItemAdapter listAdapter;
    View mapButton;
    View extraContent;
    /**
     * Set when the map fragment is first created, so later openings reuse it instead of adding
     * another.
     */
    private boolean extraAdded;
    /**
     * Holds the MapRouteFragment weakly; it stays null until the map has been shown once.
     */
    WeakReference extraFragmentRef;
    /**
     * Set only when the view has simple items; listAdapter is then left null.
     */
    SimpleItemAdapter simpleAdapter;
    /**
     * Never reset here, so the map opens by itself at most once per fragment instance.
     */
    boolean mapAutoShown = false;
    OrderModel model;

    /**
     * setOrderData runs init again and stores the model, the same path used when new order data
     * arrives later.
     */
    public CustomizingListFragment(ListSelectionView lsv, Logger logger, OrderModel model, AppHost host, CommandListener commandListener) {
        super(lsv, logger, host, commandListener);
        setOrderData(lsv, model, host, commandListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ErrorReporter.log("FragmentCustomizingList: onCreateView()");

        // With no selection view there is nothing to show, and no view is created.
        if (selectionView == null) {
            return null;
        }

        final View rootView = inflater.inflate(R.layout.customizing_list, null);

        contentList = (ListView) rootView.findViewById(R.id.cl_lv_content);

        // Pending added items are merged into the view before its items are read, then cleared so
        // they are not merged a second time.
        Vector addedItems = selectionView.getAddedItems();

        if (addedItems != null && addedItems.size() > 0) {
            selectionView.applyAddedItems(addedItems, selectionView.getAddedItemsMode());
            selectionView.setAddedItems(null);
        }

        items = selectionView.getItems();

        // Simple items take precedence. In that case listAdapter stays null and no item click
        // listener is set, so every listAdapter branch in handleEvent is skipped.
        if (selectionView.getSimpleItems() != null && selectionView.getSimpleItems().size() > 0) {
            simpleAdapter = new SimpleItemAdapter(getActivity().getLayoutInflater(), selectionView.getSimpleItems());
            contentList.setAdapter(simpleAdapter);
        } else {
            // Layout choice by list type: 34 uses the news row with the web row as alternate; 22,
            // 23 or anything above 30000 (for example 30001) uses the v2 order row; all other
            // types use the plain order row. Only type 34 changes the alternate layout.
            int orderType = selectionView.getListType();

            int layoutId = R.layout.list_item_order;

            if (orderType == 34) {
                layoutId = R.layout.list_item_news_v2;
            } else if (orderType == 22 || orderType == 23 || orderType > 30000) {
                layoutId = R.layout.list_item_order_v2;
            }

            int layoutIdAlt;

            if (orderType == 34) {
                layoutIdAlt = R.layout.list_item_order_web;
            } else {
                layoutIdAlt = R.layout.list_item_order;
            }

            // The fragment is passed as the adapter callback, so row callbacks come back here.
            listAdapter = new CustomizingListAdapter(this, getActivity(), this, model, layoutId, layoutIdAlt, R.id.text_img, R.id.text_field, R.id.text_tag, R.layout.list_item_check,
                    R.id.lich_text_field, R.id.lich_check_field, items, selectionView.getId(), selectionView.getAdapterType());

            // Only types 22 and 23 get the distance view.
            if (orderType == 22 || orderType == 23) {
                listAdapter.setDistanceViewId(R.id.distance);
            }

            contentList.setAdapter(listAdapter);

            contentList.setOnItemClickListener(new ListItemClickListener(this));
        }

        // Runs after the adapter is set, whichever of the two adapters was chosen.
        bindViews(rootView);

        // The map button and extraContent are looked up only when the map is enabled; otherwise
        // extraContent stays null and showMapFragment does nothing.
        if (selectionView.isMapEnabled()) {
            rootView.findViewById(R.id.map).setVisibility(View.VISIBLE);
            mapButton = rootView.findViewById(R.id.map);
            mapButton.setVisibility(View.VISIBLE);
            mapButton.setOnClickListener(new MapButtonClickListener(this));
            extraContent = rootView.findViewById(R.id.cl_extra_content);
        }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ErrorReporter.log("FragmentCustomizingList: onCreate()");
        super.onCreate(savedInstanceState);
    }


    /**
     * Pauses the route and shows the list and map button again; extraAdded stays true, so
     * reopening reuses this fragment. Any exception is reported rather than thrown.
     */
    @Override
    public void onMapClosed(MapRouteFragment fragment) {
        try {
            fragment.pause();
            extraContent.setVisibility(View.GONE);
            mapButton.setVisibility(View.VISIBLE);
            contentList.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ErrorReporter.report(ex);
        }
    }


    /**
     * Re-initializes the base with the given view, host and listener and replaces the model.
     */
    public void setOrderData(ListSelectionView lsv, OrderModel model, AppHost host, CommandListener commandListener) {
        super.init(lsv, host, commandListener);
        this.model = model;
    }

    /**
     * The item is marked selected before any branch runs. A confirmable item that needs
     * confirmation and is an active auction posts event 66 and sends no command; other confirmable
     * items send their command with their own parameters. For list type 23, an item whose id is
     * neither empty nor "0" builds an auction request from the view's commands. Everything else
     * goes to the base class.
     */
    @Override
    protected void onItemAction(SelectableItem item) {
        selectionView.selectItem(item.getId());

        if (item.getExtra() != null && item.getExtra() instanceof ConfirmableItem && ((ConfirmableItem) item.getExtra()).needsConfirmation()) {
            if (item.getExtra() instanceof AuctionItem) {
                AuctionItem citem = (AuctionItem) item.getExtra();
                // A driver already in this auction gets an alert; otherwise the auction id is
                // posted.
                if (citem.isAuction()) {
                    if (citem.isDriverInAuction()) {
                        EventSender.send(new AnalyticsEvent(66, new AlertData("", getString(R.string.auction_driver_is_in_auction))));
                    } else {
                        EventSender.send(new AnalyticsEvent(66, new AuctionData(citem.getAuctionId())));
                    }
                    return;
                }
            }

            sendCommand(new String[]{item.getId()}, selectionView.getListType(), ((ConfirmableItem) item.getExtra()).getCommandParams());
        } else {
            if (selectionView.getListType() == 23 && !StringUtils.isEmpty(item.getId()) && !item.getId().equalsIgnoreCase("0")) {
                Vector<CommandItem> commands = selectionView.getCommands();

                CommandItem additionalCommand = selectionView.getAdditionalCommand();

                // the additional command goes to its configured position, or to the end if the list is shorter
                if (additionalCommand != null && selectionView.getAdditionalCommandPosition() > 0) {
                    if (commands.size() >= selectionView.getAdditionalCommandPosition() - 1) {
                        commands.insertElementAt(additionalCommand, selectionView.getAdditionalCommandPosition() - 1);
                    } else {
                        commands.add(additionalCommand);
                    }
                }

                selectionView.setCommands(item, commands);

                // The additional command is preselected when it is in the list; otherwise the
                // first command is.
                Integer selectedId = (additionalCommand != null && commands.contains(additionalCommand)) ? additionalCommand.id : commands.elementAt(0).id;

                String costHint = item.getCostHint();

                Vector<Price> prices = new Vector<Price>();

                // Each command becomes one price from its id and value, in list order.
                for (CommandItem c : commands) {
                    prices.add(new Price(c.id, c.value));
                }

                AuctionRequest request = new AuctionRequest(item.getId(), costHint, prices, selectedId, 23, 0);

                EventSender.send(new AnalyticsEvent(66, new AuctionRequestEvent(request)));

                return;
            }

            super.onItemAction(item);
        }
    }

    @Override
    public void onLocationUpdate(boolean canBeGps, double lat, double lon, double accuracy, long epochTime, int speed) {
        // mapAutoShown is set before showMapFragment, so if that call stops to ask for permissions
        // the map is not opened again automatically.
        if (selectionView.isMapEnabled() && !mapAutoShown) {
            // A user preference can turn automatic opening off.
            boolean allowAutoOpen = !preferences.getBoolean("disable_auto_show_map_for_addr_to", false);

            if (allowAutoOpen && selectionView.isNearTarget(lat, lon, Settings.getInstance().mapAutoShowDistance)) {
                mapAutoShown = true;
                showMapFragment();
            }
        }
    }

    @Override
    public boolean handleEvent(AnalyticsEvent evt) {
        int evtId = evt.id;

        if (evtId == 17) {
            if (selectionView != null && selectionView.getId() == (Long) evt.data) {
                if (listAdapter != null) {
                    // The adapter list is replaced only when the counts differ, for example 3 rows
                    // shown against 5 in the view.
                    if (selectionView.getItems() != null && listAdapter.getCount() != selectionView.getItems().size()) {
                        listAdapter.setItems(selectionView.getItems());
                    }
                    // Added items go into the adapter first, and then into the view's own list.
                    listAdapter.appendItems(selectionView.getAddedItems());
                    selectionView.applyAddedItems(selectionView.getAddedItems(), selectionView.getAddedItemsMode());
                } else if (simpleAdapter != null) {
                    if (selectionView.getSimpleItems() != null && simpleAdapter.getCount() != selectionView.getSimpleItems().size()) {
                        simpleAdapter.setItems(selectionView.getSimpleItems());
                    }
                    selectionView.applyAddedItems(selectionView.getAddedItems(), selectionView.getAddedItemsMode());
                    // The simple list is set again after the merge, so new rows appear.
                    simpleAdapter.setItems(selectionView.getSimpleItems());
                }

                selectionView.updateState();
                updateCommands();
                return true;
            }
        } else if (evtId == 28) {
            if (selectionView != null && selectionView.getId() == (Long) evt.data) {
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
                updateCommands();
                return true;
            }
        } else if (evtId == 30) {
            AddedItemData data = (AddedItemData) evt.data;
            if (selectionView != null && selectionView.getId() == data.orderId) {
                if (listAdapter != null) {
                    // The new row's id is the current count plus one, so with 4 items it is "5".
                    listAdapter.add(new SelectableItem("" + (selectionView.getItems().size()+1), data.text));
                }
                selectionView.updateState();

                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
                updateCommands();
                return true;
            }
        } else if (evtId == 69) {
            Vector<ItemUpdate> auctionUpdates = (Vector<ItemUpdate>) evt.data;
            if (auctionUpdates != null && auctionUpdates.size() > 0) {

                boolean updated = false;

                // Updates reach only selectable rows; with simple rows nothing is updated and the
                // event falls through.
                List<SelectableItem> items = listAdapter != null ? listAdapter.getItems() : null;

                if (items != null && items.size() > 0) {
                    for (SelectableItem selectableItem : items) {
                        if (selectableItem.getExtra() != null) {

                            for (ItemUpdate u : auctionUpdates) {
                                // A row matches when its key equals the update key, ignoring case,
                                // and its kind is the same; every matching pair sets a value, but
                                // the list is refreshed once.
                                if (selectableItem.getExtra().getKey().equalsIgnoreCase(u.getKey()) && selectableItem.getExtra().getKind() == u.getKind()) {
                                    selectableItem.getExtra().setValue(u.getValue());
                                    updated = true;
                                }
                            }
                        }
                    }

                }
                if (updated) {
                    listAdapter.refresh();
                    return true;
                }
            }
        } else if (evtId == 70) {
            String desc = (String) evt.data;

            List<SelectableItem> items = listAdapter != null ? listAdapter.getItems() : null;

            if (items != null && items.size() > 0) {
                for (SelectableItem selectableItem : items) {
                    // Only the first row whose key matches is marked refused; the loop returns
                    // right after the refresh.
                    if (selectableItem.getExtra() != null && selectableItem.getExtra().getKey().equalsIgnoreCase(desc)) {
                        ((AuctionItem) selectableItem.getExtra()).setRefused(true);
                        listAdapter.refresh();
                        return true;
                    }
                }
            }
        }

        // Events not consumed above go to the map fragment while it exists; it is read once, so
        // it cannot be collected between the check and the call.
        MapRouteFragment map = extraFragmentRef != null ? (MapRouteFragment) extraFragmentRef.get() : null;
        if (map != null) {
            map.handleEvent(evt);
        }

        return super.handleEvent(evt);
    }

    @Override
    protected void onFragmentPause() {
        if (listAdapter != null) {
            listAdapter.refresh();
        }

        super.onFragmentPause();
    }


    @Override
    protected void onDataChanged() {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    final void openMap() {
        showMapFragment();
    }

    /**
     * Runs only when the map is enabled. It returns early after asking for storage or location
     * permission, so the map appears only on a later call once access is granted. The first
     * successful call builds the route fragment; every successful call resumes the route and swaps
     * the list for the map panel. Errors are logged, not thrown.
     */
    void showMapFragment() {
        try {
            if (extraContent != null) {
                int check = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (check != PackageManager.PERMISSION_GRANTED) {
                    EventSender.send(new PermissionRequest(AppUtils.getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, getString(R.string.request_permission_for__storage), new String[]{}));
                    return;
                }

                // Coarse location is checked first, and fine location only when coarse is granted,
                // so check holds the first permission that is missing.
                check = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
                if (check == PackageManager.PERMISSION_GRANTED) {
                    check = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
                }

                if (check != PackageManager.PERMISSION_GRANTED) {
                    // Both location permissions are requested together, whichever of the two was
                    // missing.
                    EventSender.send(new PermissionRequest(AppUtils.getContext(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                        getString(R.string.request_permission_for__location), new String[]{}));
                    return;
                }

                if (!extraAdded) {
                    extraAdded = true;

                    MapRouteFragment routeFragment = new MapRouteFragment();
                    routeFragment.attachHost(this);

                    // The title comes only from the selectable list; simple rows give a null
                    // title.
                    CharSequence clientAddr = listAdapter != null ? listAdapter.getAddressText() : null;
                    // Only the first line of the address becomes the title. An empty or null
                    // address (simple rows have none) is passed as is.
                    routeFragment.setTitle(!StringUtils.isEmpty(clientAddr) ? clientAddr.toString().split("\n")[0] : clientAddr);

                    Coordinate[] coordinate = selectionView.getCoordinates();

                    // Only the first coordinate is used as the client location.
                    if (coordinate != null && coordinate.length > 0) {
                        routeFragment.setClientLocation(coordinate[0].getLatitude(), coordinate[0].getLongitude());
                    }

                    routeFragment.setClientId(selectionView.clientId);

                    extraFragmentRef = new WeakReference(routeFragment);

                    // The map replaces the extra content container and is added to the back stack.
                    getFragmentManager().beginTransaction().replace(R.id.cl_extra_content, routeFragment, null).addToBackStack(null).commit();
                }

                if (extraFragmentRef != null) {
                    ((MapRouteFragment) extraFragmentRef.get()).resumeRoute();
                }

                contentList.setVisibility(View.GONE);
                mapButton.setVisibility(View.GONE);
                extraContent.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ErrorLogger.error("Ошибка при отображении карты", ex);
        }
    }

    @Override
    protected View findFirstCommand(View root) {
        return root.findViewById(R.id.b_first_command);
    }

    @Override
    protected View findSecondCommand(View root) {
        return root.findViewById(R.id.b_second_command);
    }

    /**
     * The extra command views are returned only when the view has extra commands; otherwise this
     * returns null.
     */
    @Override
    protected View findFirstCommandExtra(View root) {
        if (!selectionView.hasExtraCommands()) return null;
        return root.findViewById(R.id.b_first_command_extra);
    }

    @Override
    protected View findSecondCommandExtra(View root) {
        if (!selectionView.hasExtraCommands()) return null;
        return root.findViewById(R.id.b_second_command_extra);
    }

    @Override
    protected View findFirstContainer(View root) {
        return root.findViewById(R.id.btnFirstContainer);
    }

    @Override
    protected View findSecondContainer(View root) {
        return root.findViewById(R.id.btnSecondContainer);
    }

    @Override
    protected View findFirstExtraContainer(View root) {
        if (!selectionView.hasExtraCommands()) return null;
        return root.findViewById(R.id.first_command_extra_container);
    }

    @Override
    protected View findSecondExtraContainer(View root) {
        if (!selectionView.hasExtraCommands()) return null;
        return root.findViewById(R.id.b_second_command_extra_container);
    }

    @Override
    protected void bindViews(View root) {
        // bottomButtons is assigned before the base binding runs.
        bottomButtons = (LinearLayout) root.findViewById(R.id.ll_buttons);

        super.bindViews(root);
    }

    @Override
    public void onDestroyView() {
        // Releasing and clearing the adapter makes later handleEvent calls skip every listAdapter
        // branch.
        if (listAdapter != null) {
            listAdapter.release();
            listAdapter = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        ErrorReporter.log("FragmentCustomizingList: onDestroy()");

        super.onDestroy();
    }

    @Override
    public void onStart() {
        // Location updates are used only when an auto-show distance is set; onStop checks the same
        // setting before unregistering.
        if (Settings.getInstance().mapAutoShowDistance > 0) {
            LocationService.register(this);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (Settings.getInstance().mapAutoShowDistance > 0) {
            LocationService.unregister(this);
        }
        super.onStop();
    }
}
