/*
 * Backs the insurance details screen. getInsurance builds the details model from an insurance
 * passed in, or from the repository when an id is given, and createContent turns taps on mapped
 * entries into navigation actions. The fetched insurance is kept in fetchedInsurance, and the
 * schedule action prefers it over the constructor's insurance. So when only an id was given, the
 * schedule path relies on getInsurance having run first. Buying sends an INSURANCE_BUY behaviour
 * event before the external screen is built.
 */
package pl.dorlelor.square.app.feature.insurance.presentation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory2
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.behaviour.domain.UserBehaviour
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentationModel
import pl.dorlelor.square.app.feature.file.domain.FileRequest
import pl.dorlelor.square.app.feature.insurance.details.InsuranceDetailsAction
import pl.dorlelor.square.app.feature.insurance.details.InsuranceDetailsContract
import pl.dorlelor.square.app.feature.insurance.domain.Insurance
import pl.dorlelor.square.app.feature.insurance.presentation.mapper.details.InsuranceDetailsAction as DetailsEntity
import pl.dorlelor.square.app.feature.insurance.presentation.mapper.details.InsuranceDetailsMapperFacade
import pl.dorlelor.square.app.feature.insurance.repository.InsuranceRepository
import pl.dorlelor.square.app.feature.proposals.hub.ContextualProposal
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations

/**
 * Either insurance or insuranceId is expected; if both are set, the id wins and the repository is
 * asked.
 */
class InsuranceDetailsPresentation(
    private val presentationFactory: ValueSupplier<AppPresentationFactory2>,
    private val sendUserBehaviour: ParamSupplierUseCase<UserBehaviour, Unit>,
    private val insurance: Insurance? = null,
    private val insuranceId: String? = null,
    private val insurancesRepository: InsuranceRepository,
    private val dateTimeProvider: DateTimeProvider
) : BasePresentation(), InsuranceDetailsContract {
    override fun getTitle() = title
    private val title = Translations.InsuranceTranslations.details.title()
    private val detailsMapper = InsuranceDetailsMapperFacade(
        dateTimeProvider = dateTimeProvider
    )
    /**
     * Set only on the id path of getInsurance; it stays null when the insurance came through the
     * constructor.
     */
    private var fetchedInsurance: Insurance? = null

    override fun createContent(entity: Placeholder): InsuranceDetailsAction {
        // Only entries of the mapper's action type, imported as DetailsEntity, are handled here;
        // anything else goes to handleUnhandledInteraction with Close supplied in its lambda.
        return when (entity) {
            is DetailsEntity -> {
                entity.mapDetailsEntity()
            }
            else -> entity.handleUnhandledInteraction { InsuranceDetailsAction.Close }
        }
    }

    /**
     * The mapping runs inside a GuardedTask, so it happens when that task runs, not when this
     * method is called.
     */
    override fun getInsurance() = GuardedTask {
        if (insuranceId == null) {
            // With no id, a passed insurance is required; if it is null too, checkNotNull throws
            // IllegalStateException with this message.
            checkNotNull(insurance) { "No insurance or insuranceId provided" }
            detailsMapper.map(insurance)
        } else {
            val details = insurancesRepository.fetchInsurance(insuranceId)
            // Only the first element is used, and it is stored before mapping so that a later
            // schedule action can read it.
            fetchedInsurance = details.first()
            detailsMapper.map(details.first())
        }
    }

    private fun DetailsEntity.mapDetailsEntity(): InsuranceDetailsAction {
        return when (this) {
            // The schedule is read from the fetched insurance if there is one, else from the
            // constructor's insurance. So this needs motor insurance data with a schedule;
            // otherwise requireNotNull throws IllegalArgumentException.
            DetailsEntity.EmptyAction -> toScheduleDetails()
            is DetailsEntity.BuyInsurance -> {
                // The event goes out before the screen is built, so it is recorded even if
                // creating the external presentation fails.
                send(proposal)
                toProposalDetails(proposal)
            }
            is DetailsEntity.OpenDocument -> {
                // The PDF reader is built straight from the document data, tagged with the
                // INSURANCE request type.
                InsuranceDetailsAction.OpenDocument(
                    presentationFactory.get()
                        .createPdfReaderFromDataPresentation(document, FileRequest.FileRequestType.INSURANCE)
                )
            }
        }
    }

    private fun toProposalDetails(proposal: ContextualProposal): InsuranceDetailsAction {
        // The proposal itself becomes the payload of the external service model, so the external
        // screen gets it unchanged.
        val presentation = presentationFactory.get().createExternalPresentation(
            ExternalServicePresentationModel(
                payload = proposal
            )
        )
        return InsuranceDetailsAction.BuyInsurance(presentation)
    }

    private fun send(proposal: ContextualProposal) {
        // The proposal's name goes in as the type of the insuranceBuy event parameters.
        sendUserBehaviour(
            UserBehaviour(
                type = UserBehaviour.UserBehaviourType.INSURANCE_BUY,
                eventParameters = UserBehaviour.EventParameters(
                    insuranceBuy = UserBehaviour.EventParameters.InsuranceBuy(
                        type = proposal.name,
                    )
                )
            )
        )
    }

    private fun toScheduleDetails(): InsuranceDetailsAction {
        val presentation = presentationFactory.get().createInsuranceSchedulePresentation(
            requireNotNull((fetchedInsurance ?: insurance)?.motorInsuranceData?.schedule)
        )
        return InsuranceDetailsAction.Schedule(presentation)
    }
}
