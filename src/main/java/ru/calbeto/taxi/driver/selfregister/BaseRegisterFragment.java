/*
 * Base for the self-registration step screens. It holds the RegisterStepListener given through
 * setListener and fills the two bottom buttons from a ScreenData: primaryText labels the cancel
 * button and secondaryText labels the ready button.
 */
package ru.calbeto.taxi.driver.selfregister;

import android.view.View;
import android.widget.TextView;

import ru.calbeto.taxi.driver.fragments.BaseFragment;
import ru.calbeto.taxi.driver.maxima.R;
import ru.calbeto.taxi.driver.model.RegisterStepListener;
import ru.calbeto.taxi.driver.utils.StringUtils;

public abstract class BaseRegisterFragment extends BaseFragment {
    protected RegisterStepListener listener;

    protected void bindCancelReady(View view, ScreenData data) {
        bindTexts(view, R.id.btnCancel, R.id.btnCancelContainer, R.id.btnReady, R.id.btnReadyContainer, data);
    }

    /**
     * When StringUtils.isBlank reports a text blank, the whole container is hidden, not just the
     * button. A screen with an empty secondaryText therefore shows only the cancel button. Button
     * views are looked up only when their text is not blank.
     */
    protected void bindTexts(View view, int cancelId, int cancelContainerId, int readyBtnId, int readyBtnContainerId, ScreenData data) {
        if (!StringUtils.isBlank(data.primaryText)) {
            TextView cancelTV = (TextView)view.findViewById(cancelId);
            cancelTV.setText(data.primaryText);
        } else {
            view.findViewById(cancelContainerId).setVisibility(View.GONE);
        }
        if (!StringUtils.isBlank(data.secondaryText)) {
            TextView readyTV = (TextView)view.findViewById(readyBtnId);
            readyTV.setText(data.secondaryText);
        } else {
            view.findViewById(readyBtnContainerId).setVisibility(View.GONE);
        }
    }

    public void setListener(RegisterStepListener listener) {
        this.listener = listener;
    }
}
