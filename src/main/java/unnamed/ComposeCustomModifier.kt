/*
 * Chains a click handler onto a modifier with no press indication, creating a new interaction
 * source on each call.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier

fun Modifier.withClickable(onClick: () -> Unit) = this.then(
    Modifier.clickable(
        indication = null,
        interactionSource = MutableInteractionSource(),
        onClick = onClick
    )
)
