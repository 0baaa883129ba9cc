/*
 * Base fragment for Compose screens that inflates a layout holding a ComposeView and puts the
 * subclass's getContent lambda into it.
 */
package com.jalvator.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.jalvator.databinding.FragmentBaseComposableBinding

abstract class BaseComposableFragment : Fragment() {

    abstract fun getContent(): @Composable () -> Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding = FragmentBaseComposableBinding.inflate(inflater, container, false)
        binding.composeView.apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not the
            // fragment's own.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            // getContent runs inside the composition, so the subclass supplies the UI there.
            setContent { getContent()() }
        }
        return binding.root
    }

}
