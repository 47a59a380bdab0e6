/*
 * Builds a TaxTransferForm from a saved PIT-37 transfer, turns it into screen state through
 * TaxFormStateFactory, and checks how that state and the form stay linked. The state is built
 * first and the screen is shown afterwards. The screen is closed after each test. Picks made
 * through the screen model show up in the form's state, and selections made on the form show up in
 * the model's text.
 */
package pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.form

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.dictionary.domain.TaxFormTypesModel
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.currencyexchange.presentation.ShownScreen
import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.feature.history.TransferTaxInfo
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferDetails
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.feature.payments.transfers.tax.TaxTransferRequest2
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.TaxTransferData
import pl.dorlelor.square.app.feature.recipients.DefinedRecipientsDetails
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.lib.DateTimeProvider

/** Tax transfer form (as TaxTransferFormViewModel builds it with TaxFormStateFactory): a saved tax transfer fills the screen's fields, the identifier picker the screen shows is the identifier form's, and the form-type row shows the saved and then the picked form type. */
class TaxTransferFormTest {
    /**
     * ShownScreen supplies the lifecycle the form runs on, and leave closes it after each test.
     */
    private val screen = ShownScreen()
    @After fun leave() = screen.close()

    /**
     * One non-VAT and one VAT form type, neither of them IRP. The row is expected to show the
     * second string, the description, not the code.
     */
    private val pit = TaxFormTypesModel.Item("PIT-37", "PIT-37 zeznanie roczne", isVatIndicator = false, isIrp = false)
    private val vat = TaxFormTypesModel.Item("VAT-7", "VAT-7 deklaracja", isVatIndicator = true, isIrp = false)
    /**
     * The saved transfer has an amount of 1520.00 and tax info with form type PIT-37, identifier
     * type NIP and an emitter name, all of which the test expects to find on the screen.
     */
    private val saved = TaxTransferData(amount = Amount.parse("1520.00"), taxInfo = TransferTaxInfo(null, "PIT-37", NationalIdentifierType.NIP, "5260250274",
        "Anna Nowak", null, "2025", null, null, isIrp = false))
    /**
     * A request skeleton with no sources and an empty set of defined recipients; its name argument
     * matches the saved emitter.
     */
    private val skeleton = TaxTransferRequest2(emptyList(), null, null, false, "Anna Nowak", DefinedRecipientsDetails(emptyList(), permittedOperations = PermittedOperations.empty), null)
    // the transfer info API and the device's clock
    private val infos = object : ParamSuspendUseCase<TransferDetails, TransferInfo> { override suspend fun execute(params: TransferDetails) = TransferInfo() }
    /**
     * A fixed clock, so the form's date-dependent parts do not vary between runs.
     */
    private val clock = object : DateTimeProvider {
        override fun getInstant() = Instant.parse("2026-05-04T08:00:00Z")
        override fun getDate() = LocalDate(2026, 5, 4)
    }
    /**
     * Offers the form types pit and then vat, with an empty second list and an individual's
     * context.
     */
    private val form = TaxTransferForm(saved, infos, screen.lifecycle, clock, skeleton, listOf(pit, vat), emptyList(),
        Context(type = ContextType.INDIVIDUAL, hash = "h", name = "Anna", surname = "Nowak", isDefault = true))
    /**
     * The state is built with a stubbed third argument and a null passed to buildState; the screen
     * is shown only afterwards.
     */
    private val model = TaxFormStateFactory(form, skeleton, stub()).buildState(null).also { screen.show() }

    @Test
    fun theSavedTransferFillsTheFieldsAndThePickersShowWhatIsPicked() {
        // The amount input and the emitter name both read back the saved transfer's values as
        // text.
        assertEquals(listOf("1520.00", "Anna Nowak"), listOf(model.transferAmount.input, model.emitterName).map { it.value.current.segmentedText.text })
        // The identifier picker starts at the saved NIP. Picking PESEL on the model's picker
        // changes the form's own picker, so the two are one and the same picker.
        assertEquals(NationalIdentifierType.NIP, form.formState.picker.name)
        model.emitterIdentifierPicker.picked(NationalIdentifierType.PESEL)
        assertEquals(NationalIdentifierType.PESEL, form.formState.picker.name)

        // Before any pick, the row shows the saved type's description. Selecting vat on the form's
        // picker switches the row to VAT's description.
        assertEquals("PIT-37 zeznanie roczne", model.formTypePicker.valueText.current?.text)
        form.taxFormTypePicker.select(vat, true)
        assertEquals("VAT-7 deklaracja", model.formTypePicker.valueText.current?.text)
    }
}
