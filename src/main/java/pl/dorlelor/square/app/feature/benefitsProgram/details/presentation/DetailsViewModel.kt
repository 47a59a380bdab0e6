/*
 * Backs the benefits details screen by supplying the title, a guarded task that fetches promotions
 * and maps them into screen content using the date-time provider, and the refresher's domain
 * state. User actions arrive as entities. DetailsAction instances become DetailsRoute values,
 * mostly by asking AppComponent to build the next presenter, and any other entity falls back to
 * CloseRoute. The loading dialog and the retry action form a two-step flow: the dialog's confirm
 * button emits RetryAction, which opens the external marketing settings process.
 */
package pl.dorlelor.square.app.feature.benefitsProgram.details.presentation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.util.handleUnknownEntity
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.benefitsProgram.details.presentation.mapper.PromotionDetailsMapper
import pl.dorlelor.square.app.feature.external.domain.ResolveTarget
import pl.dorlelor.square.app.feature.external.domain.UrlPath
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentationModel
import pl.dorlelor.square.app.feature.pdf.PdfSource
import pl.dorlelor.square.app.feature.promotions.repository.PromotionsRepository
import pl.dorlelor.square.app.widget.Entity
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

internal class DetailsViewModel(
    private val repository: PromotionsRepository,
    private val dateTimeProvider: DateTimeProvider,
    private val presentationFactory: AppComponent,
    private val presentationRefresher: RefreshListener,
) : BasePresentation(),
    BenefitsDetailsPresenter,
    ActionPresentation {
    override val header: RichText = Translations.BenefitsProgramTranslations.details.title

    /**
     * Each call creates a new GuardedTask around fetching promotions and mapping them with the
     * date-time provider.
     */
    override fun generateResource(): GuardedTask {
        return GuardedTask {
            PromotionDetailsMapper.map(
                repository.fetchPromotions(),
                dateTimeProvider,
            )
        }
    }

    /**
     * State comes from the injected refresher, not from this class.
     */
    override fun getDomainResult(): StateHolder<*> {
        return presentationRefresher.getDomainResult()
    }

    /**
     * Only DetailsAction is handled here; any other entity is passed to handleUnknownEntity with
     * CloseRoute as the route to fall back on.
     */
    override fun mapAction(entity: Entity): DetailsRoute {
        return when (entity) {
            is DetailsAction -> mapAction(entity)
            else -> handleUnknownEntity(entity) { DetailsRoute.CloseRoute }
        }
    }

    /**
     * The when has no else branch, so it stays exhaustive over the sealed DetailsAction: a new
     * action subclass will not compile until it gets a route here.
     */
    private fun mapAction(action: DetailsAction): DetailsRoute {
        return when (action) {
            is DetailsAction.CodeAction -> DetailsRoute.MessageRoute(
                message = Translations.BenefitsProgramTranslations.details.code.message(action.code).text,
            )

            is DetailsAction.UriAction -> DetailsRoute.PdfRoute(
                presentation = presentationFactory.createPdfReaderFromDataPresentation(
                    PdfSource.fromPathOrUrl(action.uriPath),
                ),
            )

            is DetailsAction.AvailableEditionAction -> DetailsRoute.AgreementSheetRoute(
                presentation = presentationFactory.createBenefitsRegistration(
                    action.promotion,
                ),
            )

            is DetailsAction.VoucherRewardAction -> DetailsRoute.AgreementRoute(
                presentation = presentationFactory.createCollectRewardPresentation(
                    action.voucherEditionRewards,
                    action.reward,
                ),
            )

            is DetailsAction.LoadingAction -> DetailsRoute.ScreenModelRoute(
                model = DialogPresentation(
                    title = Translations.BenefitsProgramTranslations.details.dialog.title,
                    text = Translations.BenefitsProgramTranslations.details.dialog.message,
                    positiveButton = TextAction(
                        text = Translations.BenefitsProgramTranslations.details.dialog.confirmButton,
                        action = DetailsAction.RetryAction,
                    ),
                    negativeButton = TextAction(
                        text = Translations.BenefitsProgramTranslations.details.dialog.cancelButton,
                    ),
                    autoDismiss = false,
                ),
            )

            is DetailsAction.RetryAction -> DetailsRoute.ExternalRoute(
                presentation = presentationFactory.createExternalPresentation(
                    ExternalServicePresentationModel(
                        Translations.BenefitsProgramTranslations.details.externalServiceName,
                        ResolveTarget.PathTarget(
                            UrlPath.MarketingSettingsPath.path,
                        ),
                        ExternalServicePresentationModel.ProcessType.HubProposalProcess,
                    ),
                ),
            )
        }
    }

    /**
     * This is a getter, so every read of resource calls generateResource and gets a fresh task.
     */
    override val resource: GuardedTask get() = generateResource()

    /**
     * Screens are created through the same entity mapping used for actions.
     */
    override fun createScreen(next: Placeholder): DetailsRoute = mapAction(next)
}
