/*
 * Shows a dialog window's list of message templates above a free-text field, and sends the typed
 * text as a message. The list content, window id and selection come from selectionView.
 * handleEvent acts only on events whose data names that window's id, and keeps the adapter and
 * commands in step with changed checks, redraws and added items. The send command reads the text
 * field, warns when it is empty and otherwise hands the text to OrderService. release destroys the
 * adapter and clears the field, which is why the event handlers test the adapter for null.
 */
package ru.calbeto.taxi.driver.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import ru.calbeto.core.Logger;
import ru.calbeto.core.events.AnalyticsEvent;
import ru.calbeto.core.messaging.AddedItemData;
import ru.calbeto.taxi.driver.app.AppHost;
import ru.calbeto.taxi.driver.app.CommandCodes;
import ru.calbeto.taxi.driver.maxima.R;
import ru.calbeto.taxi.driver.service.OrderService;
import ru.calbeto.taxi.driver.ui.CommandListener;
import ru.calbeto.taxi.driver.ui.DialogView;
import ru.calbeto.taxi.driver.ui.SelectableItem;
import ru.calbeto.taxi.driver.ui.adapters.ItemAdapter;
import ru.calbeto.taxi.driver.utils.ErrorReporter;
import ru.calbeto.taxi.driver.utils.StringUtils;

/**
 * Отправка сообщений с шаблонным текстом (выбирается из списка)
 */
public class StandardMessagesFragment extends BaseFragment2<DialogView> {
	
	ItemAdapter adapter;
	EditText messageInput;
	
	public StandardMessagesFragment(final DialogView aButtonsWindow, Logger aHandler, final AppHost aHost, final CommandListener aCommandListener) {
		super(aButtonsWindow, aHandler, aHost, aCommandListener);
		init(aButtonsWindow, aHost, aCommandListener);
	}
		
	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		ErrorReporter.info("FragmentStandartMessages: onCreateView()");
		// Without a bound window there is no list to show, so no view is created.
		if (selectionView == null)
			return null;

		final View aView = inflater.inflate(R.layout.standart_messages, null);

        // создание адаптера и прорисовка списка отмечаемых элементов

        final ListView listView = (ListView) aView.findViewById(R.id.id_sm_list);
        messageInput = (EditText) aView.findViewById(R.id.id_sm_message);
        
        // The window's own item list goes to the adapter, together with the window id and its
        // current selection.
        items = selectionView.getItems();
		
		adapter = new ItemAdapter(getActivity(), this, null, this,
				R.layout.list_item_order, R.layout.list_item_order, R.id.text_img, R.id.text_field, R.id.text_tag,
				R.layout.list_item_check, R.id.lich_text_field, R.id.lich_check_field,
				items, selectionView.getId(), selectionView.getSelection());

		listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> myAdapter, View myView, int myItemInt, long mylng) {
            }
        });
        
        bindViews(aView);
        
		return aView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		ErrorReporter.info("FragmentStandartMessages: onCreate()");
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean handleEvent(AnalyticsEvent message) {
		boolean ok = false;
		switch (message.id) {
		// Cases 17 and 28 compare the window id with the Long in message.data. An event meant for
		// another window is left for super.handleEvent.
		case 17:
			if (selectionView != null && selectionView.getId() == ((Long)message.data).longValue()) {
				// The window's checked set is copied into the adapter first, then the window is
				// told its content changed and the commands are refreshed.
				if (adapter != null)
					adapter.setCheckedItems(selectionView.getCheckedItems());
                selectionView.onContentChanged();
				updateCommands();
				ok = true;
			}
			break;
		case 28:
			if (selectionView != null && selectionView.getId() == ((Long)message.data).longValue()) {
				if (adapter != null)
					adapter.notifyDataSetChanged();
				updateCommands();
				ok = true;
			}
			break;
		case 30:
			// Event 30 carries an AddedItemData. The cast runs before the window check, so every
			// event of this type must carry one, whichever dialog it targets.
			final AddedItemData message_payload = (AddedItemData)message.data;
			if (selectionView != null && selectionView.getId() == message_payload.orderId) {
				// The new item's key is one more than the current item count, taken before the
				// add: with 4 items the new one gets "5".
				if (adapter != null)
					adapter.add(new SelectableItem(""+(selectionView.getItems().size()+1), message_payload.text));
				selectionView.onContentChanged();
				if (adapter != null)
					adapter.notifyDataSetChanged();
				updateCommands();
				ok = true;
			}
			break;
		default :
			break;
		}

		// Events not consumed by a matching case fall through to the base class.
		return (ok ? true : super.handleEvent(message));
	}
	
	@Override
	protected void releaseAdapter() {
		adapter.detach();
		
		super.releaseAdapter();
	}
	
	@Override
	protected void bindViews(View aView) {
		// bottomButtons is set before the base bindViews runs, so the base class gets this
		// layout's button bar.
		bottomButtons = (LinearLayout)aView.findViewById(R.id.id_sm_bottom_buttons);
		
		super.bindViews(aView);
	}
	
	@Override
	protected View findFirstCommand(View aView) {
		// The cancel button serves as the first command and the send button as the second.
		return aView.findViewById(R.id.id_sm_btn_cancel);
	}
	
	@Override
	public void release() {
		// Nulling the adapter after destroy lets handleEvent skip adapter updates once the
		// fragment is released.
		if (adapter != null) {
			adapter.destroy();
			adapter = null;
		}
		super.release();
	}
	
	@Override
	protected View findSecondCommand(View aView) {
		return aView.findViewById(R.id.id_sm_btn_send);
	}
	
	@Override
	protected boolean handleAction(int aActionId, int aPurpose) {
		switch (aActionId) {
		case CommandCodes.STANDARD_MESSAGES:
		{
			final String text = messageInput.getText().toString();
			
			// Empty text shows a warning and counts as handled, so nothing is sent. After a send
			// the method returns false instead of deferring to super.handleAction.
			if (StringUtils.isEmpty(text)) {
				notifier.showWarning("Текст сообщения отсутствует");
				return true;
			} else {
				OrderService.getInstance().sendMessage(text);
			}
			return false;
		}
		}

		return super.handleAction(aActionId, aPurpose);
	}
	
	@Override
	public void onDestroy() {
		ErrorReporter.info("FragmentStandartMessages: onDestroy()");
		super.onDestroy();
	}	
}
