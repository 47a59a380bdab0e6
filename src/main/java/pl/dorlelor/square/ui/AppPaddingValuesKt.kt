package pl.dorlelor.square.ui

import androidx.compose.ui.unit.dp

// drawerVertical and contentHuge keep their current values.
operator fun AppPaddingValues.minus(offset: Float): AppPaddingValues =
    copy(
        screenHorizontal = (screenHorizontal.value - offset).dp,
        screenVertical = (screenVertical.value - offset).dp,
        drawerHorizontal = (drawerHorizontal.value - offset).dp,
        contentBig = (contentBig.value - offset).dp,
        contentMedium = (contentMedium.value - offset).dp,
        contentNormal = (contentNormal.value - offset).dp,
        contentSmall = (contentSmall.value - offset).dp,
        innerCards = (innerCards.value - offset).dp,
    )
