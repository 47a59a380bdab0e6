/*
 * Assembles the loading layout for creating a contact message while logged in, as composable
 * lambdas kept as properties of one object. The lambdas nest: columnLambda stacks the two section
 * lambdas in cards, and containerLambda wraps the button lambda. Vertical gaps all come from
 * getPadding().spacing, using vertical gaps inside sections and section gaps around the cards and
 * button.
 */
package pl.dorlelor.square.ui.screen.contact.message.create.loggedin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.buttons.FullWidthButtonLoading
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenComponentLoading
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.input.text.FormTextInputLoading
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowCaptionLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionMediumLoading

object ContactMessagesCreateLoggedInComposables {

    /**
     * BoxScope content for each ScreenComponentLoading placed by formSectionLambda, so each one
     * holds a single loading text input.
     */
    val loadingComponent: @Composable BoxScope.() -> Unit = {
        FormTextInputLoading()
    }
    /**
     * Header, separator and caption each get a vertical gap above and below.
     */
    val formSectionLambda: @Composable ColumnScope.() -> Unit = {
        Spacer(modifier = Modifier.height(getPadding().spacing.vertical))
        ListHeaderLoading()
        Spacer(modifier = Modifier.height(getPadding().spacing.vertical))
        Separators.StartingLeft()
        Spacer(modifier = Modifier.height(getPadding().spacing.vertical))
        ListRowCaptionLoading(false)
        Spacer(modifier = Modifier.height(getPadding().spacing.vertical))
        repeat(2) {
            Separators.StartingLeft()
            ScreenComponentLoading(content = loadingComponent)
        }
    }
    /**
     * Header and medium description row, with a vertical gap above, between and below.
     */
    val rowSectionLambda: @Composable ColumnScope.() -> Unit = {
        Spacer(modifier = Modifier.height(getPadding().spacing.vertical))
        ListHeaderLoading()
        Spacer(modifier = Modifier.height(getPadding().spacing.vertical))
        ListRowDescriptionMediumLoading()
        Spacer(modifier = Modifier.height(getPadding().spacing.vertical))
    }
    /**
     * Both cards sit top-start, with a section-sized gap before the form card and after the row
     * card.
     */
    val columnLambda: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(getPadding().spacing.section))
            SectionCard(formSectionLambda)
            SectionCard(rowSectionLambda)
            Spacer(modifier = Modifier.height(getPadding().spacing.section))
        }
    }
    /**
     * The loading button is followed by a section-sized gap, so space stays below it inside the
     * box.
     */
    val buttonComponentLambda: @Composable BoxScope.() -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            FullWidthButtonLoading()
            Spacer(modifier = Modifier.height(getPadding().spacing.section))
        }
    }
    /**
     * Hosts only the button lambda; it does not include columnLambda.
     */
    val containerLambda: @Composable () -> Unit = {
        ScreenComponent(content = buttonComponentLambda)
    }
}
