/*
 * Drives the BLIK limits list. getDomainState fetches the limit settings, stores them in a field
 * and maps them into list content, and createPresenter later turns a tapped section id into an
 * action. The current BLIK status chooses the action: when BLIK is active, a typed limit opens an
 * edit screen built from that limit's values; otherwise the same sections show a blocked dialog.
 * Both steps share the stored response, so a tap on a section while BLIK is active can only be
 * resolved after the fetch task has run.
 */
package pl.dorlelor.square.app.feature.blik.limits.list

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.blik.domain.BlikStatus
import pl.dorlelor.square.app.feature.blik.domain.limits.BlikLimitsResponse
import pl.dorlelor.square.app.feature.blik.limits.edit.LimitEditModel
import pl.dorlelor.square.app.feature.blik.limits.list.mapper.LimitsResponseMapper
import pl.dorlelor.square.app.feature.blik.repository.BlikApiService
import pl.dorlelor.square.app.feature.blik.repository.BlikStatusRepository
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class LimitsListPresenter(
    private val blikRepository: BlikApiService,
    private val blikActivationStatusRepository: BlikStatusRepository,
    private val presentationFactory: AppComponent,
    private val presentationRefresher: RefreshListener
) : BasePresentation(), LimitsListScreen, ActionPresentation {
    /**
     * Set only inside the fetch task. Reading it in the active branch before that task has
     * completed throws, so edit actions depend on the list having loaded first.
     */
    private lateinit var limits: BlikLimitsResponse

    override fun getHeader(): RichText = Translations.BlikTranslations.limits.title

    override fun createPresenter(entity: Placeholder): LimitsListAction {
        // The status is read from the flow's current value on every tap, so a change that happens
        // after the list loaded still decides the action.
        return if (blikActivationStatusRepository.getStatusFlow().value == BlikStatus.ACTIVE) {
            // The global section uses an empty placeholder id, so it falls through to NoAction in
            // both branches.
            when (entity) {
                is LimitsEntity.CashLimitEntity -> LimitsListAction.EditLimit(presentationFactory.createBlikLimitsEdit(toEditPresentation(limits.cash)))
                is LimitsEntity.NoCashLimitEntity -> LimitsListAction.EditLimit(presentationFactory.createBlikLimitsEdit(toEditPresentation(limits.noncash)))
                is LimitsEntity.InternetLimitEntity -> LimitsListAction.EditLimit(presentationFactory.createBlikLimitsEdit(toEditPresentation(limits.internet)))
                is LimitsEntity.ChequeLimitEntity -> LimitsListAction.EditLimit(presentationFactory.createBlikLimitsEdit(toEditPresentation(limits.cheque)))
                else -> LimitsListAction.NoAction
            }
        }
        else {
            // Limits can't be edited while BLIK is not active
            when (entity) {
                is LimitsEntity.CashLimitEntity,
                is LimitsEntity.NoCashLimitEntity,
                is LimitsEntity.InternetLimitEntity,
                is LimitsEntity.ChequeLimitEntity ->  LimitsListAction.BlikBlockedDialog(LimitsResponseMapper.buildErrorDialog())
                else -> LimitsListAction.NoAction
            }
        }
    }

    override fun getDomainState(): GuardedTask
        = GuardedTask {
            // The response is cached before it is mapped, so a later tap edits the same values the
            // list shows.
            limits = blikRepository.getBlikSettings()
            LimitsResponseMapper.mapLimits(limits)
        }

    override fun getDomainResult(): StateHolder<*>
        = presentationRefresher.refreshState

    private fun toEditPresentation(limit: BlikLimitsResponse.BlikLimit): LimitEditModel =
        LimitEditModel(limit)
}
