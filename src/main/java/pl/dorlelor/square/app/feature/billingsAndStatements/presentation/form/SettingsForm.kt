/*
 * Builds the billing and fee-statement settings form. A SettingsFormState holds the period group,
 * the delivery-method group, the product picker and the optional email toggle, and a tab model
 * mapped from that state is what the screen and the validation use. Three chains, created in the
 * init block, tie the groups together so that a change in one can update another. buildRequest
 * reads the current period, method and product, drops the email flag for daily statements, runs
 * the checks and turns the values into a settings request. The private helpers at the end only
 * rename arguments and members and cast the untyped flow values back to their domain types.
 */
package pl.dorlelor.square.app.feature.billingsAndStatements.presentation.form

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.DeliveryMethod
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.Period2
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidation
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.nonNullFlow
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.billingsAndStatements.BillingsAndFeeStatementsSettingsRequest
import pl.dorlelor.square.app.feature.billingsAndStatements.Settings
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.BillingsSettingsTabModel
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.DeliveryMethodPresenter
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.StatementPeriodPresenter
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.mapper.BillingsScreenMapper
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.form.chain.ElectronicBankingChain
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.form.chain.EmailBillingChain
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.form.chain.ProductSettingsChain
import pl.dorlelor.square.app.widget.ToggleItem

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

    /**
     * Property initializers and init blocks run in declaration order, so _formState exists when
     * this is mapped, and the chains below are wired only after the tab model is built.
     */
    val settingsForm: BillingsSettingsTabModel = BillingsScreenMapper.mapToState(_formState)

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

        // The email chain gets the toggle model wrapped as a read-only state; when the settings
        // carry no email flag the bridge is null, and so is the wrapped value.
        EmailBillingChain(
            allSettings = allSettings,
            secondaryPicker = _formState.pickerBridge,
            deliveryGroup = _formState.feeSettingsState,
            productPicker = productPicker,
            otherProductPicker = FlowFactory.createStaticState(_formState.pickerBridge?.uiModel),
            scopeProvider = scopeProvider
        )
    }

    suspend fun buildRequest(): BillingsAndFeeStatementsSettingsRequest {
        return FormValidation.runValidation(settingsForm) {
            // Each read suspends until its flow yields a non-null value, so an unset period,
            // method or product holds the request back instead of failing it.
            val statementFrequency = _formState.mainState.formSource.current.filterNotNull().first()
            val deliveryMethod = _formState.feeSettingsState.formSource.current.filterNotNull().first()
            val accountNumber = _formState.productPicker.formSource.current.filterNotNull().first()
            // The detailed settlement notification is not sent for daily statements.
            val detailedSettlementEmailNotification = when {
                // Example: with the period at Period2.DAY the flag is null whatever the toggle
                // shows; with any other period it comes from the toggle's checked state, or is
                // null when there is no toggle.
                _formState.mainState.formSource.current.first() == Period2.DAY -> null
                else -> _formState.pickerBridge?.checkedSource?.nonNullFlow()
            }
            // The FormValidator that runs the checks is the receiver that runValidation supplies
            // to this block.
            ensureValid()
            // The values are still typed Any here; the helper below casts them to BaseProduct,
            // DeliveryMethod and Period2, and a flow holding another type throws
            // ClassCastException at that point.
            BillingsAndFeeStatementsSettingsRequest(
                accountNumber = accountNumber,
                deliveryMethod = deliveryMethod,
                statementFrequency = statementFrequency,
                detailedSettlementEmailNotification = detailedSettlementEmailNotification
            )
        }
    }
}

// The chains, states and request under the names this form passes; each hands them on under the declaration's own names.

private fun ProductSettingsChain(
    mainPicker: PickerBridge,
    secondaryPicker: CheckboxBridge?,
    deliveryGroup: DeliveryMethodPresenter,
    frequencyPeriod: StatementPeriodPresenter,
    allSettings: List<Settings>,
    scopeProvider: ChangeNotifier,
) = ProductSettingsChain(mainPicker, secondaryPicker, deliveryGroup, frequencyPeriod, allSettings, scopeProvider)

/** The period chain: daily statements force electronic banking and disable the traditional-mail option it is handed. */
private fun ElectronicBankingChain(
    durationPeriod: StatementPeriodPresenter,
    deliveryMethod: DeliveryMethodPresenter,
    deliveryMethodFlow: BillingsSettingsTabModel.DeliveryMethodOption,
    scopeProvider: ChangeNotifier,
) = ElectronicBankingChain(durationPeriod, deliveryMethod, deliveryMethodFlow, scopeProvider)

/** The traditional-mail option, the one the period chain enables and disables. */
private val DeliveryMethodPresenter.selectionSource get() = traditionalMailOption

/**
 * otherProductPicker is typed StateHolder<*>, so the read-only holder of a possibly null toggle
 * model fits it.
 */
private fun EmailBillingChain(
    allSettings: List<Settings>,
    secondaryPicker: CheckboxBridge?,
    deliveryGroup: DeliveryMethodPresenter,
    productPicker: PickerBridge,
    otherProductPicker: StateHolder<*>,
    scopeProvider: ChangeNotifier,
) = EmailBillingChain(allSettings, secondaryPicker, deliveryGroup, productPicker, otherProductPicker, scopeProvider)

/**
 * Hands a fixed value to FlowFactory's createReadOnlyValue under the name this form uses.
 */
private fun <T> FlowFactory.createStaticState(value: T) = createReadOnlyValue(value)

/** The email switch the bridge built. */
private val CheckboxBridge.uiModel get() = model as ToggleItem

/** The chosen period / method / product: each group's or picker's validation flow. */
private val StatementPeriodPresenter.formSource get() = validationState
private val DeliveryMethodPresenter.formSource get() = validationState

/**
 * An unchecked cast that only drops the element type; the real types come back through the casts
 * in the request helper.
 */
private val ValidationStateSource.current get() = validationState as Flow<Any?>

/**
 * buildRequest calls this inside runValidation, after it has read the selections.
 */
private fun FormValidator.ensureValid() = checkAll()

/** The request under the form's names: the picked product (its id goes out), the method, the period, the email flag. */
private fun BillingsAndFeeStatementsSettingsRequest(
    accountNumber: Any,
    deliveryMethod: Any,
    statementFrequency: Any,
    detailedSettlementEmailNotification: Boolean?,
) = BillingsAndFeeStatementsSettingsRequest(
    product = accountNumber as BaseProduct,
    deliveryMethod = deliveryMethod as DeliveryMethod,
    frequencyOfDelivery = statementFrequency as Period2,
    emailNotification = detailedSettlementEmailNotification,
)
