/*
 * Turns each step's data into a fragment whose callbacks report through send and onResult to
 * OrderService. The first step shown into an empty container puts the init screen under it, and
 * end pops back to that entry, taking every step with it. Step data of any other type ends the
 * registration instead of showing a screen.
 */
package ru.calbeto.taxi.driver.selfregister;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import ru.calbeto.taxi.driver.model.FieldDescriptor;
import ru.calbeto.taxi.driver.model.FieldValueItem;
import ru.calbeto.taxi.driver.model.RegisterStepListener;
import ru.calbeto.taxi.driver.service.OrderService;

/**
 * Runs the self-registration steps the dispatch service sends: each step's data gets callbacks
 * that send its result to the service, and its screen is shown in the container, over the init
 * screen that begins the registration; the service answers with the next step, or with none to
 * end the registration. The screens go on the back stack, so back leaves a step.
 */
public class RegisterSteps implements RegisterStepListener {
    /**
     * Names the init screen's back-stack entry so that end can pop to it.
     */
    static final String BACK_STACK_NAME = "register";

    final FragmentActivity activity;
    final int containerId;

    public RegisterSteps(FragmentActivity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
    }

    /**
     * Overwrites the data's callbacks so that every result from the screen reaches this object.
     */
    public void show(ScreenData step) {
        BaseRegisterFragment screen = null;
        if (step instanceof TextScreenData) {
            TextScreenData data = (TextScreenData) step;
            // Ready sends "text" with "ready"; cancel sends "text" with a null value.
            data.readyListener = () -> send("text", "ready");
            data.cancelListener = () -> send("text", null);
            TextFragment text = new TextFragment();
            text.setData(data);
            screen = text;
        } else if (step instanceof ValueScreenData) {
            ValueScreenData data = (ValueScreenData) step;
            // The entered value goes out under the step's caption; ready does nothing more, so
            // each ready press sends one result.
            data.textListener = value -> send(data.caption, value);
            data.readyListener = () -> { };
            ValueFragment value = new ValueFragment();
            value.setData(data);
            screen = value;
        } else if (step instanceof FieldsScreenData) {
            FieldsScreenData data = (FieldsScreenData) step;
            // One result per field, in list order, each under its caption: three fields give three
            // sends.
            data.readyListener = () -> {
                for (Object field : data.fields)
                    send(((FieldDescriptor) field).getCaption(), ((FieldDescriptor) field).getValue());
            };
            data.cancelListener = () -> send("fields", null);
            FieldsFragment fields = new FieldsFragment();
            fields.setData(data);
            screen = fields;
        } else if (step instanceof WebScreenData) {
            WebScreenData data = (WebScreenData) step;
            // Web step results are keyed by the page URL.
            data.readyListener = () -> send(data.url, "ready");
            data.cancelListener = () -> send(data.url, null);
            WebFragment web = new WebFragment();
            web.setData(data);
            screen = web;
        } else if (step instanceof PhotoScreenData) {
            // The photo fragment needs no data; it sends its result through the listener set
            // below.
            screen = new PhotoPickerFragment();
        }
        // Any other step type, or a null step, matches no branch and ends the registration.
        if (screen == null) {
            end();
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        // An empty container means this is the first step, so the init screen is added under it.
        if (manager.findFragmentById(containerId) == null)
            manager.beginTransaction().replace(containerId, new InitFragment()).addToBackStack(BACK_STACK_NAME).commitAllowingStateLoss();
        // Set before the commit so the fragment has its listener once it starts.
        screen.setListener(this);
        // commitAllowingStateLoss lets a step arrive after the activity has saved its state, but
        // the change is lost if the activity is recreated.
        manager.beginTransaction().replace(containerId, screen).addToBackStack(null).commitAllowingStateLoss();
    }

    void end() {
        // The inclusive pop removes the init entry as well as every step screen above it.
        activity.getSupportFragmentManager().popBackStack(BACK_STACK_NAME, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    void send(String name, String value) {
        onResult(new FieldValueItem(name, value));
    }

    @Override
    public void onResult(FieldValueItem item) {
        // Every result, the photo included, goes to the dispatch service, which answers with the
        // next step or with none.
        OrderService.getInstance().send(item);
    }
}
