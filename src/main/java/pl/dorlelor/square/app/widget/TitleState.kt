/*
 * A non-null title state backed by a StateFlow, where each write keeps the test tag of the title
 * it replaces.
 */
package pl.dorlelor.square.app.widget

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pl.dorlelor.square.app.common.domain.MutableStateValue

class TitleState(
    initial: RichText
) : MutableStateValue<RichText>() {
    private val stateFlow = MutableStateFlow(initial)
    override fun getCurrent(): RichText =
        stateFlow.value
    override fun getValue(): RichText =
        stateFlow.value
    override fun getFlow(): StateFlow<RichText> =
        stateFlow

    override fun setValue(value: RichText) {
        // The tag is read from the stored value before it is overwritten, so the initial title's
        // tag carries over to every later title.
        stateFlow.value = value.withTestTag(stateFlow.value.testTag)
    }
}
