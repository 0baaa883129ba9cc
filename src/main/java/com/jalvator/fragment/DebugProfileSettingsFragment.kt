/*
 * Debug screen that shows two lists of store names, one for the saved profile ids and one for the
 * member ids, both taken from MemberProfileManager. Each id set becomes a comma-separated string
 * by looking every id up in StoreModelManager. The title and content views for a list are hidden
 * when its string ends up blank.
 */
package com.jalvator.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalvator.R
import com.jalvator.cache.MemberProfileManager
import com.jalvator.cache.StoreModelManager
import java.util.HashSet

class DebugProfileSettingsFragment : JalvatorFragment() {

    private fun bindProfileViews(view: View) {
        val profileIdsList = MemberProfileManager.instance.savedProfileIds
        bindStoreList(view, R.id.tv_debug_profile_ids, R.id.tv_debug_profile_ids_list, profileIdsList)

        val myProfileList = MemberProfileManager.instance.memberIds
        bindStoreList(view, R.id.tv_debug_profile_member_ids, R.id.tv_debug_profile_member_ids_list, myProfileList)
    }

    // Bind store ids to store names and hide the views if there are none
    private fun bindStoreList(view: View, titleId: Int, contentId: Int, storeIds: HashSet<Long>) {
        val ids = StringBuilder()
        // Ids with no matching store add nothing, so a non-empty set can still give a blank string
        // and hide both views. The order follows the HashSet's iteration, not the id values.
        storeIds.forEach { id -> appendStoreName(ids, id) }
        setTextOrHide(view, titleId, contentId, ids)
    }

    private fun appendStoreName(ids: StringBuilder, id: Long) {
        val store = StoreModelManager.getStoreById(id)
        if (null != store) {
            // A separator is added only once something is written: ids 7 and 9 for stores named A
            // and B give "A, B".
            if (ids.isNotBlank()) {
                ids.append(", ")
            }
            val storeName = store.getStoreName()
            // Falls back to the numeric storeId when the name is null or blank, so every store
            // that is found adds some text.
            if (null == storeName || storeName.isBlank()) {
                ids.append(store.storeId)
            } else {
                ids.append(store.getStoreName())
            }
        }
    }


    private fun setTextOrHide(view: View, titleId: Int, contentId: Int, ids: StringBuilder) {
        // The as? casts yield null when the id is missing or the view is not a TextView, and each
        // update below then skips that view.
        val title = view.findViewById<View>(titleId) as? TextView
        val content = view.findViewById<View>(contentId) as? TextView
        if (ids.isNotBlank()) {
            title?.visibility = View.VISIBLE
            content?.visibility = View.VISIBLE
            content?.text = ids.toString()
        } else {
            title?.visibility = View.GONE
            content?.visibility = View.GONE
        }
    }

    override fun getTitleResId() = R.string.title_debug_profile
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_debug_profile, container, false)
        bindProfileViews(view)
        return view
    }
}
