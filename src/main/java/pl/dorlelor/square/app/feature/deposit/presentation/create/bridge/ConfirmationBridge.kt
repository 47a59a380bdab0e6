package pl.dorlelor.square.app.feature.deposit.presentation.create.bridge

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.YesNo
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.feature.deposit.presentation.create.DepositCreateForm
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleItem

/**
 * The deposit's renewal choice as two radio toggles, yes (the deposit renews) and no: clicking one checks it and
 * unchecks the other. Both share one enabled state. [form] and [state] give the choice as it changes: YES, NO, or
 * null while neither is checked.
 */
class ConfirmationBridge(
    yes: RichText,
    no: RichText,
    enabled: Boolean,
    private val checked: Boolean,
) {
    private val yesChecked = FlowFactory.createReadOnlyValue(checked)
    private val noChecked = FlowFactory.createReadOnlyValue(!checked)
    private val isEnabled = FlowFactory.createReadOnlyValue(enabled)

    /** The two toggles the form's renewal card draws, yes first. */
    val model = DepositCreateForm.RenewableOptionsModel(
        isRenewableCheckbox = ToggleItem(yes, null, yesChecked, isEnabled) { select(renew = true) },
        isNotRenewableCheckbox = ToggleItem(no, null, noChecked, isEnabled) { select(renew = false) },
    )

    private val selection: Flow<YesNo?> = combine(yesChecked.flow, noChecked.flow) { isYes, isNo ->
        when {
            isYes -> YesNo.YES
            isNo -> YesNo.NO
            else -> null
        }
    }

    val form = ValidationStateSource { selection }

    val state = State(selection)

    class State(val selectedValue: Flow<YesNo?>)

    /** Checks the choice the bridge opened with again. */
    fun reset() = select(renew = checked)

    private fun select(renew: Boolean) {
        yesChecked.writeCurrent(renew)
        noChecked.writeCurrent(!renew)
    }
}
