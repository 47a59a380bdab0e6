/*
 * Shows one transfer's details screen inside a bundle and starts its timer presenter when the
 * screen becomes visible. It keeps the details model built by a bundle builder, together with that
 * builder's factory, event bus, consent state, entry model and timer, and creates nothing of its
 * own before onVisible. Each onVisible creates a new ConsentPresenter on the given scope and on
 * the model's time model and starts its timer observation. getBundleState and getConsentState both
 * hand back the same actions holder the builder passed in.
 */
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
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel
import pl.dorlelor.square.app.feature.consent.presentation.ConsentItemMapper
import pl.dorlelor.square.app.feature.consent.presentation.base.ConsentAction
import pl.dorlelor.square.app.feature.consent.presentation.mapper.ConsentMessageMapper
import pl.dorlelor.square.app.widget.Placeholder

/**
 * Every field is supplied by the builder that creates this controller; this class only reads them.
 */
class ConsentBundleController(
    private val model: BundleDetailsConsentModel,
    private val presentationFactory: ValueSupplier<*>,
    private val actionEventBus: EventBus,
    private val actions: ReadOnlyStateHolder<*>,
    private val entryModel: ConsentEntryModel,
    private val timer: FlowTimer
) : BasePresentation(), BundleScreen {

    /**
     * Nothing stores the presenter, so each call starts another one, bound to the scope given for
     * that call.
     */
    override fun onVisible(scope: CoroutineScope) {
        super.onVisible(scope)
        // No consent model is passed for loading; the presenter works only from the prebuilt time
        // model and the shared event bus.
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

    /**
     * The same model instance on every call, as received from the builder.
     */
    override fun getBundleDetails(): BundleDetailsConsentModel {
        return model
    }

    override fun getBundleState(): ReadOnlyStateHolder<*> {
        return actions
    }

    /**
     * The builder's consent state: the ConsentPresenter started in onVisible posts its result
     * screens on actionEventBus, and they reach the details screen through it.
     */
    override fun getConsentState() = actions

    /** The details screen offers no popup, so no selection leads anywhere. */
    override fun getConsentDetails(parameters: Placeholder): ConsentAction = ConsentAction.NoAction

    /**
     * Unlike the builders, which return the default message, the details screen returns the bundle
     * cancel message.
     */
    override fun getConsentActions(): DialogPresentation = ConsentMessageMapper.createBundleCancel()
}

/** The presenter's constructor under the names this controller gives its arguments. */
private fun ConsentPresenter(
    presentationFactory: ValueSupplier<*>,
    actionEventBus: EventBus,
    entryModel: ConsentEntryModel,
    loadUseCase: ConsentGetModel?,
    timer: FlowTimer,
    bundleItems: ConsentItemMapper.TimeModel,
    scope: CoroutineScope,
) = ConsentPresenter(presentationFactory, actionEventBus, entryModel, loadUseCase, timer, bundleItems, scope)

/**
 * Starting the presenter only means observing the timer; no load happens, since the presenter got
 * no consent model.
 */
private fun ConsentPresenter.start() = observeTimer()

/** The bundle item's time model, which the presenter's ticks update. */
private val BundleDetailsConsentModel.bundleItems get() = timeModel
