/*
 * A nullable title state backed by a StateFlow that stamps its fixed test tag onto every title
 * written to it.
 */
package pl.dorlelor.square.app.widget

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pl.dorlelor.square.app.common.domain.MutableStateValue

class TestTaggedTitleState(
    initial: RichText? = null,
    private val testTag:String
) : MutableStateValue<RichText?>() {
    private val stateFlow = MutableStateFlow(initial)
    override fun getCurrent(): RichText? =
        stateFlow.value
    override fun getValue(): RichText? =
        stateFlow.value
    override fun getFlow(): StateFlow<RichText?> =
        stateFlow

    override fun setValue(value: RichText?) {
        // Null is stored as null. Only titles written through here get tagged; the initial value
        // is kept as passed.
        stateFlow.value = value?.withTestTag(testTag)
    }
}
