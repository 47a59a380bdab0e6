/*
 * Drives a transaction-limits screen by choosing a text mapper for the limit type, loading the
 * form when navigation runs, and submitting it when a Submit entity arrives. The navigation task
 * fetches section data from the repository, builds a TransactionLimitsLoader, stores it in form
 * and returns its view state. The submit task reads that form's data and builds operation params
 * that carry the change-limit action and the repository update. It then maps the executed result
 * through an authorization result mapper. The navigation task must finish before the submit task
 * runs, because the submit task reads form.
 */
package pl.dorlelor.square.app.feature.settings.limits

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.AuthorizationProvider
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction.SecurityAction.ChangeSecurityLimit
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import pl.dorlelor.square.app.feature.settings.domain.limit.SectionLimitResponse.SectionLimitItemResponse.SectionLimitItemType
import pl.dorlelor.square.app.feature.settings.domain.limit.SectionLimitResponse.SectionLimitItemResponse.TransactionLimitsResponse
import pl.dorlelor.square.app.feature.settings.domain.limit.TransactionLimitsType
import pl.dorlelor.square.app.feature.settings.domain.limit.TransactionLimitsType.BI
import pl.dorlelor.square.app.feature.settings.domain.limit.TransactionLimitsType.BM
import pl.dorlelor.square.app.feature.settings.domain.limit.TransactionLimitsType.PRODUCT
import pl.dorlelor.square.app.feature.settings.limits.form.TransactionLimitsLoader
import pl.dorlelor.square.app.feature.settings.limits.mapper.texts.AlternativeLimitTextMapper
import pl.dorlelor.square.app.feature.settings.limits.mapper.texts.LimitTextMapper
import pl.dorlelor.square.app.feature.settings.limits.mapper.texts.PeriodLimitTextMapper
import pl.dorlelor.square.app.feature.settings.limits.mapper.texts.SectionLimitTextMapper
import pl.dorlelor.square.app.feature.settings.repository.SettingsRepository
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

class LimitsPresenter(
    sectionType: SectionLimitItemType,
    private val transactionLimits: TransactionLimitsResponse,
    private val repository: SettingsRepository,
    private val executeOperation: PostprocessedUseCase,
    private val authorizationResultFactory: (AuthorizationProvider) -> ProcessResultMapper
) : BasePresentation(), LimitsDependencies {

    /**
     * Assigned only inside the navigation task, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var form: TransactionLimitsLoader

    private val textsMapper = createTextsMapper(transactionLimits.type, sectionType)

    override fun getTexts() = texts
    /**
     * Must stay below textsMapper, since property initializers run top to bottom and this one
     * reads it.
     */
    private val texts: RichText = textsMapper.sectionTitle

    /**
     * Submit returns a Proceed holding a task that has not run yet, and Dismiss maps to Ignored.
     * Any other entity goes to unsupportedEntity with Idle supplied as the fallback.
     */
    override fun createPresenter(entity: Placeholder): LimitsResult = when (entity) {
        is LimitsEntity.Submit -> LimitsResult.Proceed(confirmLimits())
        is LimitsEntity.Dismiss -> LimitsResult.Ignored
        else -> InteractionUtils.unsupportedEntity(entity) { LimitsResult.Idle }
    }

    override fun getNavigation() = GuardedTask {
        repository
            .applyTransactionLimits(transactionLimits)
            .let { sectionLimitsData ->
                TransactionLimitsLoader(
                    transactionLimits, sectionLimitsData, textsMapper, lifecycle
                ).also { newForm ->
                    form = newForm
                }.viewState
            }
    }

    /**
     * The form data is read when the task runs, not when Submit is handled, and the update lambda
     * is only passed on here, not called. The params also serve as the AuthorizationProvider.
     */
    private fun confirmLimits() = GuardedTask {
        form.loadFormData().let { request ->
            val params = ExecuteOperationUseCaseParams(
                ChangeSecurityLimit(request),
                { repository.updateTransactionLimit(request) }
            )
            // The result mapper is created before the operation is executed.
            authorizationResultFactory(params)
                .mapResult(executeOperation.process(params))
        }
    }

    /**
     * The when has no else branch, so it compiles only while these three branches cover every
     * type. Only PRODUCT uses itemType.
     */
    private fun createTextsMapper(
        type: TransactionLimitsType,
        itemType: SectionLimitItemType
    ): LimitTextMapper = when (type) {
        BM -> AlternativeLimitTextMapper()
        BI -> PeriodLimitTextMapper()
        PRODUCT -> SectionLimitTextMapper(itemType, transactionLimits)
    }
}
