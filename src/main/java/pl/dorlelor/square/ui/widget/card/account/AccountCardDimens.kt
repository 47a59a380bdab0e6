package pl.dorlelor.square.ui.widget.card.account

import pl.dorlelor.square.ui.Sizes

/** The account card list's sizes (its skeleton's icon shimmer): the theme's standard sizes. */
internal val dimens = Sizes
