package ru.calbeto.core.messaging;

import android.content.Context;

import ru.calbeto.core.events.AnalyticsEvent;

/**
 * Stand-in for the maker's messaging library: an event that asks the activity on screen to request
 * runtime permissions, with the text that says why.
 */
public class PermissionRequest extends AnalyticsEvent {
    public static final int ID = 40;

    public final Context context;
    public final String[] permissions;
    public final String rationale;
    public final String[] optional;

    public PermissionRequest(Context context, String[] permissions, String rationale, String[] optional) {
        super(ID, permissions);
        this.context = context;
        this.permissions = permissions;
        this.rationale = rationale;
        this.optional = optional;
    }
}
