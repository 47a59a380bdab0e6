package pl.dorlelor.square.app.widget

open class StatusCard(
    val id: Placeholder = WidgetId.create(),
    caption: RichText? = null,
    title: RichText,
    description: RichText? = null,
    secondaryDescription: RichText? = null,
    private val tone: Tone? = null,
    amount: RichText? = null,
    testTag: String
) {
    /**
     * Derives the tag from caption, or from title if there is no caption. Caption tag "card" gives
     * "card.title" and "card.amount". Calls that omit testTag resolve here, because the primary
     * constructor has no default for it.
     */
    constructor(
        id: Placeholder = WidgetId.create(),
        caption: RichText? = null,
        title: RichText,
        description: RichText? = null,
        secondaryDescription: RichText? = null,
        tone: Tone? = null,
        amount: RichText? = null
    ) : this(
        id,
        caption,
        title,
        description,
        secondaryDescription,
        tone,
        amount,
        caption?.testTag ?: title.testTag
    )

    val caption: RichText? = caption?.withTestTag("$testTag.caption")
    val title: RichText = title.withTestTag("$testTag.title")
    val description: RichText? = description?.withTestTag("$testTag.description")
    /**
     * Suffix ".description2" keeps it apart from the primary description tag.
     */
    val secondaryDescription: RichText? = secondaryDescription?.withTestTag("$testTag.description2")
    val amount: RichText? = amount?.withTestTag("$testTag.amount")

    companion object {
        /**
         * The card under the argument names the standing-order list passes: the order (the entity a
         * click hands on) as item, its own name as the caption, the recipient as the title (heading),
         * the interval as the description (text), the status line as the footer, the per-position
         * label as the test tag. (A constructor of these types would clash with the primary one.)
         */
        operator fun invoke(
            item: Placeholder,
            title: RichText?,
            heading: RichText,
            text: RichText?,
            footer: RichText?,
            tone: Tone?,
            amount: RichText?,
            contentDescription: String,
        ) = StatusCard(
            id = item, caption = title, title = heading, description = text, secondaryDescription = footer,
            tone = tone, amount = amount, testTag = contentDescription,
        )

        // Caption is null, so the tag always comes from the title. Tone is left null.
        fun create(
            title: RichText,
            description: RichText,
            amount: RichText?,
            id: WidgetId
        ): StatusCard {
            return StatusCard(
                id = id,
                caption = null,
                title = title,
                description = description,
                amount = amount
            )
        }
    }

    enum class Tone {
        POSITIVE, NEGATIVE, WARNING, BLOCKED, SUSPENDED
    }
}
