/*
 * Draws the messages card's loading skeleton inside a column. A header, separator, loading control
 * and form input are each followed by a sectionGap spacer, and ten placeholder caption rows follow
 * them.
 */
package pl.dorlelor.square.app.screen.contact.message.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.input.text.FormTextInputLoading
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowCaptionLoading
import pl.dorlelor.square.ui.widget.list.selection.renderLoadingControl

object ContactMessageListSectionLambda {
    /**
     * Because of the ColumnScope receiver, this lambda can only be invoked from inside a Column's
     * content.
     */
    val instance: @Composable ColumnScope.() -> Unit = {
        // The gap size is read from the theme on every call, so sectionGap changes reach each
        // of these gaps.
        Spacer(Modifier.height(dimensions().spacing.sectionGap))
        ListHeaderLoading()
        Spacer(Modifier.height(dimensions().spacing.sectionGap))
        Separators.StartingLeft()
        Spacer(Modifier.height(dimensions().spacing.sectionGap))
        renderLoadingControl(2)
        Spacer(Modifier.height(dimensions().spacing.sectionGap))
        FormTextInputLoading()
        Spacer(Modifier.height(dimensions().spacing.sectionGap))

        repeat(10) {
            // Each of the ten rows starts with its own separator and is padded by itemGap on both
            // sides, so the skeleton ends on an itemGap spacer.
            Separators.StartingLeft()
            Spacer(Modifier.height(dimensions().spacing.itemGap))
            ListRowCaptionLoading()
            Spacer(Modifier.height(dimensions().spacing.itemGap))
        }
    }
}
