package pl.dorlelor.square.app.common.presentation.uitl.form.bridge

import pl.dorlelor.square.app.widget.TextButtonAction

/**
 * ClickBridgeFactory.build under the name the forms use: the builder is the receiver, so the
 * button's action can call emitClick or click.
 */
fun ClickButtonBridge(init: ClickBridge.ClickBridgeBuilder.() -> TextButtonAction): ClickBridge =
    ClickBridgeFactory.build { it.init() }
