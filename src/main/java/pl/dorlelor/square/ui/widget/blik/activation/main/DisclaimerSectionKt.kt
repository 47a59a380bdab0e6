/*
 * Builds the disclaimer section as a styleguide list from the presenter's disclaimer fields, and
 * provides a skeleton version to show while it loads. Items are added in a fixed order (header,
 * description, optional infotip, phone, associate number) and then passed on with the click
 * callback.
 */
package pl.dorlelor.square.ui.widget.blik.activation.main

import pl.dorlelor.square.app.widget.lists.base.StateProvider
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.blik.activation.presentation.BlikActivationFormPresenter
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.container.ScreenComponentLoading
import pl.dorlelor.square.ui.widget.list.styleguide.StyleguideList

@Composable
internal fun BlikActivationDisclaimerSection(
    model: BlikActivationFormPresenter,
    onClick: (Any?) -> Unit,
) {
    val disclaimer = model.disclaimer

    val items = buildList {
        add(disclaimer.header)
        add(disclaimer.description)
        // The infotip is read as state, so its current value decides whether it is included, and a
        // null value leaves it out of the list.
        disclaimer.infotip.collectAsState().value?.also { add(it) }
        add(disclaimer.phone)
        add(disclaimer.associateNumber)
    }
    // Only items that are StateProvider instances reach the list, and any other entry is dropped
    // without notice.
    StyleguideList(items.filterIsInstance<StateProvider>(), onClick)
}

@Composable
fun BlikActivationDisclaimerSectionLoading() = ScreenComponentLoading {
    Column(content = DisclaimerSectionSingletons.loadingCard)
}
