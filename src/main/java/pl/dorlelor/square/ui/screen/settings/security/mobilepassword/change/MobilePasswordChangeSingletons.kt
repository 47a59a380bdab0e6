package pl.dorlelor.square.ui.screen.settings.security.mobilepassword.change

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

// Content lambdas of the mobile password change loading skeleton.
internal object MobilePasswordChangeSingletons {
    /**
     * Mutable vars; lambda2 draws the whole column and reaches lambda1 through
     * MobilePasswordChangeSkeletonContent.
     */
    var lambda1: @Composable ColumnScope.() -> Unit = {
        MobilePasswordChangeSectionCardContent()
    }

    var lambda2: @Composable ColumnScope.() -> Unit = {
        MobilePasswordChangeSkeletonContent()
    }
}
