package pl.dorlelor.square.app.feature.consent.presentation.bundle

import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.factory.ConsentPresentationFactory
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.timer.FlowTimer
import pl.dorlelor.square.app.feature.consent.domain.ConsentEntryModel
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel
import pl.dorlelor.square.app.feature.consent.domain.ConsentRedirectResponseModel
import pl.dorlelor.square.app.feature.consent.usecase.PrognoseFeeUseCase
import pl.dorlelor.square.app.feature.consent.domain.PrognoseFeeAndTimeModel
import pl.dorlelor.square.app.feature.consent.presentation.BundleDetailsConsentModel
import pl.dorlelor.square.app.feature.consent.presentation.ConsentGetPresenter
import pl.dorlelor.square.app.feature.consent.presentation.ConsentItemMapper
import pl.dorlelor.square.app.feature.consent.presentation.ConsentSummaryModel
import pl.dorlelor.square.app.feature.consent.presentation.base.ConsentPrognosePresentation
import pl.dorlelor.square.app.feature.consent.presentation.mapper.ConsentListMapper
import pl.dorlelor.square.app.feature.consent.presentation.mapper.buildConsentItems
import pl.dorlelor.square.app.feature.consent.presentation.mapper.ConsentMapper
import pl.dorlelor.square.app.feature.consent.presentation.mapper.ConsentMessageMapper
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations

class ConsentBundleBuilder(
    presentationFactory: ValueSupplier<*>,
    entryModel: ConsentEntryModel,
    consentModel: ConsentGetModel,
    timer: FlowTimer,
    cancelConsentUseCase: ParamSuspendUseCase<String, ConsentRedirectResponseModel>,
    prognoseFeeAndTimeModel: PrognoseFeeAndTimeModel?,
    prognoseFeeAndTimeUseCase: ParamSuspendUseCase<PrognoseFeeUseCase.ConsentTransferInput, PrognoseFeeAndTimeModel?>,
    private val screenTitle: RichText,
) : ConsentPrognosePresentation(
    presentationFactory,
    entryModel,
    consentModel,
    timer,
    cancelConsentUseCase,
    prognoseFeeAndTimeUseCase,
),
    BundleListScreen {

    override fun buildResult(
        consentModel: ConsentGetModel,
        prognoseFeeAndTimeModel: PrognoseFeeAndTimeModel,
    ): AuthorizedConsentBundleBuilder {
        // Throws ClassCastException if the supplier returns anything other than a
        // ConsentPresentationFactory. The literal true is passed by position, so check the
        // parameter order of createAuthorizedBundle before moving it.
        return (presentationFactory.get() as ConsentPresentationFactory).createAuthorizedBundle(
            consentModel,
            screenTitle,
            timer,
            prognoseFeeAndTimeModel,
            true,
            entryModel
        )
    }

    /**
     * first() throws NoSuchElementException when there are no agreements or the first agreement
     * has no products. i is used only as the item index.
     */
    override fun getBundleItem(i: Int): ConsentBundleController {
        // Falls back to the first product of the first agreement when none is selected.
        val product: BaseProduct = selectedProduct ?: consentModel.agreements.first().products.first()
        // The item list is computed once, from prognoseFeeAndTimeFlow.value at the time of this
        // call, and that value may still be null. Later emissions on the flow do not change a
        // controller that has already been built.
        return ConsentBundleController(
            BundleDetailsConsentModel(
                screenTitle = screenTitle,
                progress = ConsentMapper.buildProgressState(consentModel),
                dataListModel = ConsentItemMapper.DataListModel(
                    dataLabel = Translations.ConsentTranslations.general.transferDetailsHeader,
                    descriptions = null,
                    bundleItems = FlowFactory.createReadOnlyCell(
                        ConsentListMapper.buildConsentItems(
                            consentModel,
                            prognoseFeeAndTimeFlow.value,
                            isFirst = false,
                            firstItemRequestSent = false,
                            startOfTimer = false,
                            selectedProduct = product,
                            index = i
                        )
                    )
                ),
                TextAction(
                    label = Translations.ConsentTranslations.general.backButton
                )
            ),
            presentationFactory,
            actionEventBus,
            actions,
            entryModel,
            timer
        )
    }

    /**
     * Read again from the presenter's bundle summary on every access.
     */
    override val screen: ConsentItemMapper.TimeModel
        get() = bundleSummary.getTimeModel()

    /**
     * Null while nothing is picked. A picked value that is not a BaseProduct throws
     * ClassCastException.
     */
    override val selectedProduct: BaseProduct?
        get() = consentGetPresenter.getProductPicker().getState().getSelected() as BaseProduct?

    override fun getBundleSummary(): ConsentSummaryModel
        = consentGetPresenter.getBundleSummary()

    override fun getConsentActions(): DialogPresentation {
        return ConsentMessageMapper.createDefaultMessage()
    }

    override fun getBundleState(): GuardedTask {
        return loadPrognose()
    }

    /**
     * Starts from the prognose passed to the constructor, which may be null.
     */
    override val prognoseFlow: MutableStateFlow<PrognoseFeeAndTimeModel?> =
        MutableStateFlow(prognoseFeeAndTimeModel)

    /**
     * Created on first access and captures prognoseFeeAndTimeFlow and lifecycle. Do not read
     * selectedProduct or bundleSummary before this class's initializers have run.
     */
    private val consentGetPresenter: ConsentGetPresenter by lazy {
        ConsentGetPresenter(
            consentModel = consentModel,
            prognoseFlow = prognoseFeeAndTimeFlow,
            lifecycle = lifecycle,
            onSubmitPrognose = ::getPrognoseFeeAndTime
        )
    }

    /** The prognose flow under the name the items and the get presenter read. */
    private val prognoseFeeAndTimeFlow get() = prognoseFlow

    /**
     * The fee and time loader the get presenter's binder calls with the picked source account: the base's prognose
     * for that product (a missing prognose fails the load, which the binder stores as no prognose).
     */
    private suspend fun getPrognoseFeeAndTime(product: BaseProduct): PrognoseFeeAndTimeModel =
        requireNotNull(fetchPrognose(product))

    /** The base's event bus and consent state under the names the bundle items are built with. */
    private val actionEventBus get() = eventBus
    private val actions get() = getConsentState()

}

// The bundle's parts under the names this builder gives them.

/** The get presenter's constructor under the argument names this builder passes. */
private fun ConsentGetPresenter(
    consentModel: ConsentGetModel,
    prognoseFlow: MutableStateFlow<PrognoseFeeAndTimeModel?>,
    lifecycle: pl.dorlelor.square.app.common.presentation.Lifecycle,
    onSubmitPrognose: suspend (BaseProduct) -> PrognoseFeeAndTimeModel,
) = ConsentGetPresenter(
    consentGetModel = consentModel,
    prognoseFeeAndTimeModel = prognoseFlow,
    lifecycle = lifecycle,
    getPrognoseFeeAndTime = onSubmitPrognose,
)

/** One transfer's details screen: its title, timer, rows and back button. */
internal fun BundleDetailsConsentModel(
    screenTitle: RichText,
    progress: ConsentItemMapper.TimeModel,
    dataListModel: ConsentItemMapper.DataListModel,
    backButton: TextAction,
) = BundleDetailsConsentModel(title = screenTitle, timeModel = progress, dataList = dataListModel, backButton = backButton)

/** The data list under the argument names the two bundle builders pass: its header, description and rows. */
@Suppress("UnusedReceiverParameter")
internal fun ConsentItemMapper.DataListModel(
    dataLabel: RichText,
    descriptions: RichText?,
    bundleItems: pl.dorlelor.square.app.common.domain.StateHolder<*>,
) = ConsentItemMapper.DataListModel(header = dataLabel, description = descriptions, items = bundleItems)

private fun pl.dorlelor.square.app.feature.consent.presentation.BundleEditableConsentModel.getTimeModel() = timeModel

/** The get presenter's source account picker (the product the bundle is paid from) and its pick. */
private fun ConsentGetPresenter.getProductPicker() = pickers.sourceAccountPicker
private fun pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge.getState() = this
private fun pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge.getSelected() = selectedValue

/** The bundle's editable screen the get presenter built. */
private fun ConsentGetPresenter.getBundleSummary() = consentView
