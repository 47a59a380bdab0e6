/*
 * Models the tab bar's tabs as a closed set of data classes, each carrying only its label.
 */
package pl.dorlelor.square.app.feature.home.tabbar.presentation

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

/**
 * The tab bar's five tabs; each label defaults to its tab_bar translation.
 */
sealed class TabTitle {
    /**
     * Tabs compare by this label, so two tabs of the same kind are equal when their labels are
     * equal.
     */
    abstract val label: RichText

    data class FirstTab @JvmOverloads constructor(override val label: RichText = Translations.tabBar.getDashboard()) : TabTitle()

    data class SecondTab @JvmOverloads constructor(override val label: RichText = Translations.tabBar.getFinance()) : TabTitle()

    data class ThirdTab @JvmOverloads constructor(override val label: RichText = Translations.tabBar.getPayments()) : TabTitle()

    data class FourthTab @JvmOverloads constructor(override val label: RichText = Translations.tabBar.getProposals()) : TabTitle()

    data class FifthTab @JvmOverloads constructor(override val label: RichText = Translations.tabBar.getServices()) : TabTitle()
}
