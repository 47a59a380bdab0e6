/*
 * Specialises the search for RecipientDetails. The text input model is bridged with default text
 * styles, and each recipient is matched and sorted by its formatted label, so a query can hit its
 * name, city or phone number.
 */
package pl.dorlelor.square.app.feature.recipients.presentation

import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.text.TextStyles
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.widget.TextInputModel

class RecipientSearchPresenter(
    scopeProvider: ChangeNotifier,
    textInputModel: TextInputModel,
    definedRecipients: List<RecipientDetails>,
    onSearchChanged: (List<RecipientDetails>) -> Unit
) : RecipientSearchBase<RecipientDetails>(
    scopeProvider = scopeProvider,
    inputBridge = FormBridge(textInputModel, TextStyles.DEFAULT),
    allItems = definedRecipients,
    searchByField = { RecipientLabels.formatLabel(it) },
    onSearchChanged = onSearchChanged
)
