package pl.dorlelor.square.app.feature.deposit.presentation.recreate

import pl.dorlelor.square.app.widget.DocumentItem
import pl.dorlelor.square.app.widget.lists.base.StateProvider

/**
 * What the recreate screen's task loads: the header and text above the list (the "no offers" copy when
 * there is no proposal) and one item per deposit proposal.
 */
class RecreateContent(val content: List<StateProvider>, val entities: List<DocumentItem>)
