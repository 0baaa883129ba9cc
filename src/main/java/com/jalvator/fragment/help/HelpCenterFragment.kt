/*
 * Hosts the help center compose screen inside a fragment. It records a visit through
 * TrackingHelper in onCreate, and it hides the activity's action bar while resumed and shows it
 * again on pause.
 */
package com.jalvator.fragment.help

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import com.jalvator.fragment.BaseComposableFragment
import com.jalvator.tracking.TrackingData
import com.jalvator.util.TrackingHelper

class HelpCenterFragment : BaseComposableFragment() {

    /**
     * Back first pops the screen's own nav controller and only falls back to the activity's back
     * dispatcher when there was nothing to pop.
     */
    override fun getContent(): @Composable () -> Unit = {
        val navController = rememberNavController()
        HelpCenterScreen(
            onBackClick = {
                val result = navController.popBackStack()
                if (!result)
                    activity?.onBackPressedDispatcher?.onBackPressed()
            }
        )
    }

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        // A serialized "tracking_data" argument wins; otherwise TrackingData is built from the int
        // "source", which defaults to 0. With no arguments at all, trackingData stays null and
        // null is passed to the tracker.
        var trackingData: TrackingData? = null
        arguments?.let {
            (it.getSerializable("tracking_data") as? TrackingData)?.let { data ->
                trackingData = data
            }
            if (trackingData == null) {
                val source = it.getInt("source", 0)
                trackingData = TrackingData(source)
            }
        }
        TrackingHelper.getInstance().trackVisitMyAccount(trackingData)
    }

    override fun onPause() {
        super.onPause()
        (activity as? AppCompatActivity)?.supportActionBar?.show()
    }

    /**
     * The action bar is hidden here and shown again in onPause, so it stays hidden only while this
     * fragment is resumed.
     */
    override fun onResume() {
        super.onResume()
        (activity as? AppCompatActivity)?.supportActionBar?.hide()
    }
}
