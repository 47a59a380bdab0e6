package pl.dorlelor.square.ui.widget.blik.activation.main

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.blik.activation.presentation.BlikActivationFormPresenter
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.container.ScreenComponentLoading
import pl.dorlelor.square.ui.widget.list.styleguide.StyleguideList

@Composable
fun BlikActivationDisclaimerSection(
    model: BlikActivationFormPresenter,
    onClick: (BorderedTextItem) -> Unit,
) {
    val disclaimer = model.disclaimer

    // The order of adds is the order the rows are shown in.
    val items = buildList {
        add(disclaimer.header)
        add(disclaimer.description)
        // A null infotip leaves its row out, giving four items instead of five. Reading its state
        // here recomposes the section when the value changes.
        disclaimer.infotip.collectAsState().value?.also { add(it) }
        add(disclaimer.phone)
        add(disclaimer.associateNumber)
    }
    StyleguideList(items, onClick)
}

@Composable
fun BlikActivationDisclaimerSectionLoading() = ScreenComponentLoading(
    content = DisclaimerSectionSingletons.loadingCard,
)
