/*
 * Gson reads a button's label and link, both nullable, from snake_case keys.
 */
package com.jalvator.api.responses

import com.google.gson.annotations.SerializedName

data class CtaButton(
    @SerializedName("button_text")
    val buttonText: String?,
    @SerializedName("button_url_link")
    val buttonUrlLink: String?
)
