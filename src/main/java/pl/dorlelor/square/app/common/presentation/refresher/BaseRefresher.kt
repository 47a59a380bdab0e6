package pl.dorlelor.square.app.common.presentation.refresher

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.updateValue
import pl.dorlelor.square.app.common.presentation.LifecycleOwner

abstract class BaseRefresher(
    private val stateHolder: StateHolder<Any>?,
    private val refreshFactory: (Any?, StateHolder<Any>) -> Any,
) : RefreshListener {

    /**
     * Used to create [domainResult] when no [stateHolder] was given.
     */
    private var presentation: LifecycleOwner? = null

    /**
     * Resolved once, on first access. Without a stateHolder, attach must come before that access,
     * otherwise error is thrown.
     */
    private val contextLazy: StateHolder<Any> by lazy {
        stateHolder ?: FlowFactory.createReadOnlyValue<Any>(
            presentation ?: error("Presentation not injected, please inject."),
        )
    }

    override fun getDomainResult(): StateHolder<Any> =
        contextLazy

    override fun onRefresh(parameter: Any?) {
        // The factory receives the holder as well, and whatever it returns goes to
        // updateValue.
        domainResult.updateValue(refreshFactory(parameter, domainResult))
    }

    open fun attach(presentation: LifecycleOwner) {
        this.presentation = presentation
    }
}
