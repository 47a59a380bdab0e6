package pl.dorlelor.square.app.feature.billingsAndStatements.presentation.form

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.Period2
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidation
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.nonNullFlow
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.billingsAndStatements.BillingsAndFeeStatementsSettingsRequest
import pl.dorlelor.square.app.feature.billingsAndStatements.Settings
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.BillingsSettingsTabModel
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.mapper.BillingsScreenMapper
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.form.chain.ElectronicBankingChain
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.form.chain.EmailBillingChain
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.form.chain.ProductSettingsChain

/**
 * Builds the settings state, wires the chains that keep the pickers consistent, and turns the form
 * into a settings request.
 */
class SettingsForm(
    initialSettings: Settings,
    allSettings: List<Settings>,
    productPicker: PickerBridge,
    scopeProvider: ChangeNotifier,
) {

    private val _formState = SettingsFormState(
        productPicker = productPicker,
        settings = initialSettings,
        scopeProvider = scopeProvider
    )

    val settingsForm: BillingsSettingsTabModel = BillingsScreenMapper.mapToState(_formState)

    /**
     * The chains are created only for their effect on the shared form state and scopeProvider, so
     * no reference to them is kept.
     */
    init {
        ProductSettingsChain(
            mainPicker = productPicker,
            secondaryPicker = _formState.pickerBridge,
            deliveryGroup = _formState.feeSettingsState,
            frequencyPeriod = _formState.mainState,
            allSettings = allSettings,
            scopeProvider = scopeProvider
        )

        ElectronicBankingChain(
            durationPeriod = _formState.mainState,
            deliveryMethod = _formState.feeSettingsState,
            deliveryMethodFlow = _formState.feeSettingsState.selectionSource,
            scopeProvider = scopeProvider
        )

        // The checkbox model is read once here, so this state does not follow later changes. It is
        // null when there is no email notification setting.
        EmailBillingChain(
            allSettings = allSettings,
            secondaryPicker = _formState.pickerBridge,
            deliveryGroup = _formState.feeSettingsState,
            productPicker = productPicker,
            otherProductPicker = FlowFactory.createStaticState(_formState.pickerBridge?.uiModel),
            scopeProvider = scopeProvider
        )
    }

    /**
     * Each first() suspends until its field holds a non-null value, so the call does not return
     * before frequency, delivery method and account are set.
     */
    suspend fun buildRequest(): BillingsAndFeeStatementsSettingsRequest {
        return FormValidation.runValidation(settingsForm) {
            val statementFrequency = _formState.mainState.formSource.current.filterNotNull().first()
            val deliveryMethod = _formState.feeSettingsState.formSource.current.filterNotNull().first()
            val accountNumber = _formState.productPicker.formSource.current.filterNotNull().first()
            // The detailed settlement notification is not sent for daily statements.
            val detailedSettlementEmailNotification = when {
                // This read does not wait for a non-null value. A missing frequency therefore
                // falls through to the checkbox value, which is also null when pickerBridge is
                // null.
                _formState.mainState.formSource.current.first() == Period2.DAY -> null
                else -> _formState.pickerBridge?.checkedSource?.nonNullFlow()
            }
            // Validation runs after the values are collected, so an invalid form never yields a
            // request.
            ensureValid()
            BillingsAndFeeStatementsSettingsRequest(
                accountNumber = accountNumber,
                deliveryMethod = deliveryMethod,
                statementFrequency = statementFrequency,
                detailedSettlementEmailNotification = detailedSettlementEmailNotification
            )
        }
    }
}
