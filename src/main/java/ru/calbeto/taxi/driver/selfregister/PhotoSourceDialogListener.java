/*
 * Handles a click in the photo-source dialog. It sends the choice to the PhotoPickerFragment's
 * gallery or camera pick and logs any failure with a localized message.
 */
package ru.calbeto.taxi.driver.selfregister;

import android.content.DialogInterface;

import ru.calbeto.taxi.driver.maxima.R;
import ru.calbeto.taxi.driver.utils.ErrorLogger;

class PhotoSourceDialogListener implements DialogInterface.OnClickListener {
    final PhotoPickerFragment f;

    PhotoSourceDialogListener(PhotoPickerFragment f) {
        this.f = f;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // BUTTON_NEGATIVE is a negative constant, so it cannot collide with the list indexes 0 and
        // 1 tested below. On this path the dialog is not cancelled.
        if (which == DialogInterface.BUTTON_NEGATIVE)
            return;
        dialog.cancel();

        // list item 1 is the gallery, item 0 the camera
        if (which == 1) {
            try {
                f.pickFromGallery();
            } catch (Exception e) {
                ErrorLogger.log(f.getString(R.string.error__get_image_from_gallery), e);
            }
        } else if (which == 0) {
            try {
                f.pickFromCamera();
            } catch (Exception e) {
                ErrorLogger.log(f.getString(R.string.error__get_image_from_camera), e);
            }
        }

    }
}
