/*
 * Asks for a photo source as soon as the fragment is created, starts the matching activity for a
 * result, and turns that result into the step's result through the listener the fragment holds. A
 * cancelled pick, missing data or a read failure reopens the source dialog instead of sending an
 * empty result.
 */
package ru.calbeto.taxi.driver.selfregister;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import ru.calbeto.taxi.driver.maxima.R;
import ru.calbeto.taxi.driver.model.FieldValueItem;
import ru.calbeto.taxi.driver.utils.ErrorLogger;

/**
 * Photo step of the self-registration: a chooser asks for the source, then the camera or the
 * gallery is started through its Android intent. The photo picked, as JPEG bytes in Base64, is
 * the step's result; without one the chooser shows again.
 */
public final class PhotoPickerFragment extends BaseRegisterFragment {
    /**
     * Request codes that tell onActivityResult whether the result holds a camera bitmap extra or a
     * content URI.
     */
    static final int REQUEST_CAMERA = 1;
    static final int REQUEST_GALLERY = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSourceDialog();
    }

    void showSourceDialog() {
        // One listener serves both list items and the negative button.
        PhotoSourceDialogListener listener = new PhotoSourceDialogListener(this);
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.photo_source__title)
                .setItems(new CharSequence[]{getString(R.string.photo_source__camera), getString(R.string.photo_source__gallery)}, listener)
                .setNegativeButton(R.string.photo_source__cancel, listener)
                .show();
    }

    void pickFromCamera() {
        // Without an output URI, ACTION_IMAGE_CAPTURE returns a small bitmap in the "data" extra,
        // which onActivityResult reads.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    void pickFromGallery() {
        // The gallery result's getData() is a content URI, read later through the content
        // resolver.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Back from either picker without a result: the driver is asked for a source again.
        if (resultCode != Activity.RESULT_OK || data == null) {
            showSourceDialog();
            return;
        }
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        try {
            // The camera bitmap is compressed to JPEG at quality 90; the gallery stream's bytes
            // are copied unchanged.
            if (requestCode == REQUEST_CAMERA) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, photo);
            } else {
                InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, so the loop stops on any count not
                // above zero.
                for (int n; (n = in.read(buffer)) > 0; )
                    photo.write(buffer, 0, n);
                in.close();
            }
        } catch (IOException e) {
            // A failed read is logged and no partial photo is sent; the source dialog opens again.
            ErrorLogger.log(getString(R.string.error__get_image_from_gallery), e);
            showSourceDialog();
            return;
        }
        // NO_WRAP keeps the Base64 text on one line; the result goes out under the name "photo".
        listener.onResult(new FieldValueItem("photo", Base64.encodeToString(photo.toByteArray(), Base64.NO_WRAP)));
    }
}
