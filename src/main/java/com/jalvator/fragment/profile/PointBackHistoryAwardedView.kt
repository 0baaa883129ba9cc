/*
 * Draws a clickable "awarded" text row between two dividers, inside the rebates theme. When the
 * row is tapped, it builds a Bundle that selects the history details mode and passes that Bundle,
 * with the current Context, to the caller's callback. The public entry point takes a nullable
 * callback. The private content composable reads the Context during composition, and the click
 * handler uses it later.
 */
package com.jalvator.fragment.profile

import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.jalvator.R
import com.jalvator.fragment.MyJalvatorDetailsFragment
import com.jalvator.view.common.compose.theme.LocalColors
import com.jalvator.view.common.compose.theme.LocalSpacing
import com.jalvator.view.common.compose.theme.LocalTextSizes
import com.jalvator.view.common.compose.theme.LocalTypography
import com.jalvator.view.common.compose.theme.RebatesTheme

@Composable
fun PointBackHistoryAwardedView(
    onAwarded: ((Context, Bundle) -> Unit)? = null
) {
    RebatesTheme {
        // With no callback, the theme is still applied but nothing is drawn, so the row only
        // appears when a handler exists.
        onAwarded?.let {
            PointBackHistoryAwardedViewContent(it)
        }
    }
}

@Composable
private fun PointBackHistoryAwardedViewContent(
    onHistory: (Context, Bundle) -> Unit
) {
    // The Context is read here because composition locals can only be read from composable scope,
    // and the clickable lambda is not composable.
    val context = LocalContext.current
    Column(modifier = Modifier.fillMaxWidth()) {
        Divider(
            modifier = Modifier
                .padding(vertical = LocalSpacing.current.vertical)
                .background(LocalColors.current.divider),
            thickness = 1.dp
        )
        // The clickable modifier comes after the padding, so the touch area covers the text plus
        // its padded area.
        Text(
            text = stringResource(R.string.assetloop_awarded),
            modifier = Modifier
                .padding(
                    start = LocalSpacing.current.horizontal,
                    top = LocalSpacing.current.vertical,
                    bottom = 21.dp
                )
                .clickable {
                    // Each tap builds a fresh Bundle, so no state carries over between clicks.
                    val bundle = Bundle()
                    // The mode enum goes in as a Serializable under the key "keyMode", and
                    // whatever reads this Bundle must use that same key.
                    bundle.putSerializable(
                        "keyMode",
                        MyJalvatorDetailsFragment.JalvatorDetailsMode.HISTORY
                    )
                    onHistory.invoke(context, bundle)
                },
            color = LocalColors.current.title,
            fontSize = LocalTextSizes.current.body,
            style = LocalTypography.current.body
        )
        Divider(
            modifier = Modifier
                .padding(vertical = LocalSpacing.current.vertical)
                .background(LocalColors.current.divider),
            thickness = 1.dp
        )
    }
}
