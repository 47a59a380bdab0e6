package pl.dorlelor.square.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.common.domain.StaticDocumentPath

/**
 * A currency's country flag: the image at [data], a static document path, drawn as a
 * [CircularRemoteImage] with [loading] and [error] in its place until it loads.
 */
@Composable
fun CountryCodeFlagImage(
    modifier: Modifier = Modifier,
    data: StaticDocumentPath,
    loading: @Composable () -> Unit,
    error: @Composable () -> Unit,
) = CircularRemoteImage(modifier = modifier, imagePath = data, loading = loading, error = error)
