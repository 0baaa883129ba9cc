package com.jalvator.cache

import com.jalvator.api.responses.DeleteAccountTexts
import java.util.concurrent.atomic.AtomicReference

/**
 * Handles storing/accessing the [DeleteAccountTexts] for the life of the app.
 */
object DeleteAccountTextManager {

    private val texts = AtomicReference<DeleteAccountTexts>()

    /**
     * Returns null until setTexts has been called at least once.
     */
    fun getTexts(): DeleteAccountTexts? = texts.get()

    fun setTexts(texts: DeleteAccountTexts) {
        this.texts.set(texts)
    }

}
