package pl.dorlelor.square.app.widget.lists.base

/**
 * A group of rows that shows as consecutive items of its section (an agreement's checkbox with its
 * documents): the section lists the group's items in order.
 */
interface ItemGroup {
    val items: List<ListItem>
}
