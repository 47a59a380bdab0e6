package pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain

import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier

/**
 * [RecipientNameFieldPresenter] under the name and arguments the tax recipient form starts it by: the bank info, the
 * recipient name's field and the scope.
 */
fun FormChainDomesticAccountBankNameRecipientField(
    infoDataSource: ValidationStateSource,
    recipientNameInputBridge: FormBridge,
    scope: ChangeNotifier,
) = RecipientNameFieldPresenter(
    infoDataSource = infoDataSource,
    recipientNameInputBridge = recipientNameInputBridge,
    scopeProvider = scope,
)
