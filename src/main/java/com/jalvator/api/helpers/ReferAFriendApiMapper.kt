/*
 * Turns a TellAFriendResponse into a ReferAFriend model. map first clears the shared message
 * fields. It then fills them either from the single cyber message, when that is present, or from
 * the separate SMS, email and social fields. It copies the SMS text into the system message and
 * builds the model from those fields plus the response's page fields, with null mapped to "". The
 * setters write into the object's fields rather than returning values, and map is @Synchronized so
 * two calls don't interleave their writes.
 */
package com.jalvator.api.helpers

import com.jalvator.api.model.ReferAFriend
import com.jalvator.api.responses.TellAFriendResponse

/**
 * API Mapper for refer a friend response.
 */
object ReferAFriendApiMapper {
    /**
     * Separates the subject from the body lines in email text, and Facebook from Twitter in social
     * text.
     */
    private const val MESSAGE_DELIMITER = "|"
    /**
     * Separates the five campaign segments; a single "|" inside a segment is left for the email
     * body split.
     */
    private const val CYBER_MESSAGE_DELIMITER = "||"

    /**
     * These are singleton fields. Each map call clears them before filling them from its response.
     */
    var referSMSMessage: String = ""
    var referEmailMessageSubject: String = ""
    var referEmailMessageBody: String = ""
    var referFacebookMessage: String = ""
    var referTwitterMessage: String =  ""
    var referSystemMessage: String = ""

    @Synchronized
    fun map(response: TellAFriendResponse): ReferAFriend {
        // Clearing first means any field the chosen source doesn't fill comes out empty instead of
        // keeping the last response's text.
        referSMSMessage = ""
        referEmailMessageSubject = ""
        referEmailMessageBody = ""
        referFacebookMessage = ""
        referTwitterMessage = ""
        referSystemMessage = ""

        // The cyber message wins whenever it is non-empty, and the separate SMS, email and social
        // fields are then ignored.
        if (!response.referCyberMessage.isNullOrEmpty()) {
            response.referCyberMessage?.let { setCyberMessages(it) }
        } else {
            setSMSMessage(response.referSMSMessage)
            setEmailMessage(response.referEmailMessage)
            setSocialMessages(response.referSocialMessage)
        }
        // This must run after the SMS text is set in either branch, since it copies that text.
        setSystemMessage()


        val referPageTitle = response.referPageTitle ?: ""
        val referPageMessage = response.referPageMessage ?: ""
        val referJalvatorBonusAmount = response.referBonusAmount ?: ""
        val referStoreBonusTitle = response.referStoreDetailTitle ?: ""
        val referStoreBonusMessage = response.referStoreDetailMessage ?: ""
        val referPageImage2xPhone = response.referImagePhone2x ?: ""
        val referPageImage2xTablet = response.referImageTablet2x ?: ""
        val referPageImage3x = response.referPageImage3x ?: ""
        val referPageDescription = response.referPageDescription ?: ""
        val referConditionsText = response.conditionsText ?: ""
        val referCyberMessage = response.referCyberMessage ?: ""
        // The age grade list is always empty.
        val referAgeGrades = ArrayList<String>()

        return ReferAFriend(
                referPageTitle,
                referPageMessage,
                referJalvatorBonusAmount,
                referStoreBonusTitle,
                referStoreBonusMessage,
                referPageImage2xPhone,
                referPageImage2xTablet,
                referPageImage3x,
                referConditionsText,
                referPageDescription,
                referSMSMessage,
                referSystemMessage,
                referEmailMessageSubject,
                referEmailMessageBody,
                referFacebookMessage,
                referTwitterMessage,
                referCyberMessage,
                referAgeGrades)
    }

    private fun setSMSMessage(smsMessage: String?) {
        // Null becomes "", so the SMS and system messages are never null.
        referSMSMessage = smsMessage ?: ""
    }

    private fun setSystemMessage() {
        referSystemMessage  = referSMSMessage
    }

    /**
     * Example: "Hi|Line one|Line two" gives subject "Hi" and body "Line one\nLine two\n". A text
     * without "|" becomes the subject with an empty body, and null or empty input leaves both
     * empty.
     */
    private fun setEmailMessage(emailMessage: String?) {

        if(!emailMessage.isNullOrEmpty()) {

            val messages = emailMessage.split(MESSAGE_DELIMITER)

            if (messages.isNotEmpty()) {
                val sb = StringBuilder()
                for (i in 0 until messages.size) {
                    if (i == 0) {
                        referEmailMessageSubject = messages[i]
                    } else {
                        sb.append(messages[i])
                        sb.appendLine()
                    }
                }
                referEmailMessageBody = sb.toString()
            }
        }
    }

    /**
     * Example: "S||B1|B2||T||F||W" gives subject S, body "B1\nB2\n", SMS T, Facebook F and Twitter
     * W.
     */
    private fun setCyberMessages(cyberMessage: String) {
        // The segments in order are subject, email body, SMS, Facebook and Twitter. Segments after
        // the fifth are ignored. Missing trailing segments leave those fields empty.
        val allMessages = cyberMessage.split(CYBER_MESSAGE_DELIMITER)
        if (allMessages.isNotEmpty()) {
            for (i in 0 until allMessages.size) {
                if (i == 0) {
                    setCyberCampaignEmailSubject(allMessages[i])
                } else if (i == 1) {
                    setCyberCampaignEmailMessage(allMessages[i])
                } else if (i == 2) {
                    setSMSMessage(allMessages[i])
                } else if (i == 3) {
                    setCyberCampaignFacebookMessage(allMessages[i])
                } else if (i == 4) {
                    setCyberCampaignTwitterMessage(allMessages[i])
                }
            }
        }
    }

    private fun setCyberCampaignEmailSubject(referEmailMessageSubject: String?) {
        this.referEmailMessageSubject = referEmailMessageSubject ?: ""
    }

    private fun setCyberCampaignFacebookMessage(referFacebookMessage: String?) {
        this.referFacebookMessage = referFacebookMessage ?: ""
    }

    private fun setCyberCampaignTwitterMessage(referTwitterMessage: String?) {
        this.referTwitterMessage = referTwitterMessage ?: ""
    }

    /**
     * Unlike setEmailMessage, every "|" piece, the first included, becomes a body line ending in a
     * newline. An empty or null segment leaves the body empty.
     */
    private fun setCyberCampaignEmailMessage(referEmailMessageBody: String?) {
        referEmailMessageBody?.let {
            if (it.isNotEmpty()) {
                val allEmailTextToRemove : List<String> = it.split(MESSAGE_DELIMITER)
                if (allEmailTextToRemove.isNotEmpty()) {
                    val sb = java.lang.StringBuilder()
                    for (addIt in allEmailTextToRemove) {
                        sb.append(addIt)
                        sb.appendLine()
                    }
                    this.referEmailMessageBody = sb.toString()
                }
                else{
                    this.referEmailMessageBody = it
                }
            }
        }
    }

    private fun setSocialMessages(referSocialMessage: String?) {
        referSocialMessage?.let { socialMessage ->
            if (socialMessage.isNotEmpty()) {
                // Without "|", Facebook and Twitter both get the whole text. Otherwise the first
                // piece goes to Facebook and the second to Twitter. A null or empty value leaves
                // both empty.
                if (socialMessage.contains(MESSAGE_DELIMITER)) {
                    val socialMessages = socialMessage.split(MESSAGE_DELIMITER)
                    if (socialMessages.isNotEmpty()) {
                        // Only the first two pieces are used; any pieces after the second are
                        // ignored.
                        for (i in 0 until socialMessage.length) {
                            if (i == 0) {
                                referFacebookMessage = socialMessages[i]
                            } else if (i == 1) {
                                referTwitterMessage = socialMessages[i]
                            }
                        }
                    }
                } else {
                    referTwitterMessage = socialMessage
                    referFacebookMessage = socialMessage
                }
            }
        }
    }
}
