package ru.calbeto.taxi.driver.selfregister;

/**
 * The photo step: the driver picks a photo from the camera or the gallery, and the photo is the
 * step's result.
 */
public class PhotoScreenData extends ScreenData {
    public PhotoScreenData() {
        super(null, null);
    }
}
