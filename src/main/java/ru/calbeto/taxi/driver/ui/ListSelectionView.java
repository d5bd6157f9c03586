package ru.calbeto.taxi.driver.ui;

import android.content.Context;

import java.util.List;
import java.util.Vector;

import ru.calbeto.utils.geo.Coordinate;
import ru.calbeto.utils.geo.GeoUtils;

/**
 * A list view (type 1): orders or news rows, or plain text rows, with the list's own type (22 and
 * 23 orders, 34 news), the rows the server adds later and the order's coordinates for the map.
 */
public class ListSelectionView extends CommandView implements ListStateView {
    public int listType;
    public int adapterType;
    public boolean mapEnabled;
    public int clientId;
    public Coordinate[] coordinates;
    public CommandItem additionalCommand;
    public int additionalCommandPosition;
    public int addedItemsMode;
    public final Vector<SelectableItem> items = new Vector<SelectableItem>();
    public final Vector<String> simpleItems = new Vector<String>();
    Vector<SelectableItem> addedItems;

    public ListSelectionView(String title, int listType) {
        super(1, title);
        this.listType = listType;
    }

    /**
     * The list's commands run with the list's own type as their state.
     */
    public int getStateId() {
        return listType;
    }

    public Vector getListItems(Context context) {
        return getMenuItems(context);
    }

    public int getListType() {
        return listType;
    }

    public int getAdapterType() {
        return adapterType;
    }

    public List<SelectableItem> getItems() {
        return items;
    }

    public Vector getSimpleItems() {
        return simpleItems;
    }

    public Vector getAddedItems() {
        return addedItems;
    }

    public void setAddedItems(Vector addedItems) {
        this.addedItems = addedItems;
    }

    public int getAddedItemsMode() {
        return addedItemsMode;
    }

    /**
     * Mode 1 replaces the rows with the added ones; any other mode appends them. Added rows are
     * applied once.
     */
    public void applyAddedItems(Vector added, int mode) {
        if (added == null) return;
        if (mode == 1) items.clear();
        items.addAll(added);
        addedItems = null;
    }

    public void selectItem(String id) {
        selectedItems.clear();
        for (SelectableItem item : items) {
            if (item.getId().equals(id)) selectedItems.add(item);
        }
    }

    /**
     * Drops from the selection the rows that are no longer in the list.
     */
    public void updateState() {
        selectedItems.retainAll(items);
    }

    /**
     * The row's commands go only into its auction request: the view's own commands stay as the
     * server sent them.
     */
    public void setCommands(SelectableItem item, Vector<CommandItem> commands) {
    }

    public CommandItem getAdditionalCommand() {
        return additionalCommand;
    }

    public int getAdditionalCommandPosition() {
        return additionalCommandPosition;
    }

    public boolean hasExtraCommands() {
        return commands.size() > 2;
    }

    public boolean isMapEnabled() {
        return mapEnabled;
    }

    public Coordinate[] getCoordinates() {
        return coordinates;
    }

    /**
     * True when the point lies within the distance of the order's first coordinate.
     */
    public boolean isNearTarget(double lat, double lon, double distance) {
        if (coordinates == null || coordinates.length == 0) return false;
        return GeoUtils.distance(lat, lon, coordinates[0].getLatitude(), coordinates[0].getLongitude()) <= distance;
    }
}
