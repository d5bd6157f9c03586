package ru.calbeto.taxi.driver.selfregister;

import android.support.v4.app.FragmentActivity;

import ru.calbeto.taxi.driver.model.FieldDescriptor;
import ru.calbeto.taxi.driver.model.FieldValueItem;
import ru.calbeto.taxi.driver.model.RegisterStepListener;
import ru.calbeto.taxi.driver.service.OrderService;

/**
 * Runs the self-registration steps the dispatch service sends: each step's data gets callbacks
 * that send its result to the service, and its screen is shown in the container; the service
 * answers with the next step, or with none to end the registration.
 */
public class RegisterSteps implements RegisterStepListener, ResultCallback {
    final FragmentActivity activity;
    final int containerId;

    public RegisterSteps(FragmentActivity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
    }

    public void show(ScreenData step) {
        BaseRegisterFragment screen = null;
        if (step instanceof TextScreenData) {
            TextScreenData data = (TextScreenData) step;
            data.readyListener = () -> send("text", "ready");
            data.cancelListener = () -> send("text", null);
            TextFragment text = new TextFragment();
            text.setData(data);
            screen = text;
        } else if (step instanceof ValueScreenData) {
            ValueScreenData data = (ValueScreenData) step;
            data.textListener = value -> send(data.caption, value);
            data.readyListener = () -> { };
            ValueFragment value = new ValueFragment();
            value.setData(data);
            screen = value;
        } else if (step instanceof FieldsScreenData) {
            FieldsScreenData data = (FieldsScreenData) step;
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
            data.readyListener = () -> send(data.url, "ready");
            data.cancelListener = () -> send(data.url, null);
            WebFragment web = new WebFragment();
            web.setData(data);
            screen = web;
        }
        if (screen == null) {
            end();
            return;
        }
        screen.setListener(this);
        activity.getSupportFragmentManager().beginTransaction().replace(containerId, screen).commitAllowingStateLoss();
    }

    void end() {
        android.support.v4.app.Fragment screen = activity.getSupportFragmentManager().findFragmentById(containerId);
        if (screen != null)
            activity.getSupportFragmentManager().beginTransaction().remove(screen).commitAllowingStateLoss();
    }

    void send(String name, String value) {
        onResult(new FieldValueItem(name, value));
    }

    @Override
    public void onResult(FieldValueItem item) {
        OrderService.getInstance().send(item);
    }
}
