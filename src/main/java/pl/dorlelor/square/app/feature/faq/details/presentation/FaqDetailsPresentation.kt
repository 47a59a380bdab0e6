/*
 * Backs a single FAQ question page. items returns a task that submits the question to the
 * repository and maps the response to a screen model. createPresenter runs for each tapped entity
 * and picks a DetailsState. For content targets it also starts navigation through the
 * PendingNavigation service.
 */
package pl.dorlelor.square.app.feature.faq.details.presentation

import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.navigation.service.NavigationTask
import pl.dorlelor.square.app.common.navigation.service.PendingNavigation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.PdfPresentationFactory
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.feature.account.domain.AccountListEntryModel
import pl.dorlelor.square.app.feature.content.domain.Content
import pl.dorlelor.square.app.feature.faq.details.presentation.form.FaqDetailsMapper
import pl.dorlelor.square.app.feature.faq.domain.FaqListResponse
import pl.dorlelor.square.app.feature.faq.repository.FaqRepository
import pl.dorlelor.square.app.feature.pdf.PdfSource
import pl.dorlelor.square.app.widget.FilePath
import pl.dorlelor.square.app.widget.Placeholder

class FaqDetailsPresentation(
    private val navigationService: PendingNavigation,
    private val question: FaqListResponse.Question,
    private val faqRepository: FaqRepository,
    private val pdfReaderPresentationFactory: PdfPresentationFactory
) : BasePresentation(),
    FaqDetailsPresenter {

    /**
     * Queues navigation only for ACCOUNTS and CURRENCY_EXCHANGE. The lambdas are not invoked here;
     * they later receive a factory and router and build the destination with empty or null
     * arguments.
     */
    private fun handleRedirection(target: Content.Target) {
        navigationService.run {
            when (target) {
                Content.Target.ACCOUNTS -> navigate(
                    NavigationTask.UserParamsTask(
                        execute = { factory, router ->
                            router.navigateToAccount(
                                factory.createAccountListPresentation(AccountListEntryModel(), null)
                            )
                        }
                    )
                )

                Content.Target.CURRENCY_EXCHANGE -> navigate(
                    NavigationTask.UserParamsTask(
                        execute = { factory, router ->
                            router.navigateToCurrencyExchange(
                                factory.createCurrencyExchangePresentation(null, null)
                            )
                        }
                    )
                )

                // UNKNOWN is only logged, and every other target is silently ignored.
                Content.Target.UNKNOWN -> SquareLogger.debug("Unknown redirection", target)

                else -> {}
            }
        }
    }

    /**
     * A UrlAction always opens a PDF reader. A ContentLinkAction with a url becomes a widget even
     * when it also has a target, because url is checked first. Otherwise its target starts
     * navigation and the page shows EmptyState. Any other entity type gives EmptyState.
     */
    override fun createPresenter(entity: Placeholder): DetailsState {
        return when (entity) {
            is LinkAction.UrlAction -> DetailsState.PdfPresentationState(
                pdfReaderPresentationFactory.createPdfReaderPresentation(
                    PdfSource.fromPathOrUrl(pathOrUrl = entity.url), null
                )
            )

            is LinkAction.ContentLinkAction -> entity.link.run {
                when {
                    url != null -> DetailsState.WidgetState(
                        model = FilePath(url)
                    )
                    target != null -> {
                        handleRedirection(target)
                        DetailsState.EmptyState
                    }
                    else -> InteractionUtils.handleUnhandledInteraction(entity) { DetailsState.EmptyState }
                }
            }

            else -> DetailsState.EmptyState
        }
    }

    /**
     * This is a getter, so each read builds a new GuardedTask wrapping the repository call and
     * mapping.
     */
    override val items: GuardedTask
        get() = GuardedTask(
            function = {
                faqRepository
                    .submitQuestion(question)
                    .let { FaqDetailsMapper.toScreenModel(it) }
            }
        )
}
