/*
 * Builds a ClickBridge by handing init a fresh builder, so the button action it returns can call
 * emitClick on that bridge's click flow.
 */
package pl.dorlelor.square.app.common.presentation.uitl.form.bridge

import pl.dorlelor.square.app.widget.TextButtonAction

abstract class ClickBridgeFactory {

    companion object {

        @JvmStatic
        fun build(init: (ClickBridge.ClickBridgeBuilder) -> TextButtonAction): ClickBridge {
            val builder = ClickBridge.ClickBridgeBuilder()
            return builder.create(init(builder))
        }
    }
}
