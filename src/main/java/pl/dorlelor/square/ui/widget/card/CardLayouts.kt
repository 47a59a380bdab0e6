package pl.dorlelor.square.ui.widget.card

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.AppTheme

/**
 * Offset of the card's background artwork.
 */
internal object CardDimens {
    val imageOffsetY = 0.dp
}

/**
 * A product card: rounded, with the background artwork behind the content column. A tap anywhere
 * on the card calls onClick.
 */
@Composable
fun CardBase(
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppTheme.colors.card.background,
    onClick: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    Card(
        modifier = modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(CardBorderSizes.cardCornerRadius),
        backgroundColor = backgroundColor,
        elevation = 0.dp,
    ) {
        BoxWithConstraints {
            CardBaseComposables.CardBaseBoxContent(this)
            Column(modifier = Modifier.fillMaxWidth().padding(CardSizes.cardPadding), content = content)
        }
    }
}

/**
 * The face of a product card: the top content, then the bottom content pushed to the card's
 * bottom edge. Both faces of the flippable cards use it.
 */
@Composable
fun FrontCardContent(
    modifier: Modifier = Modifier,
    onCardClickListener: () -> Unit,
    topContent: @Composable ColumnScope.() -> Unit,
    bottomContent: @Composable ColumnScope.() -> Unit,
) {
    CardBase(modifier = modifier, onClick = onCardClickListener) {
        topContent()
        Spacer(Modifier.weight(1f))
        bottomContent()
    }
}
