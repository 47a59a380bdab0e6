/*
 * Turns the recipient info from the validation source into the icon shown by the bank name. ZUS
 * and KRUS recipients get a brand icon with their label, and every other type gets none.
 * Collection starts when the scope provider supplies a scope, which is the receiver used by
 * launchIn.
 */
package pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.payments.transfers.info.RecipientInfo
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.lib.translations.Translations

class BankNameBinder(
    private val infoDataSource: ValidationStateSource,
    private val vatInfo: StateHolder<IconStyle?>,
    scopeProvider: ChangeNotifier
) {
    init {
        scopeProvider.attach {
            // Equal consecutive values are skipped. Each value is cast to RecipientInfo, so a
            // value of any other type throws inside the collector.
            infoDataSource.validationState()
                .distinctUntilChanged()
                .onEach { newInfoData ->
                    when ((newInfoData as RecipientInfo).type) {
                        RecipientInfo.Type.ZUS -> {
                            vatInfo.writeCurrent(IconStyle.BrandIcon(Translations.TransferTranslations.domesticTransfer().zusLabel()))
                        }
                        RecipientInfo.Type.KRUS -> {
                            vatInfo.writeCurrent(IconStyle.BrandIcon(Translations.TransferTranslations.domesticTransfer().krusLabel()))
                        }
                        else -> {
                            // Writing null for every other type stops a label from an earlier ZUS
                            // or KRUS recipient from staying.
                            vatInfo.writeCurrent(null)
                        }
                    }
                }
                .launchIn(this)
        }
    }
}
