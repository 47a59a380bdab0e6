package pl.dorlelor.square.app.feature.billingsAndStatements.presentation

import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.domain.CodedValue
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.PurchaseSelection
import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory2
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.presentation.factory.PdfPresentationFactory
import pl.dorlelor.square.app.feature.billingsAndStatements.Settings
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.form.SettingsForm
import pl.dorlelor.square.app.feature.file.domain.FileRequest
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.lib.ValueSupplier

/**
 * Passes FileRequest type UNKNOWN and null to the base presenter, and acts as its own
 * BillingsStatementsContent by overriding getStatements and getFees.
 */
class BillingsAndStatementsPresenter2(
    private val getBillingsSettingsUseCase: NoArgUseCase<List<Settings>>,
    productPickerMode: PurchaseSelection,
    products: List<BaseProduct>,
    presentationFactory: ValueSupplier<out PdfPresentationFactory>,
    context: Context,
    currentAccountPicked: MutableStateFlow<CodedValue?>,
) : BillingsAndStatementsPresenter(
    FileRequest.FileRequestType.UNKNOWN,
    productPickerMode,
    products,
    null,
    context,
    presentationFactory,
    currentAccountPicked
),
    BillingsStatementsContent {

    /**
     * Set only by getStatements and read by getFees, so a getStatements task must finish before
     * getFees runs.
     */
    private var billingForm: SettingsForm? = null

    /**
     * The task's result is the settingsForm of the newly built form, not the form itself.
     */
    override fun getStatements() = GuardedTask {
        // The trailing call runs whatever selectCurrentProduct returns; a null product makes the
        // lookup below match only settings whose product code is null.
        val product = selectCurrentProduct()()
        // An empty settings list makes last() throw NoSuchElementException inside the task.
        getBillingsSettingsUseCase()
            .let { settingsList ->
                // Falls back to the last entry when no settings match the selected product
                SettingsForm(
                    settingsList.find { it.product.code == product?.code }
                        ?: settingsList.last(),
                    settingsList,
                    productPicker,
                    lifecycle.onStack
                )
            }
            .also {
                // Stored so that a later getFees call builds its request from this same form.
                billingForm = it
            }
            .settingsForm
    }

    override fun getFees(): GuardedTask {
        return GuardedTask {
            // Throws IllegalArgumentException inside the task if no form is stored yet; the cast
            // throws ClassCastException unless the supplied factory is an AppPresentationFactory2.
            requireNotNull(billingForm) { "from is not initialized" }
            .buildRequest()
            .let {
                (presentationFactory.get() as AppPresentationFactory2).createBillingsSummaryPresentation(it)
            }
        }
    }
}
