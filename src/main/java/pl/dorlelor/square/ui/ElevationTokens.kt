package pl.dorlelor.square.ui

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.R
import pl.dorlelor.square.app.common.domain.SegmentMode

object ElevationTokens {
    /**
     * The value is 0 under the dark theme and 16 otherwise.
     */
    val cardElevation: Dp
        @Composable
        @ReadOnlyComposable
        get() = if (localDarkTheme.current) 0.dp else 16.dp

    /** The tabs' own shadow (Tabs' default): a slight lift, well under a card's. */
    val small: Dp = 2.dp

    /**
     * Map marker icons. Each is a plain placeholder drawable of its own colour: agency and ATM apart,
     * and a darker shade of each when selected.
     */
    object MapIcons {
        val clusterBackground = ResourceIcon.create(R.drawable.ic_map_cluster)
        val agency = ResourceIcon.create(R.drawable.ic_map_agency)
        val agencySelected = ResourceIcon.create(R.drawable.ic_map_agency_selected)
        val atm = ResourceIcon.create(R.drawable.ic_map_atm)
        val atmSelected = ResourceIcon.create(R.drawable.ic_map_atm_selected)

        fun get() = this

        /**
         * The user's location marker, a plain solid placeholder in the segment's colour.
         */
        fun getIcon(theme: SegmentMode): Bitmap =
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).apply {
                eraseColor(if (theme == SegmentMode.PrivateMode) 0xFF6A1B9A.toInt() else 0xFFE65100.toInt())
            }
    }
}
