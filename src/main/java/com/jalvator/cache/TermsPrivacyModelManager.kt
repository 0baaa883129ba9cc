/*
 * Keeps a lazily created, process-wide map of TermsPrivacyModel objects keyed by Int and hands out
 * one of them. The map starts null and is filled by callers assigning it directly.
 */
package com.jalvator.cache

import com.jalvator.api.model.TermsPrivacyModel

/**
 * Singleton class for retrieving or saving models related to the TermsPrivacy experience.
 */
class TermsPrivacyModelManager private constructor() {

    var models : HashMap<Int, TermsPrivacyModel>? = null

    fun getModel() : TermsPrivacyModel? {
        return if (hasModels()) {
            // Takes the first entry in HashMap iteration order, which follows hashing rather than
            // insertion, so with several keys the chosen model is not the first one added.
            val entry = models?.entries?.iterator()?.next()
            entry?.value
        } else {
            null
        }
    }

    fun hasModels(): Boolean {
        return models != null && !models!!.isEmpty()
    }

    fun clearModels() {
        models = HashMap()
    }

    companion object {

        val instance by lazy {
            Holder.instance
        }
    }

    object Holder {
        val instance = TermsPrivacyModelManager()

    }
}
