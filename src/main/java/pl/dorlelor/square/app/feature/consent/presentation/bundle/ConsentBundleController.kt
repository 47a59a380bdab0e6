package pl.dorlelor.square.app.feature.consent.presentation.bundle

import kotlinx.coroutines.CoroutineScope
import pl.dorlelor.square.app.common.domain.EventBus
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.timer.FlowTimer
import pl.dorlelor.square.app.feature.consent.domain.ConsentEntryModel
import pl.dorlelor.square.app.feature.consent.presentation.BundleDetailsConsentModel
import pl.dorlelor.square.app.feature.consent.presentation.ConsentPresenter
import pl.dorlelor.square.lib.ValueSupplier

class ConsentBundleController(
    private val model: BundleDetailsConsentModel,
    private val presentationFactory: ValueSupplier<*>,
    private val actionEventBus: EventBus,
    private val actions: ReadOnlyStateHolder<*>,
    private val entryModel: ConsentEntryModel,
    private val timer: FlowTimer
) : BasePresentation(), BundleScreen {

    /**
     * Each call starts a new ConsentPresenter bound to the scope passed in, so its work stops with
     * that scope. It gets no loadUseCase and takes its items from this controller's model.
     */
    override fun onVisible(scope: CoroutineScope) {
        super.onVisible(scope)
        ConsentPresenter(
            presentationFactory = presentationFactory,
            actionEventBus = actionEventBus,
            entryModel = entryModel,
            loadUseCase = null,
            timer = timer,
            bundleItems = getBundleDetails().bundleItems,
            scope = scope
        ).start()
    }

    override fun getBundleDetails(): BundleDetailsConsentModel {
        return model
    }

    override fun getBundleState(): ReadOnlyStateHolder {
        return actions
    }
}
