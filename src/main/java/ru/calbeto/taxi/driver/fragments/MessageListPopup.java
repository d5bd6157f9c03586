/*
 * Popup that lists messages. onCreateView inflates the layout, wires the bottom button to
 * MessageListBottomListener and fills the list with a MessageListAdapter.
 */
package ru.calbeto.taxi.driver.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import ru.calbeto.taxi.driver.maxima.R;
import ru.calbeto.taxi.driver.model.messages.MessageList;
import ru.calbeto.taxi.driver.ui.MessageStore;

public class MessageListPopup extends BaseFragment {
    MessageList messages;
    ListView listView;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_popup_message_list, viewGroup, false);
        this.listView = (ListView) view.findViewById(R.id.list);
        view.findViewById(R.id.bottom).setOnClickListener(new MessageListBottomListener(this));
        // The list shown is whatever MessageStore.getInstance().getMessages() returns at view
        // creation. The value passed to setMessages is only kept in the messages field.
        this.listView.setAdapter(new MessageListAdapter(this, getActivity(), layoutInflater, MessageStore.getInstance().getMessages()));
        return view;
    }

    public void setMessages(MessageList messageList) {
        this.messages = messageList;
    }
}
