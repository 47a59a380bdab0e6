package pl.dorlelor.square.app.feature.billingsAndStatements.presentation.mapper

import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.BillingsSettingsTabModel
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.DeliveryMethodPresenter
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.form.SettingsFormState
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations

/**
 * Mapuje stan formularza ustawień (SettingsFormState) na model UI zakładki ustawień.
 */
object BillingsScreenMapper {

    /**
     * Only the product picker, frequency and delivery methods come from the form. Every label is
     * read from translations on each call.
     */
    fun mapToState(bridge: SettingsFormState): BillingsSettingsTabModel {
        return BillingsSettingsTabModel(
            labelTitle = Translations.BillingsTranslations.labels().pickerHeader().text(),
            productPicker = bridge.productSection.productPicker,
            type = bridge.frequencyOfDelivery,
            emailDelivery = Translations.BillingsTranslations.settings().deliveryLabel(),
            deliverViaEmailSwitchLabel = Translations.BillingsTranslations.settings().emailLabel(),
            methodPicker = bridge.deliveryMethods.let {
                // This order sets the option order: electronic banking, traditional mail, personal
                // pickup.
                listOf(it.electronicBanking, it.traditionalMail, it.personalPickup)
            },
            save = TextAction(Translations.BillingsTranslations.settings().save()),
        )
    }
}

// The form's parts under the names this mapper reads them by.

/** The product picker's bridge; its widget is what the tab shows. */
private val SettingsFormState.productSection get() = productPicker
private val PickerBridge.productPicker get() = uiModel

/** The statement period section (its toggles and the email switch). */
private val SettingsFormState.frequencyOfDelivery get() = uiState

/** The delivery method options. */
private val SettingsFormState.deliveryMethods get() = feeSettingsState
private val DeliveryMethodPresenter.electronicBanking get() = electronicBankingOption
private val DeliveryMethodPresenter.traditionalMail get() = traditionalMailOption
private val DeliveryMethodPresenter.personalPickup get() = personalPickupOption
