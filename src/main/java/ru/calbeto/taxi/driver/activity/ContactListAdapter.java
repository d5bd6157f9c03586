/*
 * Backs the contact picker's multiple-choice list. Rows come in through setContacts, and each tap
 * goes through toggle, which flips the entry in the checked set, redraws the list and reports the
 * new count to the listener. finishSelection then copies the checked entries into selected, which
 * getSelectedContacts returns.
 */
package ru.calbeto.taxi.driver.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * Lists the contacts' numbers, each checked while selected.
 */
class ContactListAdapter extends BaseAdapter {
    final ActivityContactSelector activity;
    Vector<ContactEntry> contacts = new Vector<ContactEntry>();
    /**
     * ContactEntry does not override equals or hashCode, so entries are matched by identity: two
     * entries with the same name and phone are checked separately.
     */
    final Set<ContactEntry> checked = new HashSet<ContactEntry>();
    Vector<ContactEntry> selected = new Vector<ContactEntry>();
    ContactSelectionListener listener;

    ContactListAdapter(ActivityContactSelector activity) {
        this.activity = activity;
    }

    void setContacts(Vector<ContactEntry> contacts) {
        this.contacts = contacts;
        // A new list clears all checks, since the old entries are no longer shown.
        checked.clear();
        notifyDataSetChanged();
    }

    void setListener(ContactSelectionListener listener) {
        this.listener = listener;
        // Reports the current count at once, so the send bar matches the selection from the start.
        listener.onSelectionChanged(checked.size());
    }

    void toggle(ContactEntry contact) {
        // remove returns false when the entry was not checked, and it is then added, so one call
        // flips it.
        if (!checked.remove(contact)) checked.add(contact);
        notifyDataSetChanged();
        if (listener != null) listener.onSelectionChanged(checked.size());
    }

    /**
     * Fixes the selection, in the order of the list.
     */
    void finishSelection() {
        selected = new Vector<ContactEntry>();
        for (ContactEntry contact : contacts) {
            if (checked.contains(contact)) selected.add(contact);
        }
    }

    Vector<ContactEntry> getSelectedContacts() {
        return selected;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when given one; the platform's multiple-choice row layout is a
        // CheckedTextView, which the cast relies on.
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView : activity.getLayoutInflater()
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        ContactEntry contact = contacts.get(position);
        row.setText(contact.toString());
        row.setChecked(checked.contains(contact));
        return row;
    }
}
