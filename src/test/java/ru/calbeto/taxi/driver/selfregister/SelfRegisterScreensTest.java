/*
 * Checks the self-registration fragments one at a time, each hosted alone in a bare
 * FragmentActivity by show(). A test sets a fragment's screen data, whose callbacks append to
 * calls, then drives the views and compares the recorded order. It covers the text, value (prefix
 * and mask), editable-fields, web and photo-source screens.
 */
package ru.calbeto.taxi.driver.selfregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import ru.calbeto.taxi.driver.maxima.R;
import ru.calbeto.taxi.driver.model.FieldDescriptor;

@RunWith(RobolectricTestRunner.class)
public class SelfRegisterScreensTest {
    /**
     * JUnit makes a new instance for each test, so each test starts with an empty list.
     */
    final List<String> calls = new ArrayList<>();

    static View show(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow builds the fragment's view at once, and idling the looper runs anything posted
        // while it started, so getView() is ready when it returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView();
    }

    static String text(View root, int id) {
        return ((TextView)root.findViewById(id)).getText().toString();
    }

    @Test
    public void textScreenShowsTextAndCallsItsCallbacks() {
        TextFragment plain = new TextFragment();
        // The third argument is false here, so the markup is shown as written; the second fragment
        // passes true and shows only "Условия".
        plain.setData(new TextScreenData("Назад", "Далее", false, "<b>Условия</b>",
                () -> calls.add("ready"), () -> calls.add("cancel")));
        View v = show(plain);
        assertEquals("<b>Условия</b>", text(v, R.id.text));
        v.findViewById(R.id.btnCancel).performClick();
        v.findViewById(R.id.btnReady).performClick();
        assertEquals("[cancel, ready]", calls.toString());

        TextFragment html = new TextFragment();
        // With a blank cancel caption and null callbacks, the cancel container is gone and the
        // ready one still shows.
        html.setData(new TextScreenData(" ", "Далее", true, "<b>Условия</b>", null, null));
        v = show(html);
        assertEquals("Условия", text(v, R.id.text));
        assertEquals(View.GONE, v.findViewById(R.id.btnCancelContainer).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.btnReadyContainer).getVisibility());
    }

    @Test
    public void valueScreenStripsPrefixAppliesMaskAndDeliversText() {
        ValueFragment f = new ValueFragment();
        // The value "+7912" starts with the prefix "+7", so the field shows only "912". The mask
        // "###-##" decides which edits are kept.
        f.setData(new ValueScreenData("Телефон", "Назад", "Далее", "номер", FieldType.Phone, "+7912", null, "+7", "###-##",
                text -> calls.add(text), () -> calls.add("ready")));
        View v = show(f);
        EditText edit = v.findViewById(R.id.etValue);
        assertEquals("Телефон", text(v, R.id.tvCaption));
        assertEquals("+7", text(v, R.id.tvPrefix));
        assertEquals("912", edit.getText().toString());
        assertEquals("номер", edit.getHint().toString());
        assertEquals(InputType.TYPE_CLASS_PHONE, edit.getInputType());

        // "912-3x" does not fit the mask and the field keeps "912"; "912-34" fits and stays.
        edit.setText("912-3x");
        assertEquals("912", edit.getText().toString());
        edit.setText("912-34");
        assertEquals("912-34", edit.getText().toString());
        // Ready hands the text back with the prefix put in front again: "+7" + "912-34" =
        // "+7912-34", then calls the ready callback.
        v.findViewById(R.id.btnReady).performClick();
        assertEquals("[+7912-34, ready]", calls.toString());

        ValueFragment number = new ValueFragment();
        // With no prefix and Int type, the field takes numbers and the prefix row is hidden.
        number.setData(new ValueScreenData("Стаж", null, null, null, FieldType.Int, "", null, null, null, null, null));
        v = show(number);
        assertEquals(InputType.TYPE_CLASS_NUMBER, ((EditText)v.findViewById(R.id.etValue)).getInputType());
        assertEquals(View.GONE, v.findViewById(R.id.prefix).getVisibility());
    }

    @Test
    public void fieldsScreenWritesEditsBackAndCompletesOnSave() {
        FieldDescriptor name = new FieldDescriptor(FieldType.Text, "Имя", "Иван", null);
        FieldDescriptor car = new FieldDescriptor(FieldType.Bool, "Свой автомобиль", "false", null);
        FieldDescriptor born = new FieldDescriptor(FieldType.Date, "Дата рождения", "01.02.1990", "dd.MM.yyyy");
        Vector fields = new Vector();
        fields.add(name);
        fields.add(car);
        fields.add(born);
        FieldsFragment f = new FieldsFragment();
        f.setData(new FieldsScreenData("Назад", "Далее", fields, () -> calls.add("ready"), () -> calls.add("cancel"),
                () -> calls.add("complete")));
        View v = show(f);
        ListView list = v.findViewById(R.id.list);
        // Without a layout pass the ListView builds no rows and getChildAt would return null.
        list.layout(0, 0, 480, 2000);

        EditText edit = (EditText)((ViewGroup)list.getChildAt(0)).getChildAt(1);
        assertEquals("Иван", edit.getText().toString());
        edit.setText("Пётр");
        // The row writes each edit straight into its FieldDescriptor.
        assertEquals("Пётр", name.getValue());
        ((CheckBox)list.getChildAt(1).findViewById(R.id.ii_value)).setChecked(true);
        assertTrue(FieldDescriptor.parseBoolean(car.getValue()));
        DatePicker picker = list.getChildAt(2).findViewById(R.id.ii_value);
        assertEquals(1990, picker.getYear());
        // DatePicker months count from 0, so month 2 is March, and the pattern dd.MM.yyyy gives
        // "03.03.1991".
        picker.updateDate(1991, 2, 3);
        assertEquals("03.03.1991", born.getValue());

        v.findViewById(R.id.btnReady).performClick();
        // The list reads [ready, complete] only after state is saved; neither cancel nor any other
        // callback was recorded.
        f.onSaveInstanceState(new Bundle());
        assertEquals("[ready, complete]", calls.toString());
    }

    @Test
    public void webScreenLoadsUrlAndShowsProgressWhileLoading() {
        WebFragment f = new WebFragment();
        f.setData(new WebScreenData("Назад", "Далее", "https://example.org/rules", () -> calls.add("cancel"), () -> calls.add("ready")));
        View v = show(f);
        WebView web = v.findViewById(R.id.webView);
        View progress = v.findViewById(R.id.progress);
        assertEquals("https://example.org/rules", shadowOf(web).getLastLoadedUrl());
        // The test drives the page callbacks itself: progress shows on start and goes invisible,
        // not gone, on finish.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://example.org/rules", null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://example.org/rules");
        assertEquals(View.INVISIBLE, progress.getVisibility());
    }

    @Test
    public void photoChooserStartsCameraOrGallery() {
        PhotoPickerFragment f = new PhotoPickerFragment();
        // Showing the fragment opens the source dialog with no other call.
        show(f);
        AlertDialog dialog = (AlertDialog)ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Item 0 closes the dialog and starts the camera capture intent.
        dialog.getListView().performItemClick(null, 0, 0);
        assertFalse(dialog.isShowing());
        Intent camera = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        f.showSourceDialog();
        ((AlertDialog)ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent gallery = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());
    }
}
