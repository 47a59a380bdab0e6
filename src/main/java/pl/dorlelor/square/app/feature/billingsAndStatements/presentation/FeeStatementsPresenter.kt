/*
 * Presents the fee-statement list for the product chosen in the inherited product picker. The
 * presenter sits on the shared billings-and-statements presenter, set up for the fees-statement
 * file type. The content task reads the current product, fetches its statements through the use
 * case and maps them. It then bundles them with the picker model, a translated header and the fees
 * banner into one screen state. getActions runs the same fetch and mapping for a product handed in
 * directly, and snapshot exposes a state built from the picker's form flow that starts at null.
 */
package pl.dorlelor.square.app.feature.billingsAndStatements.presentation

import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.CodedValue
import pl.dorlelor.square.app.common.presentation.factory.PdfPresentationFactory
import pl.dorlelor.square.app.feature.billingsAndStatements.FeeStatement
import pl.dorlelor.square.app.feature.pdf.PdfInfo
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.PurchaseSelection
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.banner.domain.BannerPlacementType
import pl.dorlelor.square.app.feature.banner.presentation.provider.BannerPlacementProvider
import pl.dorlelor.square.app.feature.banner.presentation.provider.bannerFlow
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.mapper.FeeStatementsMapper
import pl.dorlelor.square.app.feature.billingsAndStatements.usecase.FeeStatementsParams
import pl.dorlelor.square.app.feature.file.domain.FileRequest
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.ValueSupplier

class FeeStatementsPresenter(
    productPickerMode: PurchaseSelection,
    products: List<BaseProduct>,
    downloadPdfUseCase: ParamSuspendUseCase<FileRequest, PdfInfo>,
    presentationFactory: ValueSupplier<out PdfPresentationFactory>,
    context: Context,
    currentAccountPicked: MutableStateFlow<CodedValue?>,
    private val getFeeStatementsForProductUseCase: ParamSuspendUseCase<FeeStatementsParams, List<FeeStatement>>,
    private val marketingBannerProvider: BannerPlacementProvider,
) : BillingsAndStatementsPresenter(
    fileType = FileRequest.FileRequestType.FEES_STATEMENT,
    productPickerMode = productPickerMode,
    products = products,
    context = context,
    generatePdfUseCase = downloadPdfUseCase,
    presentationFactory = presentationFactory,
    currentAccountPicked = currentAccountPicked,
), BillingsStatementsSettingsView {

    /**
     * Created once per presenter, so every read of snapshot returns the same state holder.
     */
    private val stateFlow = FlowFactory.createStateFromFlow(
        flow = productPicker.formSource.flow(),
        initialValue = null,
    )

    override val snapshot get() = stateFlow

    /**
     * The entity must be a BaseProduct, and the cast sits inside the task body, so any other
     * Placeholder fails the cast only when the task runs.
     */
    override fun getActions(entity: Placeholder): GuardedTask {
        return GuardedTask {
            FeeStatementsMapper.mapFeeStatements(
                getFeeStatementsForProductUseCase.execute(FeeStatementsParams((entity as BaseProduct).code))
            )
        }
    }

    /**
     * This is a getter, so each read builds a new task that reads the selected product again when
     * run instead of reusing an earlier result.
     */
    override val content: GuardedTask
        get() = GuardedTask {
            val product = selectCurrentProduct().current
            // With no selected product or a product without a code, the use case is skipped and
            // the list is empty.
            val response = if (product?.code != null) {
                // The non-null check on the line above is what lets the !! pass here.
                getFeeStatementsForProductUseCase.execute(FeeStatementsParams(product.code!!))
            } else {
                emptyList()
            }
            BillingsScreenState(
                pickerHeader = Translations.BillingsTranslations.feeStatements().title(),
                productPicker = productPicker.uiModel,
                feeStatementList = FeeStatementsMapper.mapFeeStatements(response),
                banner = bannerFlow(marketingBannerProvider, BannerPlacementType.BILLINGS_AND_FEES_FEES)
            )
        }
}
