/*
 * Builds a Coil image request from the current Compose context and passes it to AsyncImage, so
 * callers supply only a model and optional drawable resource ids.
 */
package com.jalvator.view.common.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * Loads [model] through Coil's singleton image loader with a cross-fade,
 * optionally showing [placeholder] and [error] drawable resources.
 */
@Composable
internal fun RebatesAsyncImage(
    model: Any?,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    scale: ContentScale = ContentScale.Crop,
    placeholder: Int? = null,
    error: Int? = null,
) {
    val request = ImageRequest.Builder(LocalContext.current)
        .data(model)
        .crossfade(true)
        .apply {
            // A null id skips the builder call, so no placeholder or error drawable is set on the
            // request.
            placeholder?.let { this.placeholder(it) }
            error?.let { this.error(it) }
        }
        .build()
    // AsyncImage gets the built request, not the raw model, so the cross-fade and drawables take
    // effect.
    AsyncImage(
        model = request,
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = scale,
    )
}
