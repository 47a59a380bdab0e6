/*
 * Builds the bundle screens for a consent that is already authorized, on top of
 * ConsentAuthorizedPresentation. At construction it maps the consent model once into a summary and
 * keeps that summary's time model as the screen timer, and later calls return both unchanged.
 * getBundleItem builds a ConsentBundleController for one transfer index and hands it the base's
 * prognose, event bus and consent state, so the item and this builder share them. The accepted
 * flag and screen title come straight from the constructor, and getBundleState wraps the base's
 * acceptConsent in a GuardedTask.
 */
package pl.dorlelor.square.app.feature.consent.presentation.bundle

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.timer.FlowTimer
import pl.dorlelor.square.app.feature.consent.domain.ConsentEntryModel
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel
import pl.dorlelor.square.app.feature.consent.domain.PrognoseFeeAndTimeModel
import pl.dorlelor.square.app.feature.consent.presentation.BundleDetailsConsentModel
import pl.dorlelor.square.app.feature.consent.presentation.BundleSummaryConsentModel
import pl.dorlelor.square.app.feature.consent.presentation.ConsentItemMapper
import pl.dorlelor.square.app.feature.consent.presentation.base.ConsentAuthorizedPresentation
import pl.dorlelor.square.app.feature.consent.presentation.mapper.AgreementDetailMapper
import pl.dorlelor.square.app.feature.consent.presentation.mapper.ConsentListMapper
import pl.dorlelor.square.app.feature.consent.presentation.mapper.buildConsentItems
import pl.dorlelor.square.app.feature.consent.domain.ConsentRedirectResponseModel
import pl.dorlelor.square.app.feature.consent.presentation.mapper.ConsentMapper
import pl.dorlelor.square.app.feature.consent.presentation.mapper.ConsentMessageMapper
import pl.dorlelor.square.app.feature.consent.repository.ConsentRepository
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations

/**
 * All parameters except the last two go to the base unchanged; authorized and screenTitle are the
 * only ones this class keeps for itself.
 */
class AuthorizedConsentBundleBuilder(
    presentationFactory: ValueSupplier<*>,
    entryModel: ConsentEntryModel,
    consentModel: ConsentGetModel,
    timer: FlowTimer,
    cancelConsentUseCase: ParamSuspendUseCase<String, ConsentRedirectResponseModel>,
    authorizationResultFactory: ValueSupplier<*>,
    consentRepository: ConsentRepository,
    acceptConsentUseCase: PostprocessedUseCase,
    prognoseFeeAndTimeModel: PrognoseFeeAndTimeModel?,
    private val authorized: Boolean,
    private val screenTitle: RichText,
) : ConsentAuthorizedPresentation(
    presentationFactory,
    entryModel,
    consentModel,
    timer,
    cancelConsentUseCase,
    authorizationResultFactory,
    consentRepository,
    acceptConsentUseCase,
    prognoseFeeAndTimeModel
), BundleDetailScreen {

    /**
     * Property initializers run in declaration order, so this must stay above authorizationResult,
     * which reads it on the next line.
     */
    private val presentation: BundleSummaryConsentModel = AgreementDetailMapper.mapOverviewScreen(consentModel)
    private val authorizationResult: ConsentItemMapper.TimeModel =
        presentation.getAuthorizationResult()

    /**
     * Reports the constructor flag as is; nothing here changes it after construction.
     */
    override fun isBundleAccepted(): Boolean {
        return authorized
    }

    override val screen: ConsentItemMapper.TimeModel
        get() = authorizationResult

    /**
     * i reaches the item builder only as its index; the product and all other inputs are the same
     * for every i.
     */
    override fun getBundleItem(i: Int): ConsentBundleController {
        // first() throws NoSuchElementException when the consent has no agreements, or the first
        // agreement has no products, so such a model cannot open an item.
        val agreement: ConsentGetModel.Agreement = consentModel.agreements.first()
        // Always the first product, with no picker involved, whereas ConsentBundleBuilder uses the
        // selected product when there is one.
        val product: BaseProduct = agreement.products.first()
        // Each call builds a new controller and a new read-only cell of rows; nothing is cached
        // between calls for the same index.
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
                            bundleFlow(),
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
     * Returns the summary mapped at construction, not one rebuilt from the current consent model.
     */
    override fun getBundleDetails(): BundleSummaryConsentModel
        = presentation

    /**
     * The default message, the same one ConsentBundleBuilder returns; only the item controller
     * uses the bundle cancel message.
     */
    override fun getConsentActions(): DialogPresentation {
        return ConsentMessageMapper.createDefaultMessage()
    }

    /**
     * Each call returns a new task; acceptConsent is only captured in the lambda and runs when the
     * task itself is run.
     */
    override fun getBundleState(): GuardedTask {
        return GuardedTask { acceptConsent() }
    }

    /** The prognose this consent was authorized with: each transfer's rows show its fee and time. */
    private fun bundleFlow() = prognose

    /** The base's event bus and consent state under the names the bundle items are built with. */
    private val actionEventBus get() = eventBus
    /**
     * Both getters call through to the base on each access, so the item gets whatever the base
     * returns at the moment it is built.
     */
    private val actions get() = getConsentState()

}

// The bundle's parts under the names this builder gives them.

/** The summary's timer: the authorization's time model. */
private fun BundleSummaryConsentModel.getAuthorizationResult() = timeModel
