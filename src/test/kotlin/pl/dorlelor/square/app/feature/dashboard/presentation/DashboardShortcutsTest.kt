package pl.dorlelor.square.app.feature.dashboard.presentation

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.feature.shortcuts.Shortcut
import pl.dorlelor.square.app.widget.IconBadgeButtonItem

/** Dashboard shortcuts (as DashboardPresenter2.shortcuts hands them to the home screen): the task's result is the shortcuts section the home screen casts it to, holding the repository's shortcuts in order, a BLIK shortcut without its BLIK data left out. */
class DashboardShortcutsTest {
    private fun shortcut(id: String, type: Shortcut.Type) = Shortcut(id, type, availableBeforeLogin = Shortcut.LoginAvailability.REQUIRED)

    @Test
    fun theResultIsTheSectionWithTheShortcuts() {
        val result: Any = DashboardShortcuts.from(flowOf(listOf(shortcut("s1", Shortcut.Type.MY_BALANCE), shortcut("s2", Shortcut.Type.BLIK), shortcut("s3", Shortcut.Type.EXCHANGE))))
        // the home screen reads the loaded task as the section
        val section = result as DashboardShortcutsSection
        val shown = runBlocking { withTimeoutOrNull(3000) { section.shortcuts.flow.first { it.isNotEmpty() } } }
        assertEquals(listOf("s1", "s3"), shown?.map { ((it as IconBadgeButtonItem).id as Shortcut).id })
    }
}
