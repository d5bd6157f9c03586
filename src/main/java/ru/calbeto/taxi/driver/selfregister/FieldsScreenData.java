/*
 * Carries one fields step: the field list the screen edits in place and the callbacks its buttons
 * and completion call.
 */
package ru.calbeto.taxi.driver.selfregister;

import java.util.Vector;

public class FieldsScreenData extends ScreenData {
    /**
     * Holds model.FieldDescriptor entries; the fields screen edits their values in place.
     */
    public Vector fields;
    /**
     * RegisterSteps.show replaces this with a callback that sends each field's caption and value,
     * one result per field.
     */
    ConfirmCallback readyListener;
    DismissCallback cancelListener;
    CompleteCallback completeCallback;

    /**
     * RegisterSteps.show overwrites the ready and cancel callbacks passed here before it shows the
     * screen.
     */
    public FieldsScreenData(String cancelText, String readyText, Vector fields, ConfirmCallback readyListener, DismissCallback cancelListener, CompleteCallback completeCallback) {
        super(cancelText, readyText);
        this.fields = fields;
        this.readyListener = readyListener;
        this.cancelListener = cancelListener;
        this.completeCallback = completeCallback;
    }
}
