/*
 * View-side operations for deposit details: opening an editor for a chosen option, which yields a
 * DetailsEffect, and showing messages or editable options.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.details;

import pl.dorlelor.square.app.common.presentation.Lifecycle;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.lists.option.EditableInputOption;

public interface DepositDetailsView {
    DetailsEffect openEditor(Placeholder option);

    void showMessage(Lifecycle message);

    void showOptions(EditableInputOption options);
}
