/*
 * Draws a static loading skeleton for the logged-out dashboard. It is a top-aligned, horizontally
 * centred column holding a spacer, the circular loading indicator and a large bottom gap, inside
 * padding that keeps clear of the navigation bar.
 */
package pl.dorlelor.square.ui.screen.blik.dashboard.loggedout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.screen.blik.dashboard.BlikCircleLoading
import pl.dorlelor.square.ui.widget.loader.screenWithBottomSectionStaticSkeleton

/**
 * Placeholder for the logged-out dashboard; its bottom section is left empty.
 */
@Composable
fun BlikDashboardLoggedOutLoading(
    alpha: Float,
) {
    screenWithBottomSectionStaticSkeleton(
        modifier = Modifier.navigationBarsPadding(),
        content = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The alpha argument is read as a height in dp, so it sets how far the circle sits
                // below the top; for example, 24f gives a 24 dp gap.
                Spacer(Modifier.height(alpha.dp))

                BlikCircleLoading()

                Spacer(Modifier.height(getPadding().spacing.large))
            }
        }
    ) {}
}
