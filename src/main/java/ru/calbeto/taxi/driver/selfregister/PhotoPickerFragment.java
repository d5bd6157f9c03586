package ru.calbeto.taxi.driver.selfregister;

import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import ru.calbeto.taxi.driver.maxima.R;

/**
 * Photo step of the self-registration: a chooser asks for the source, then the camera or the
 * gallery is started through its Android intent.
 */
public final class PhotoPickerFragment extends BaseRegisterFragment {
    static final int REQUEST_CAMERA = 1;
    static final int REQUEST_GALLERY = 2;

    @Override
    public void onStart() {
        super.onStart();
        showSourceDialog();
    }

    void showSourceDialog() {
        PhotoSourceDialogListener listener = new PhotoSourceDialogListener(this);
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.photo_source__title)
                .setItems(new CharSequence[]{getString(R.string.photo_source__camera), getString(R.string.photo_source__gallery)}, listener)
                .setNegativeButton(R.string.photo_source__cancel, listener)
                .show();
    }

    void pickFromCamera() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    void pickFromGallery() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY);
    }
}
