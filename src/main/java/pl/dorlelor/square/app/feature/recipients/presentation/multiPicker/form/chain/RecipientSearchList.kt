/*
 * Gives a search list over a fixed set of recipient rows. It builds on the shared recipient search
 * base. A form bridge wraps the given text input in the default text style. Each row is matched by
 * the label formatLabel makes from its domain items. Each search result goes to onSearchChanged.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.form.chain

import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.text.TextStyles
import pl.dorlelor.square.app.feature.recipients.presentation.RecipientSearchBase
import pl.dorlelor.square.app.feature.recipients.presentation.formatLabel
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.form.bridge.RecipientRowState
import pl.dorlelor.square.app.widget.TextInputModel

/**
 * Several instances can share one TextInputModel. Each one filters only its own definedRecipients.
 */
internal class RecipientSearchList(
    scopeProvider: ChangeNotifier,
    textInputModel: TextInputModel,
    definedRecipients: List<RecipientRowState>,
    onSearchChanged: (List<RecipientRowState>) -> Unit,
) : RecipientSearchBase<RecipientRowState>(
    scopeProvider = scopeProvider,
    form = FormBridge(
        textInputModel = textInputModel,
        searchTextStyle = TextStyles.DEFAULT,
    ),
    definedRecipients = definedRecipients,
    getRecipientName = { formatLabel(it.domain.items) },
    onSearchChanged = onSearchChanged,
)

/** The search bridge under the argument names this list passes: the shared input and its text style. */
private fun FormBridge(textInputModel: TextInputModel, searchTextStyle: TextStyles) =
    FormBridge(uiModel = textInputModel, textFormatting = searchTextStyle)
