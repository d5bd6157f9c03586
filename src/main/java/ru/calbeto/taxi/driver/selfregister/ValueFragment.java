/*
 * Step screen for entering one value under a caption, with an optional fixed prefix shown beside
 * the edit box. onCreateView reads the ValueScreenData given through setData, so setData must come
 * first. The edit box, prefix view and ready button are kept in fields after the view is built.
 */
package ru.calbeto.taxi.driver.selfregister;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import ru.calbeto.taxi.driver.maxima.R;
import ru.calbeto.taxi.driver.utils.StringUtils;

public class ValueFragment extends BaseRegisterFragment {
    ValueScreenData data;
    TextView prefixView;
    EditText valueEdit;
    View readyButton;
    View prefixContainer;

    String prefixText = "";
    String defaultText = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frame__self_register__value_with_caption_v2, container, false);

        bindCancelReady(v, data);

        valueEdit = (EditText)v.findViewById(R.id.etValue);

        prefixContainer = v.findViewById(R.id.prefix);
        prefixView = (TextView)v.findViewById(R.id.tvPrefix);
        if (StringUtils.isEmpty(data.prefix)) {
            prefixContainer.setVisibility(View.GONE);
            prefixView.setText("");
        } else {
            prefixContainer.setVisibility(View.VISIBLE);
            prefixView.setText(data.prefix);
        }

        // Only Phone and Int change the keyboard; every other type keeps the layout's input type.
        switch (data.fieldType) {
            case Phone:
                valueEdit.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case Int:
                valueEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }

        valueEdit.setHint(data.hint);
        valueEdit.addTextChangedListener(new ValueTextWatcher(this));

        String value = data.value;
        // The prefix is cut from a stored value before display. For example, prefix +7 and value
        // +7123 show as 123.
        if (!StringUtils.isEmpty(data.prefix) && !StringUtils.isEmpty(value) && value.startsWith(data.prefix))
            value = value.substring(data.prefix.length());

        // The validation watcher is added only when there is a mask and the type is Int or Phone.
        // It is added before setText, so the initial value passes through it too.
        if (!StringUtils.isEmpty(data.mask) && (data.fieldType == FieldType.Int || data.fieldType == FieldType.Phone))
            valueEdit.addTextChangedListener(new ValueValidationWatcher(this));

        valueEdit.setText(value);

        TextView tvCaption = ((TextView)v.findViewById(R.id.tvCaption));
        tvCaption.setText(data.caption);

        View btnCancel = v.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new ValueCancelListener(this));

        readyButton = v.findViewById(R.id.btnReady);
        readyButton.setOnClickListener(new ValueReadyListener(this));

        return v;
    }

    public void setData(ValueScreenData data) {
        this.data = data;
    }

    @Override
    public void onResume() {
        // valueEdit is null until onCreateView has run, so focus is requested only once it exists.
        if (valueEdit != null)
            valueEdit.requestFocus();
        super.onResume();
    }
}
