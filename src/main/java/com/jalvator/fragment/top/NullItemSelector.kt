package com.jalvator.fragment.top

/** Returns null for any item. */
object NullItemSelector : Function1<CategoryTabItem, Nothing?> {
    /**
     * The Nothing? return type means the result is always null, whatever the item.
     */
    override operator fun invoke(p1: CategoryTabItem): Nothing? = null
}
