package pl.dorlelor.square.ui.screen.settings.security.mobilepassword.change

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

// Content lambdas of the mobile password change loading skeleton.
internal object MobilePasswordChangeSingletons {
    /**
     * Mutable vars; content draws the whole column and reaches sectionCard through
     * MobilePasswordChangeSkeletonContent.
     */
    var sectionCard: @Composable ColumnScope.() -> Unit = {
        MobilePasswordChangeSectionCardContent()
    }

    var content: @Composable ColumnScope.() -> Unit = {
        MobilePasswordChangeSkeletonContent()
    }
}
