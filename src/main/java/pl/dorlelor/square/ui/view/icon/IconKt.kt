package pl.dorlelor.square.ui.view.icon

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import pl.dorlelor.square.ui.BrandedResources

/** [AppIcon] under the name the ticket and exchange rate widgets call it by: [icon] drawn at [size] (its own size when null). */
@Composable
fun Icon(modifier: Modifier = Modifier, icon: BrandedResources, size: Dp? = null) = AppIcon(modifier, icon, size = size)
