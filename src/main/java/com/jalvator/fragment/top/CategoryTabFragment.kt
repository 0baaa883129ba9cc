/*
 * Shows the category tab screen as a Compose-backed fragment. newInstance puts the tab id into the
 * arguments, and getContent reads it back and passes it, with the fragment-scoped view model, to
 * CategoryTabScreen inside RebatesTheme.
 */
package com.jalvator.fragment.top

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import com.jalvator.view.common.compose.theme.RebatesTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CategoryTabFragment : Hilt_CategoryTabFragment() {

    private val viewModel: CategoryTabViewModel by viewModels()

    override fun getContent(): @Composable () -> Unit = {
        RebatesTheme {
            CategoryTabScreen(
                viewModel = viewModel,
                tabId = arguments?.getString(KEY_TAB_ID).orEmpty()
            )
        }
    }

    companion object {
        private const val KEY_TAB_ID = "tab_id"
        fun newInstance(tabId: String) = CategoryTabFragment().apply {
            arguments = Bundle().apply { putString(KEY_TAB_ID, tabId) }
        }
    }
}
