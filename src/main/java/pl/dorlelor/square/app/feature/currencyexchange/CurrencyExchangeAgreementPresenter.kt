/*
 * Presents the currency exchange agreement step and turns agreement actions into navigation. The
 * header text is fixed at construction from the agreement type. The proceed task loads the
 * agreement documents, builds an AgreementForm, stores it in form and returns that form's
 * presenter. The Dismiss action builds a task that confirms through the stored form and maps the
 * outcome into an authorized result. The proceed task must therefore run before the Dismiss task.
 */
package pl.dorlelor.square.app.feature.currencyexchange

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.PdfPresentationFactory
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.feature.agreement.domain.AgreementList
import pl.dorlelor.square.app.feature.agreement.domain.AgreementType
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementAction
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementNavigation
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementPresenter
import pl.dorlelor.square.app.feature.agreement.presentation.form.AgreementForm
import pl.dorlelor.square.app.feature.agreement.usecase.GetAgreementsUseCaseParams
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations

class CurrencyExchangeAgreementPresenter(
    private val agreementType: AgreementType,
    private val getAgreementsUseCase: ParamSuspendUseCase<GetAgreementsUseCaseParams, AgreementList>,
    private val confirmAgreementsUseCase: PostprocessedUseCase,
    private val presentationFactory: ValueSupplier<PdfPresentationFactory>,
    private val authorizationResultFactory: ValueSupplier<ProcessResultMapper>,
) : BasePresentation(), AgreementPresenter {

    private val widget: RichText
    private var form: AgreementForm? = null

    init {
        // Only CURRENCY_EXCHANGE_FX is accepted, and any other type makes construction throw
        // IllegalArgumentException.
        widget = when (agreementType) {
            AgreementType.CURRENCY_EXCHANGE_FX -> Translations.CurrencyExchangeTranslations.activation.title()
            else -> throw IllegalArgumentException("Unsupported agreement type")
        }
    }

    /**
     * Idle closes, Dismiss proceeds with confirmation, ShowDocument opens the document as a PDF,
     * and every other placeholder goes back.
     */
    override fun navigate(entity: Placeholder): AgreementNavigation {
        return when (entity) {
            is AgreementAction.Idle -> AgreementNavigation.Close
            is AgreementAction.Dismiss -> {
                // The task is only built here, and form is read when the task runs, not now.
                AgreementNavigation.Proceed(proceed = createProceedTask())
            }
            is AgreementAction.ShowDocument -> {
                // The factory is taken from its supplier on each call.
                AgreementNavigation.ShowPdf(
                    presentation = presentationFactory.get()
                        .createPdfReaderFromDataPresentation(
                            entity.document
                        )
                )
            }
            else -> AgreementNavigation.Back
        }
    }

    override fun text(): RichText = widget

    override fun proceed(): GuardedTask {
        // Each run creates a new form and replaces the stored one, so confirmation uses the latest
        // loaded documents. The form shares this presentation's lifecycle.
        return GuardedTask(
            function = {
                val params = GetAgreementsUseCaseParams(type = agreementType)
                val agreementDocuments = getAgreementsUseCase.execute(params)
                AgreementForm(
                    confirmAgreementsUseCase = confirmAgreementsUseCase,
                    agreementType = agreementType,
                    agreementList = agreementDocuments,
                    lifecycle = lifecycle
                ).also { created ->
                    form = created
                }.agreementPresenter
            }
        )
    }

    private fun createProceedTask(): GuardedTask {
        // requireNotNull throws IllegalArgumentException if no proceed task has stored a form yet.
        // The result is mapped by a ProcessResultMapper taken from its supplier on each run.
        return GuardedTask(
            function = {
                val form = requireNotNull(form)
                val result = form.confirmAgreements()
                AgreementPresenter.AgreementPresenterOutcome.Authorized(
                    authorizationResult = authorizationResultFactory.get().mapResult(
                        result = result
                    )
                )
            }
        )
    }
}
