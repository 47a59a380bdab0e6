/*
 * Supplies accordion state to nested composables through a composition local. AccordionGroup keeps
 * one group state across recreation with its saver and provides it to its content, while code
 * outside any group gets the default.
 */
package pl.dorlelor.square.ui.widget.accordion

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.saveable.rememberSaveable

val LocalAccordionState: ProvidableCompositionLocal<AccordionSection> =
    compositionLocalOf { SingleAccordionGroupState() }

@Composable
fun AccordionGroup(content: @Composable () -> Unit) {
    // The saver lets this state survive activity recreation and process death, not just
    // recomposition.
    val groupState = rememberSaveable(saver = ReusableAccordionGroupState.saver) { ReusableAccordionGroupState() }

    CompositionLocalProvider(LocalAccordionState provides groupState) {
        content()
    }
}
