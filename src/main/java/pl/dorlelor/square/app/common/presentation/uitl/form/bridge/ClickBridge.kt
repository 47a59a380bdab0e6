package pl.dorlelor.square.app.common.presentation.uitl.form.bridge

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.presentation.uitl.form.ValueFlowSource
import pl.dorlelor.square.app.widget.TextButtonAction

class ClickBridge(val model: TextButtonAction, clicks: MutableSharedFlow<Unit>) {

    val clicksProvider: ValueFlowSource = object : ValueFlowSource {
        override fun getValueFlow() = clicks
    }

    /** The clicks under the name the proposal hub's binder reads them by (`resetButton.clicks.flow`). */
    val clicks: ValueFlowSource get() = clicksProvider

    /** The model under the name the forms read it by. */
    val button: TextButtonAction get() = model

    fun button(): TextButtonAction = model

    /**
     * The builder owns the click flow, so the button's action can call emitClick before the bridge
     * exists.
     */
    class ClickBridgeBuilder {

        private val clicks = MutableSharedFlow<Unit>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

        fun create(model: TextButtonAction) = ClickBridge(model, clicks)
        fun emitClick() {
            // Clicks emitted while nothing collects are dropped.
            clicks.tryEmit(Unit)
        }

        /** emitClick under the name some button actions call. */
        fun click() = emitClick()
    }
}
