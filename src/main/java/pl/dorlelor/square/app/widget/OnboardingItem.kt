package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.lists.base.ContentStateList

/**
 * As a data class, two models are equal when icon and text are equal.
 */
data class OnboardingItem (
    val icon: ImageSource,
    val text: RichText
) : ContentStateList
