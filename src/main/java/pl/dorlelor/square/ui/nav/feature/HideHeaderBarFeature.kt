package pl.dorlelor.square.ui.nav.feature

import pl.dorlelor.square.app.nav.feature.GlobalNotificationFeature2

/** The feature that hides the header bar, under the name the card activation screen requires it by. */
typealias HideHeaderBarFeature = GlobalNotificationFeature2
