package pl.dorlelor.square.app.feature.settings.startscreen.form

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidation
import pl.dorlelor.square.app.feature.settings.domain.startscreen.BeforeLoginRequest
import pl.dorlelor.square.app.feature.settings.domain.startscreen.SectionBeforeResponse
import pl.dorlelor.square.app.feature.settings.domain.startscreen.StartScreenAmountPresentationType
import pl.dorlelor.square.app.feature.settings.startscreen.mapper.StartScreenMapper
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.AbstractPickerBridge
import pl.dorlelor.square.app.feature.settings.startscreen.StartScreenLayout
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

class StartScreenFormPresenter(
    response: SectionBeforeResponse,
    lifecycle: Lifecycle,
) {
    val form = StartScreenForm(response = response, lifecycle = lifecycle)
    /**
     * The mapper is built once from the initial response. Its formSection is later replaced by
     * attach whenever the amount section changes.
     */
    val mapper = StartScreenMapper().toStartScreen(dto = response, form = form)

    init {
        // attach runs on every onStack change, and its collection lives only as long as the scope
        // it is given.
        lifecycle.onStack.addOnChangeListener(::attach)
    }

    /**
     * combine waits until both flows have emitted once, then rebuilds the section whenever either
     * one changes.
     */
    private fun attach(scope: CoroutineScope) {
        //observe section that depends on user config
        combine(
            form.percentField.checkedSource.flow(),
            form.presentationTypeSelector.formValue.flow(),
        ) { _, _ ->
            StartScreenMapper().buildAmountSection(form = form)
        }
            .onEach {
                mapper.formSection.writeCurrent(it)
            }
            .launchIn(scope)
    }

    suspend fun buildRequest() = FormValidation.runValidation(mapper = mapper) {
        val footerSection = mapper.formSection.currentValue()

        // The minimal amount is validated only while the current section shows a footer. Otherwise
        // it stays null and is never sent.
        val amountValidation = if (footerSection?.footer == null) null
        else validate(form.amountValidation)
        // This throws before any request is built if validation failed.
        throwIfInvalid()
        // Without a selected product, the amount is dropped because Money needs the product
        // currency. In that case idAccount falls back to an empty string and presentation falls
        // back to PERCENT.
        val product = form.productPicker.selectedItem() as BaseProduct?
        val amount = if (product == null) null else amountValidation?.data as Amount?

        BeforeLoginRequest(
            showResidueUsingSlider = form.percentField.getCheckedValue() != null,
            areMultipleExecutionsAllowed = form.amountField.getCheckedValue() != null,
            presentation = form.presentationTypeSelector.selectedEntity ?: StartScreenAmountPresentationType.PERCENT,
            idAccount = product?.accountName ?: "",
            minimalRetractionValue = if (product == null || amount == null) null else Money.of(amount, product.currency),
        )
    }
}

// The presenter's calls in the forms they are written in.

/** The mapper's builders under the argument names the presenter passes: the response as dto, the form as form. */
private fun StartScreenMapper.toStartScreen(dto: SectionBeforeResponse, form: StartScreenForm) = toStartScreen(dto, form)

private fun StartScreenMapper.buildAmountSection(form: StartScreenForm) = buildAmountSection(form)

/** The amount section's holder (the layout types it StateHolder<*>): its current section, and a new one written in. */
private fun StateHolder<*>.currentValue() = current as StartScreenLayout.StartScreenSettingsSection?

@Suppress("UNCHECKED_CAST")
private fun StateHolder<*>.writeCurrent(section: StartScreenLayout.StartScreenSettingsSection?) =
    (this as StateHolder<StartScreenLayout.StartScreenSettingsSection?>).writeCurrent(section)

/** The validation run with the layout (the mapper's result) as the error container. */
private suspend fun <T> FormValidation.runValidation(mapper: ErrorContainer, validation: suspend FormValidator.(FormValidator) -> T) =
    runValidation(mapper, validation)

/** The picked account. */
private fun AbstractPickerBridge.selectedItem() = selectedValue()

/**
 * The request under the names the presenter gives its fields: the main switch shows the available funds before login
 * (available_funds), the amount section's switch the last operations (recent_operation), and the minimal amount is the
 * amount that stands for 100% in the percent presentation. The presentation is one of the radio group's values.
 */
private fun BeforeLoginRequest(
    showResidueUsingSlider: Boolean,
    areMultipleExecutionsAllowed: Boolean,
    presentation: IdentifiablePlaceholder,
    idAccount: String,
    minimalRetractionValue: Money?,
) = BeforeLoginRequest(
    availableFunds = showResidueUsingSlider,
    recentOperation = areMultipleExecutionsAllowed,
    presentation = presentation as StartScreenAmountPresentationType,
    idAccount = idAccount,
    amount = minimalRetractionValue,
)
