/*
 * Presents a summary asking the user to confirm removing a company proxy from an account, then
 * runs the removal once the proceed action arrives. The summary model is built once, at
 * construction, from translations and the given CompanyProxy, and getState returns that same
 * instance. createSummary answers SummaryActionBase.Proceed by packaging the use-case call and the
 * result mapping into a GuardedTask wrapped in ShowAuthorizationResult. Any other placeholder goes
 * to handleUnhandledInteraction.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.delete_proxy

import pl.dorlelor.square.app.common.domain.CompanyProxy
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.mapper.time.formatDayMonthYear
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.account.domain.Account
import pl.dorlelor.square.app.feature.account.repository.AccountRepository
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel.SummaryListModel
import pl.dorlelor.square.app.feature.authorization.presentation.summary.SummaryAction
import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations

class DeleteProxyPresenter(
    private val account: Account,
    private val companyProxy: CompanyProxy,
    private val authorizationResultFactory: ValueSupplier<ProcessResultMapper>,
    private val deleteCompanyProxyUseCase: PostprocessedUseCase,
    private val accountsRepository: AccountRepository,
) : BasePresentation(), SummaryPresenter {

    /**
     * This is evaluated during construction, so the proxy's display name and its start date,
     * formatted as day-month-year, are read once at that moment. The single footer button emits
     * SummaryActionBase.Proceed, which createSummary handles.
     */
    private val summary = ProcessSummaryModel(
        summaryTitle = Translations.AccountTranslations.proxy().deleteProxy().title(),
        model = SummaryListModel(
            header = Translations.AccountTranslations.proxy().deleteProxy().header(),
            description = Translations.AccountTranslations.proxy().deleteProxy().description(),
            items = listOf(
                MultiTitleRow(
                    title = Translations.AccountTranslations.proxy().deleteProxy().proxyNameLabel(),
                    subTitle = companyProxy.displayName.toRichText(),
                ),
                MultiTitleRow(
                    title = Translations.AccountTranslations.proxy().deleteProxy().proxyDateLabel(),
                    subTitle = companyProxy.proxyDateFrom.formatDayMonthYear().toRichText()
                )
            )
        ),
        footerButtons = listOf(
            Button(
                style = Button.Style.primary(),
                title = Translations.AccountTranslations.proxy().deleteProxy().proceedButton(),
                action = SummaryActionBase.Proceed,
            )
        )
    )

    /**
     * Only Proceed, the action of the footer button, starts any work. Any other placeholder is
     * passed to handleUnhandledInteraction with a factory that yields NoAction.
     */
    override fun createSummary(entity: Placeholder): SummaryAction = when (entity) {
        SummaryActionBase.Proceed -> SummaryAction.ShowAuthorizationResult(
            GuardedTask {
                // The action identifies the account by its accountName and the proxy by its id.
                // The use case receives an onDone callback that calls
                // accountsRepository.linkCompany with the same account and proxy. The
                // ConfirmationResult returned by process is then mapped by a ProcessResultMapper
                // taken from the supplier only after the use case returns, and
                // ShowAuthorizationResult carries the result.
                FeatureAction.DeleteProxy(
                    accountId = account.accountName,
                    proxyId = companyProxy.id,
                ).let { action ->
                    deleteCompanyProxyUseCase
                        .process(
                            params = ExecuteOperationUseCaseParams(
                                action = action,
                                onDone = {
                                    accountsRepository.linkCompany(
                                        account = account,
                                        company = companyProxy
                                    )
                                },
                            )
                        )
                        .let { confirmationResult ->
                            authorizationResultFactory
                                .get()
                                .mapResult(result = confirmationResult)
                        }
                }
            }
        )

        else -> handleUnhandledInteraction(
            placeholder = entity,
            actionFactory = { SummaryAction.NoAction },
        )
    }

    /**
     * Returns the summary built at construction, the same instance on every call.
     */
    override fun getState() = summary
}
