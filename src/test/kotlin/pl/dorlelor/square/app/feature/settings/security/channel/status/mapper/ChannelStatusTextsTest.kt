/*
 * Checks TextProviderFactory, MessageMapper, ChannelStatusFormMapper and ChannelStatusLabelMapper
 * against translation entries rather than literal strings. The first test sweeps every channel
 * type against every status and compares the provider's texts with the PIN prompt. The second test
 * checks the result form for two providers and the label for each status.
 */
package pl.dorlelor.square.app.feature.settings.security.channel.status.mapper

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultItem.ProcessResultTextItem
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.authorization.presentation.base.MessageMapper
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.settings.domain.security.ChannelStatus
import pl.dorlelor.square.app.feature.settings.domain.security.ChannelType
import pl.dorlelor.square.app.feature.settings.security.channel.status.mapper.textprovider.TextProviderFactory
import pl.dorlelor.square.app.widget.RichText.Segment.StatusBullet
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.Translations.ProfileTranslations

/** Channel status change (internet, mobile, phone banking): texts by channel and status, PIN prompt, result, label. */
class ChannelStatusTextsTest {

    /**
     * A getter, so each use reads Translations.SettingsTranslations.channelStatus again.
     */
    private val texts get() = Translations.SettingsTranslations.channelStatus

    @Test
    fun channelAndStatusPickTheTextsAndThePinPrompt() {
        // channel -> (texts branch, channel whose turn on/off prompt is asked for)
        val branches = mapOf(ChannelType.BI to texts.active(), ChannelType.BM to texts.blocked(), ChannelType.BT to texts.disabled())
        val channels = mapOf( // (turn off, turn on) prompts
            ChannelType.BI to (texts.internetChannel.turnOff.getConfirmationMessage() to texts.internetChannel.turnOn.getConfirmationMessage()),
            ChannelType.BM to (texts.mobileChannel.turnOff.getConfirmationMessage() to texts.mobileChannel.turnOn.getConfirmationMessage()),
            ChannelType.BT to (texts.phoneChannel.turnOff.getConfirmationMessage() to texts.phoneChannel.turnOn.getConfirmationMessage()),
        )
        // Full cross product of channel types and statuses, so a pair added to either enum is
        // checked too.
        for (type in ChannelType.values()) for (status in ChannelStatus.values()) {
            val provider = TextProviderFactory.select(type, status)
            val branch = branches.getValue(type)
            // The texts branch depends only on the channel type; the status only chooses current
            // (ACTIVE) or pending (any other status).
            val state = if (status == ChannelStatus.ACTIVE) branch.current() else branch.pending()
            // "$type $status" is the assertion message, so a failure names the pair that broke.
            assertEquals("$type $status", state.description(), provider.description)
            // The action label comes from the branch alone and does not change with status.
            assertEquals("$type $status", branch.actionLabel(), provider.actionLabel)
            val (turnOff, turnOn) = channels.getValue(type)
            // The prompt is the PIN confirmation message for ChangeChannelStatus with this type
            // and status.
            val prompt = MessageMapper(AwaitingConfirmation.ConfirmationType.PIN, FeatureAction.SecurityAction.ChangeChannelStatus(type, status)).message
            // an active channel is turned off, any other is turned on
            val expected = if (status == ChannelStatus.ACTIVE) turnOff else turnOn
            assertEquals("$type $status", expected, prompt)
        }
        // All six prompts differ, so a mapping that swapped channels or directions could not pass
        // by landing on equal texts.
        assertEquals(6, channels.values.flatMap { it.toList() }.toSet().size)
    }

    @Test
    fun resultScreenFallsBackWithoutWarningAndLabelsShowTheStatus() {
        // BI with ACTIVE selects the active() branch, whose texts include a notice.
        val internetOff = ChannelStatusFormMapper(TextProviderFactory.select(ChannelType.BI, ChannelStatus.ACTIVE)).createForm()
        assertEquals(ProcessResultType.ProcessResultSuccess, internetOff.result)
        // The message is the notice's warning, and its subtitle becomes the only info line.
        assertEquals(texts.active().current().notice().warning(), internetOff.message)
        assertEquals(listOf(texts.active().current().notice().subtitle()), internetOff.info.map { (it as ProcessResultTextItem).value })
        // Two buttons, Retry2 then Reload, compared in that order.
        assertEquals(listOf(AuthorizationAction2.Retry2, AuthorizationAction2.Reload),
            internetOff.destinationButtons.map { (it.destination as ProcessResultEntityDestination).action })
        // the blocked (mobile) texts have no notice: generic success title, no info line
        val mobileOff = ChannelStatusFormMapper(TextProviderFactory.select(ChannelType.BM, ChannelStatus.ACTIVE)).createForm()
        // With no notice the message falls back to the generic success title.
        assertEquals(Translations.AuthorizationTranslations.channelStatusResult.successTitle, mobileOff.message)
        assertTrue(mobileOff.info.isEmpty())

        val channelSwitch = ProfileTranslations.communications.channelSwitch
        // associateWith covers every status, and the cast fails if any label lacks a StatusBullet
        // segment.
        val labels = ChannelStatus.values().associateWith { ChannelStatusLabelMapper.getLabel(it).segment as StatusBullet }
        assertEquals(StatusBullet.BulletStatus.SUCCESS, labels.getValue(ChannelStatus.ACTIVE).status)
        assertEquals(channelSwitch.active.text, labels.getValue(ChannelStatus.ACTIVE).text)
        assertEquals(StatusBullet.BulletStatus.FAILURE, labels.getValue(ChannelStatus.INACTIVE).status)
        assertEquals(channelSwitch.inactive.text, labels.getValue(ChannelStatus.INACTIVE).text)
        // BLOCKED gets the neutral DEFAULT bullet with the disabled text.
        assertEquals(StatusBullet.BulletStatus.DEFAULT, labels.getValue(ChannelStatus.BLOCKED).status)
        assertEquals(channelSwitch.disabled.text, labels.getValue(ChannelStatus.BLOCKED).text)
    }
}
