package app.ui.adapter;

import android.view.View;

/**
 * Submits the field's rule only while the field shows no error message.
 */
public final class ErrorGuardClickListener implements View.OnClickListener {

    public final FormFieldAdapter.FormFieldHolder viewHolder;

    public ErrorGuardClickListener(FormFieldAdapter.FormFieldHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View v) {
        // An empty error message is the only state that allows submission, so the error message
        // must not be null.
        if (viewHolder.field.getErrorMessage().isEmpty()) {
            FormFieldAdapter adapter = viewHolder.validator;
            FormFieldAdapter.submitField(adapter, adapter.fields, viewHolder.rule);
        }
    }
}
