package com.jalvator.cache

import com.jalvator.constants.ApiManager

/**
 * Singleton class for retrieving or saving models related to the member profile experience.
 */
class MemberProfileManager private constructor() : ApiManager() {

    var savedProfileIds = HashSet<Long>()

    var memberIds = HashSet<Long>()

    /**
     * Both sets are replaced with new instances rather than cleared, so a set reference taken
     * before reset keeps its old contents.
     */
    override fun reset() {
        super.reset()
        memberIds = HashSet<Long>()
        savedProfileIds = HashSet<Long>()
    }

    fun isMember(id: Long): Boolean = memberIds.contains(id)

    companion object {

        val instance by lazy {
            Holder.instance
        }
    }

    object Holder {
        val instance = MemberProfileManager()

    }
}
