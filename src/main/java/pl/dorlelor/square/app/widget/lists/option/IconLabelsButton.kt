package pl.dorlelor.square.app.widget.lists.option

import androidx.annotation.DrawableRes
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList

/**
 * A start icon with the first title, an icon button reporting [optionId], and the second title
 * with an end icon. The icons are drawable resources.
 */
class IconLabelsButton(
    val titles: List<RichText>,
    @DrawableRes val icon: Int,
    @DrawableRes val iconRight: Int,
    @DrawableRes val iconRightEnd: Int,
    val optionId: Placeholder,
) : ErrorStateList
