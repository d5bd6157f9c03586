/*
 * Backs the fields ListView with a Vector of FieldDescriptor items and builds one row per field.
 * getItemViewType sorts fields into three layouts: a text box for Text, Int, Decimal and Phone, a
 * check box for Bool, and a date picker for Date. getView wires a listener built from this adapter
 * into the input widget, then writes the field's caption and current value into it. The year,
 * month and day fields seed each date picker before the field's own value replaces them.
 */
package ru.calbeto.taxi.driver.selfregister;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Vector;

import ru.calbeto.taxi.driver.model.FieldDescriptor;
import ru.calbeto.taxi.driver.utils.StringUtils;
import ru.calbeto.taxi.driver.maxima.R;

class FieldsAdapter extends BaseAdapter {
    final FieldsFragment owner;
    Context context;
    Vector items;

    /**
     * Read once when the adapter is created. The three ints below keep that day and are never
     * refreshed.
     */
    final Calendar calendar = Calendar.getInstance();
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH);
    int day = calendar.get(Calendar.DAY_OF_MONTH);

    private LayoutInflater inflater;


    public FieldsAdapter(FieldsFragment owner, Context context, Vector items) {
        this.owner = owner;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The returned number must stay below getViewTypeCount, which is 3. The default branch sends
     * any unlisted type to the text layout.
     */
    @Override
    public int getItemViewType(int position) {
        FieldDescriptor f = (FieldDescriptor)items.get(position);
        FieldType t = f.getType();

        switch (t) {
            case Text:
                return  0;
            case Int:
                return  0;
            case Date:
                return  2;
            case Decimal:
                return  0;
            case Bool:
                return  1;
            case Phone:
                return  0;
            default:
                return  0;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only an Activity context exposes the focused view; with any other context this step is
        // skipped.
        if (context instanceof Activity) {
            View focusedView = ((Activity)context).getCurrentFocus();
            if (focusedView != null)
                focusedView.clearFocus();
        }
        int type = getItemViewType(position);
        FieldDescriptor field = (FieldDescriptor)items.get(position);
        // convertView is not reused: every call inflates a new layout, so listeners and tags are
        // always set on new views.
        View view = null;
        FieldViewHolder holder = new FieldViewHolder();

        switch (type) {
            case 0:
                view = inflater.inflate(R.layout.input_item_string, null);
                holder.caption = (TextView)view.findViewById(R.id.ii_caption);
                holder.edit = (EditText)view.findViewById(R.id.ii_value);
                FieldType ft = field.getType();

                // Decimal combines flags so the keyboard allows digits, a decimal point and a
                // sign. Text keeps the input type set in the layout.
                if (ft == FieldType.Phone)
                    holder.edit.setInputType(InputType.TYPE_CLASS_PHONE);
                else if (ft == FieldType.Int)
                    holder.edit.setInputType(InputType.TYPE_CLASS_NUMBER);
                else if (ft == FieldType.Date)
                    holder.edit.setInputType(InputType.TYPE_CLASS_DATETIME);
                else if (ft == FieldType.Decimal)
                    holder.edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                else if (ft == FieldType.Bool)
                    holder.edit.setInputType(InputType.TYPE_CLASS_DATETIME);

                holder.edit.addTextChangedListener(new FieldTextWatcher(this, holder.edit));

                break;
            case 1:
                view = inflater.inflate(R.layout.input_item_boolean, null);
                holder.caption = (TextView)view.findViewById(R.id.ii_caption);
                holder.checkBox = (CheckBox)view.findViewById(R.id.ii_value);
                // The check box carries its row position as a tag, because FieldCheckedListener is
                // built with the adapter alone.
                holder.checkBox.setTag(position);
                holder.checkBox.setOnCheckedChangeListener(new FieldCheckedListener(this));

                break;
            case 2:
                view = inflater.inflate(R.layout.input_item_date, null);
                holder.caption = (TextView)view.findViewById(R.id.ii_caption);
                holder.datePicker = (DatePicker)view.findViewById(R.id.ii_value);
                holder.datePicker.setTag(position);
                // init applies the adapter's stored date first. The field's own value is applied
                // further down through updateDate.
                holder.datePicker.init(year, month, day, new FieldDateListener(this));

                break;
            default:
                view = inflater.inflate(R.layout.input_item__not_supported, null);
                holder.caption = (TextView)view.findViewById(R.id.ii_caption);
                break;
        }

        view.setTag(holder);

        if (holder != null) {
            holder.caption.setText(field.getCaption());
            // setId replaces the layout id with the position. After this, the row's caption and
            // edit are no longer found by R.id.ii_caption or R.id.ii_value.
            holder.caption.setId(position);

                FieldType ft = field.getType();
                if (ft == FieldType.Text || ft == FieldType.Decimal || ft == FieldType.Phone || ft == FieldType.Int) {
                    // Because the text is set after the watcher was added, the watcher sees the
                    // stored value as a change.
                    holder.edit.setText(field.getValue());
                    holder.edit.setId(position);
                } else if (ft == FieldType.Bool) {
                    boolean value = FieldDescriptor.parseBoolean(field.getValue());
                    holder.checkBox.setChecked(value);
                } else if (ft == FieldType.Date) {
                    Calendar calendar;
                    // A blank value falls back to today's date. Otherwise the value is parsed with
                    // the format that the descriptor supplies.
                    if (StringUtils.isBlank(field.getValue()))
                        calendar = Calendar.getInstance();
                    else
                        calendar = FieldDescriptor.parseDate(field.getValue(), field.getFormat());

                    int y = calendar.get(Calendar.YEAR);
                    // Calendar months count from 0, the same base DatePicker.updateDate expects,
                    // so January passes through as 0 unchanged.
                    int m = calendar.get(Calendar.MONTH);
                    int d = calendar.get(Calendar.DAY_OF_MONTH);

                    holder.datePicker.updateDate(y, m, d);
                }
        }

        return view;
    }
}
