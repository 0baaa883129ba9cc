package com.jalvator.fragment.top

/**
 * HOME is the fixed first tab; CATEGORY tabs come from the server.
 */
enum class TabType {
    HOME, CATEGORY
}
