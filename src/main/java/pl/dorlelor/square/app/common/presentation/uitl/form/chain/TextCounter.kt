package pl.dorlelor.square.app.common.presentation.uitl.form.chain

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.createPlainText

/**
 * The field with a counter of its characters against [length]: while a scope of [onStack] lives,
 * the input's description shows "count/length" for the current text.
 */
fun FormBridge.withCounter(length: Int, onStack: ChangeNotifier): FormBridge = apply {
    onStack.attach {
        flowProvider.flow
            .onEach { text -> uiModel.description.writeCurrent(createPlainText("${text.length}/$length")) }
            .launchIn(this)
    }
}

/**
 * The field with its text cut to [maxLength]: while a scope of [scope] lives, a longer text is
 * replaced by its first [maxLength] characters.
 */
fun FormBridge.withMaxLength(maxLength: Int, scope: ChangeNotifier): FormBridge = apply {
    scope.attach {
        flowProvider.flow
            .onEach { text -> if (text.length > maxLength) updateText(text.take(maxLength)) }
            .launchIn(this)
    }
}
