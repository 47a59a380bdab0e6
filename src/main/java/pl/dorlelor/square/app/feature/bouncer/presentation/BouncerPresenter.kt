/*
 * Loads an offer model and turns the user's choices on it into navigation. The model is either
 * fetched from the banner repository by id or taken as given from the params, then mapped for
 * display. A DEPOSIT offer opens deposit creation, prefilled from whatever product came with the
 * params. A KO offer is activated through the use case, and its outcome is handed to
 * authorization. A non-offer placeholder closes or dismisses, and the details action opens the
 * offer's regulations file as a PDF. Every action runs inside a GuardedTask, and the params
 * variant fixed at construction decides both the toolbar text and where the model comes from.
 */
package pl.dorlelor.square.app.feature.bouncer.presentation

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory2
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.result.BouncerFlowResult
import pl.dorlelor.square.app.feature.banner.domain.BannerCheckRequest
import pl.dorlelor.square.app.feature.banner.BannerRepository
import pl.dorlelor.square.app.feature.bouncer.KeepClientOfferType
import pl.dorlelor.square.app.feature.bouncer.SpecialOffer
import pl.dorlelor.square.app.feature.deposit.domain.DepositAction
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.feature.deposit.presentation.create.DepositCreateParams
import pl.dorlelor.square.app.feature.pdf.PdfSource
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.keepClientOffer.KeepClientOfferHome
import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.app.widget.RichText

/**
 * The presentation factory is read through its supplier at each navigation. The use case and the
 * repository are touched only when their matching action runs.
 */
internal class BouncerPresenter(
    private val continueProcess: suspend () -> BouncerFlowResult,
    private val userPresentationFactory: ValueSupplier<AppPresentationFactory2>,
    private val activateKeepClientOffer: ParamSuspendUseCase<SpecialOffer, Result<Unit>>,
    private val bannerRepository: BannerRepository,
    private val params: BouncerParams
) : BasePresentation(), BouncerView {

    /**
     * Evaluated once at construction, so getToolbar returns this same widget on every call.
     */
    private val titleWidget = when (params) {
        is BouncerParams.IdParams,
        is BouncerParams.BouncerOnlyParams -> TextAction(Translations.KeepClientOfferTranslations.bouncer.title)
        is BouncerParams.SourcedParams -> TextAction(Translations.KeepClientOfferTranslations.bouncer.processTitle)
    }

    /**
     * The flow result returned by continueProcess is passed on unchanged.
     */
    override fun getDepositState() = GuardedTask {
        continueProcess()
    }

    /**
     * The placeholder check comes first because the type-specific branches below rely on the smart
     * cast to SpecialOffer.
     */
    override fun getTransferState(entity: Placeholder) = GuardedTask {
        // A placeholder that is not a SpecialOffer is read as a plain action. Only
        // BouncerAction.Reset (the currency exchange button) closes, and every other value dismisses.
        if (entity !is SpecialOffer) {
            return@GuardedTask if (entity == BouncerAction.Reset) Navigation.Close else Navigation.Dismiss
        }

        // Only DEPOSIT and KO are handled; any other offer type makes error() throw
        // IllegalStateException inside the task.
        when (entity.type) {
            KeepClientOfferType.DEPOSIT -> {
                // Null for IdParams and BouncerOnlyParams, which leaves the precondition null and
                // sends control to the last branch below.
                val sourcedParams = params as? BouncerParams.SourcedParams
                val preConditionDepositDetails = sourcedParams?.precondition
                // Branches are tried in the order DepositDetails, then BaseProduct, then neither.
                // In the first two, sourcedParams!! cannot be null because the non-null
                // precondition was read from it. Only the DepositDetails branch fills
                // moneyInOutAccount and maps sourceType from the source process. The BaseProduct
                // branch takes the amount from the params and fixes the source as
                // TRANSFER_BOUNCER.
                val depositCreatePresentation = if (preConditionDepositDetails is DepositDetails) {
                    // navigate to deposit create with deposit details as payloads based on preconditions
                    userPresentationFactory.get().createDepositCreatePresentation(
                        DepositCreateParams(
                            idOffer = entity.idOffer,
                            extraInfo = entity.idAcrmSlider,
                            label = entity.idAcrmOffer,
                            depositName = entity.offerProductName,
                            accountNumber = preConditionDepositDetails.depositAccount,
                            termMonths = entity.variant.durationInMonths,
                            amount = preConditionDepositDetails.availableFunds,
                            moneyInOutAccount = preConditionDepositDetails.moneyInAccount,
                            sourceType = DepositSourceMapper.mapSourceProcess(sourcedParams!!.sourceProcess)
                        )
                    )
                } else if (preConditionDepositDetails is BaseProduct) {
                    // navigate to deposit create with account as payloads based on preconditions
                    userPresentationFactory.get().createDepositCreatePresentation(
                        DepositCreateParams(
                            idOffer = entity.idOffer,
                            extraInfo = entity.idAcrmSlider,
                            label = entity.idAcrmOffer,
                            depositName = entity.offerProductName,
                            accountNumber = preConditionDepositDetails.accountNumber,
                            termMonths = entity.variant.durationInMonths,
                            amount = sourcedParams!!.amount,
                            sourceType = DepositAction.TRANSFER_BOUNCER
                        )
                    )
                } else {
                    // navigate to deposit create with only pre-conditions
                    userPresentationFactory.get().createDepositCreatePresentation(
                        DepositCreateParams(
                            idOffer = entity.idOffer,
                            extraInfo = entity.idAcrmSlider,
                            label = entity.idAcrmOffer,
                            depositName = entity.offerProductName,
                            accountNumber = null,
                            termMonths = entity.variant.durationInMonths,
                            amount = null,
                            sourceType = null
                        )
                    )
                }
                // Each of the three branches above ends in this same navigation.
                Navigation.Deposit(depositCreatePresentation)
            }
            KeepClientOfferType.KO -> {
                // Built before activation so that the same accept action goes with both outcomes.
                val activationData = FeatureAction.KeepClientOfferAccept(specialOffer = entity)
                // Success and failure both lead to the authorization screen; a failure is not
                // rethrown but passed on as the result value.
                activateKeepClientOffer(entity).fold(
                    onSuccess = { requestActivation(activationData, it) },
                    onFailure = { requestActivation(activationData, it) }
                )
            }
            else -> error("${entity.type} is not supported")
        }
    }

    override fun getToolbar() = titleWidget

    override fun getState() = GuardedTask {
        // Only the IdParams variant fetches the model, through a banner check on its id; the other
        // two variants carry the model already.
        val bouncer = when (params) {
            is BouncerParams.IdParams -> bannerRepository
                .checkBanner(BannerCheckRequest(params.id))
                .bouncer
            is BouncerParams.SourcedParams -> params.bouncer
            is BouncerParams.BouncerOnlyParams -> params.bouncer
        }
        // A new mapper is built from the current params on every call.
        BouncerModelMapper(params).toPresentation(bouncer)
    }

    override fun getBreakState(entity: Placeholder) = GuardedTask {
        // Any placeholder other than a SpecialOffer makes this cast throw ClassCastException
        // inside the task.
        val spec = entity as SpecialOffer

        // navigate to the PDF viewer
        userPresentationFactory.get().createPdfReaderFromDataPresentation(
            PdfSource.fromPathOrUrl(
                spec.document.source
            )
        )
    }

    // Passes the activation outcome, a success value or the failure, on to the authorization screen.
    private fun requestActivation(attachment: FeatureAction.KeepClientOfferAccept, result: Any) =
        Navigation.Authorization(
            userPresentationFactory.get().createAuthorization(
                attachment, ConfirmationResult.CompletedResult(
                    result
                )
            )
        )
}

// The bottom button's texts (keep_client_offer.home): a bouncer opened from a process (SourcedParams)
// continues it ("continue_transfer_button"), any other only closes ("close_button").
private val Translations.KeepClientOfferTranslations.bouncer: KeepClientOfferHome get() = home
private val KeepClientOfferHome.title: RichText get() = closeButton()
private val KeepClientOfferHome.processTitle: RichText get() = continueTransferButton()

/** The offer's kind (offer_type). */
private val SpecialOffer.type: KeepClientOfferType get() = offerType

/** The offer's regulations file, which the details button opens as a PDF. */
private val SpecialOffer.document: StaticDocumentPath get() = offerRegulationsFile
/**
 * The plain path string of the regulations file, handed to PdfSource.fromPathOrUrl.
 */
private val StaticDocumentPath.source: String get() = path

/**
 * The product the bouncer was opened with: the transfer's source account (BaseProduct) or the
 * deposit being broken (DepositDetails), as the transfer and deposit termination presenters pass it.
 */
private val BouncerParams.SourcedParams.precondition: Placeholder? get() = widget

/**
 * The alias under which getState refers to BouncerMapper.
 */
private typealias BouncerModelMapper = BouncerMapper
