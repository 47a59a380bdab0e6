package pl.dorlelor.square.ui.widget.list.option

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.BrandedResources

/** An option with a text and a leading icon that runs [onClick] when tapped: [ListOptionDescription]. */
@Composable
fun listOptionIcon(text: RichText, icon: BrandedResources, onClick: () -> Unit) =
    ListOptionDescription(title = text, branding = icon, onClick = onClick)
