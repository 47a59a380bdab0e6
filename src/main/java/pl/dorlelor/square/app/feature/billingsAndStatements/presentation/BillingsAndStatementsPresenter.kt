/*
 * Base presenter for the billing and statement screens. It keeps a product picker in step with a
 * shared account flow, and it turns a chosen list item into a PDF request for the picked product.
 * selectCurrentProduct fills the picker and sets the first pick. onStack then links the picker and
 * currentAccountPicked both ways, so a pick made on either side reaches the other.
 * buildPdfViewModel needs a pick to already exist, while buildStatementsResource waits for one.
 */
package pl.dorlelor.square.app.feature.billingsAndStatements.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.CodedValue
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.PurchaseSelection
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.PdfPresentationFactory
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.createIntValuePicker
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.createProductPicker
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.file.domain.FileRequest
import pl.dorlelor.square.app.feature.file.domain.FileRequest.FileRequestType
import pl.dorlelor.square.app.feature.pdf.PdfInfo
import pl.dorlelor.square.app.feature.pdf.presentation.PdfView
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.ItemsWidget
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations.BillingsTranslations

abstract class BillingsAndStatementsPresenter(
    private val fileType: FileRequestType,
    private val productPickerMode: PurchaseSelection,
    private val products: List<BaseProduct>,
    private val generatePdfUseCase: ParamSuspendUseCase<FileRequest, PdfInfo>?,
    private val context: Context,
    protected val presentationFactory: ValueSupplier<out PdfPresentationFactory>,
    protected val currentAccountPicked: MutableStateFlow<CodedValue?>
) : BasePresentation(), BillingsStatementsPresenter {

    protected val productPicker = createProductPicker(
        remote = lifecycle.changeNotifier(),
        label = BillingsTranslations.billingsAndStatements().productPickerLabel(),
        placeholder = BillingsTranslations.billingsAndStatements().productPickerPlaceholder(),
        choose = BillingsTranslations.billingsAndStatements().productPickerPlaceholder()
    )

    /**
     * Each account value is shown as the plain text of its integer value, and the label also
     * serves as the placeholder.
     */
    protected val accountPicker = createIntValuePicker(
        remote = lifecycle.observer(),
        label = BillingsTranslations.billingsAndStatements().accountPickerLabel(),
        placeholder = BillingsTranslations.billingsAndStatements().accountPickerLabel(),
        valueMapping = { createPlainText(text = it.value.toString()) }
    )

    override fun onStack(scope: CoroutineScope) {
        super.onStack(scope)

        // Forward direction: every non-null pick is written into the shared flow. The two
        // collectors do not loop forever, because a state flow drops a value equal to the one it
        // already holds.
        productPicker.selectionProvider.asFlow()
            .filterNotNull()
            .map { product -> currentAccountPicked.tryEmit(product as CodedValue) }
            .launchIn(scope)

        // Reverse direction: the picker follows the shared account by matching the product code. If
        // no item matches, null is passed to updatePick.
        currentAccountPicked.filterNotNull().onEach { codedValue ->
            productPicker.items
                .firstOrNull { it?.id == codedValue.code }
                .also { productPicker.updatePick(it) }
        }.launchIn(scope)
    }

    protected fun selectCurrentProduct(): PickerData {
        // The initial product is the preselected one. With NoneSelection it is the first product,
        // which throws on an empty list. Otherwise it is the only product, or null when there are
        // zero or several (three products give null).
        val current = when (productPickerMode) {
            is PurchaseSelection.PreselectedProduct -> {
                productPickerMode.product as CodedValue?
            }

            is PurchaseSelection.NoneSelection -> products.first()

            else -> when (products.size){
                1 -> products.first()
                else -> null
            }
        }

        // Items are set first, because the matching below searches productPicker.items.
        productPicker.setItems(products)

        // An account already picked elsewhere takes precedence over the initial product.
        if (currentAccountPicked.value != null) {
            productPicker.items
                .firstOrNull { it?.id == currentAccountPicked.value?.code }
                .also { productPicker.updatePick(it) }
        } else {
            productPicker.items
                .firstOrNull { it?.id == current?.code }
                .also { productPicker.updatePick(it) }
        }
        // The picker can be changed only when there is more than one product; with exactly one
        // product it is disabled.
        writeCurrent(productPicker.uiModel.isEnabled, products.size > 1)

        // The returned current is the initial product, even when a shared account decided the
        // pick.
        return PickerData(
            current = current,
            productList = products
        )
    }

    override fun buildPdfViewModel(
        action: ItemsWidget.ItemDetailWidget
    ): PdfView {
        // Fails with IllegalArgumentException when nothing is picked.
        val currentProduct = requireNotNull(productPicker.current)

        return presentationFactory
            .get()
            .createPdfReaderFromDataPresentation(
                FileRequest(
                    type = fileType,
                    id = listOf(action.item),
                    product = currentProduct as CodedValue
                )
            )
    }

    override fun buildStatementsResource(action: ItemsWidget.SingleItemWidget): GuardedTask {
        return GuardedTask {
            // The task suspends until the form holds a non-null product, then requests a file for
            // this single item. A null use case or a null result makes the task fail.
            val product = productPicker.formSource.asFlow().filterNotNull().first() as BaseProduct
            val request = FileRequest(fileType, listOf(action.item), product)
            requireNotNull(generatePdfUseCase?.execute(request))
        }
    }

    /**
     * Carries the initial product and the list given to the picker; invoking it yields the initial
     * product.
     */
    data class PickerData(val current: CodedValue?, val productList: List<BaseProduct>) {
        /** The initial product, as the settings tab reads it. */
        operator fun invoke() = current
    }
}
