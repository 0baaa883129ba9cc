package com.jalvator.fragment

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.jalvator.AppStart
import com.jalvator.AppStartRunner
import com.jalvator.fragment.top.openTopPage
import com.jalvator.R
import com.jalvator.activity.DrawerActivity
import com.jalvator.widget.HorizontalStepViewIndicator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The first steps of a new member: the home feed's progress bar, whose steps open their guide. A class of its
 * own: it needs the app's first sign-in of the process.
 */
@RunWith(AppStartRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StepGuideTest {
    private fun guide(drawer: DrawerActivity) = drawer.supportFragmentManager.fragments
        .filterIsInstance<OnBoardingStepGuideDialogFragment>().firstOrNull { it.dialog?.isShowing == true }

    @Test
    fun newMemberOpensAStepGuideFromTheHomeProgressBar() {
        val backend = AppStart.startApp()
        val drawer = openTopPage(backend) as DrawerActivity
        // The home feed's sign-up link: a new member registers on the partner's page
        AppStart.settle { drawer.findViewById<View>(R.id.sign_up_text)?.isShown == true }
        drawer.findViewById<View>(R.id.sign_up_text).performClick()
        AppStart.settle { shadowOf(drawer).peekNextStartedActivityForResult() != null }
        assertEquals(2701, shadowOf(drawer).peekNextStartedActivityForResult().requestCode)
        AppStart.signIn(drawer, backend, "new-${System.nanoTime()}@example.com")

        // A new member's home shows the progress bar of the first steps; a tap on a step opens its guide
        AppStart.settle { drawer.findViewById<View>(R.id.onboarding_progress_bar_view_container)?.isShown == true }
        fun indicator(v: View): HorizontalStepViewIndicator? = v as? HorizontalStepViewIndicator
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { indicator(g.getChildAt(it)) } }
        val indicator = indicator(drawer.findViewById(R.id.onboarding_progress_bar_view))!!
        // Drawn once, as the screen shows it (the step positions are laid out in its drawing)
        indicator.draw(Canvas(Bitmap.createBitmap(indicator.width, indicator.height, Bitmap.Config.ARGB_8888)))
        val x = indicator.circleCenterPointXPositionList.first()
        val y = indicator.height / 2f
        indicator.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        indicator.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0))
        AppStart.settle { guide(drawer) != null }
        // The first step, signing up, opens its own guide
        val title = guide(drawer)?.dialog?.findViewById<android.widget.TextView>(R.id.tvDialogTitle)?.text?.toString()
        assertEquals("Create your account", title)
    }
}
