/*
 * Keeps a check-all checkbox and its agreement checkboxes in step both ways, wired only when the
 * change notifier passes a coroutine scope to attach. Each agreement change recounts the checked
 * ones, ticks check-all just when all are checked and relabels it; each check-all change sets
 * every agreement to match.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.create.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.set
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.lib.translations.Translations

internal class AgreementsCheckChain(
    private val checkAllAgreementsBridge: CheckboxBridge,
    private val agreementsBridgeList: List<CheckboxBridge>,
    scopeProvider: ChangeNotifier,
) {
    private val agreementCount = agreementsBridgeList.size

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // Number of agreements currently checked
        combine(agreementsBridgeList.map { it.checkedSource.flow }) { agreements ->
            agreements.count { it != null }
        }
            .onEach {
                // An agreement counts as checked when its value is non-null; with 3 agreements and
                // 2 checked, check-all is unticked, and with all 3 it is ticked.
                checkAllAgreementsBridge.setChecked(checked = agreementCount == it)
                updateCountLabel(it)
            }.launchIn(scope)

        checkAllAgreementsBridge.changesSource.flow.onEach { checked ->
            agreementsBridgeList.forEach { checkBridge ->
                checkBridge.setChecked(checked = checked == true, emitChange = true)
            }
        }.launchIn(scope)
    }

    private fun updateCountLabel(count: Int) {
        val i18n = Translations.DepositTranslations.depositCreate

        // With 3 agreements, 0 shows the check-all text, 3 the uncheck-all text and 1 or 2 the
        // checked text, each with the count; the check-all model must be a ToggleItem or the cast
        // below throws.
        val text = when (count) {
            0 -> i18n.agreementsCheckAll
            agreementCount -> i18n.agreementsUncheckAll(count.toString())
            else -> i18n.agreementsChecked(count.toString())
        }

        (checkAllAgreementsBridge.model as ToggleItem).text.set(text)
    }

    companion object
}
