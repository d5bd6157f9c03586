package ru.calbeto.taxi.driver.ui;

import java.util.Vector;

/**
 * The areas (zones) the driver can queue in, as commands; display mode 2 shows them on the areas
 * tab, mode 1 tells that they are being loaded.
 */
public class AreasStateView extends CommandView {
    final int displayMode;
    final Vector<CommandItem> areas;

    public AreasStateView(int displayMode, Vector<CommandItem> areas) {
        super(13, null);
        this.displayMode = displayMode;
        this.areas = areas;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public Vector getAreas() {
        return areas;
    }
}
