/*
 * Stacks section content in a full-width column inside a ComponentCard, which sits inside a
 * screen-padded ScreenComponent; ContentCard only forwards to SectionCard.
 */
package pl.dorlelor.square.ui.view.container

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun SectionCard(
    content: @Composable ColumnScope.() -> Unit
) {
    // Called with no arguments, so the screen's default horizontal and vertical spacing apply.
    ScreenComponent {
        ComponentCard(
            content = {
                Column(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    content()
                }
            }
        )
    }
}

/** [SectionCard] under the name the card and account detail screens call it by. */
@Composable
fun ContentCard(content: @Composable ColumnScope.() -> Unit) = SectionCard(content)
