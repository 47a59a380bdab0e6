/*
 * Draws a loading skeleton: a menu carousel placeholder, then a list header placeholder and two
 * image option placeholders, with the whole column padded above and below by the section gap.
 */
package pl.dorlelor.square.app.screen.highways

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.carousel.menu.MenuCarouselLoading
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.styleguide.option.ListOptionImageLoading as ShowLoading

@Suppress("ktlint")
internal val HighwaysLambda5: @Composable () -> Unit = {
    Column(
        modifier = Modifier.padding(vertical = getPadding().spacing.sectionGap),
    ) {
        MenuCarouselLoading()
        Spacer(modifier = Modifier.height(getPadding().spacing.itemGap))
        ListHeaderLoading()
        // ShowLoading is the aliased ListOptionImageLoading; item gaps separate the carousel from
        // the header and the first option row from the second.
        ShowLoading()
        Spacer(modifier = Modifier.height(getPadding().spacing.itemGap))
        ShowLoading()
    }
}
