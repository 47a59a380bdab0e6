/*
 * Base for accordion state holders: each keeps an observable title and compares it by plain
 * equality, so null matches null.
 */
package pl.dorlelor.square.ui.widget.accordion

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

abstract class AccordionSection(title: String?) {

    val titleState: MutableState<String?> = mutableStateOf(title)

    fun matchesTitle(title: String?): Boolean = title == titleState.value

    @Composable
    abstract fun getInstance(): AccordionSection
}
