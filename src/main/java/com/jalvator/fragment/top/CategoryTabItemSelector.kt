package com.jalvator.fragment.top

/** Applies [selector] to the [CategoryTabItem] at the given index. */
class CategoryTabItemSelector(
    private val selector: Function1<CategoryTabItem, Any?>,
    private val list: List<CategoryTabItem>,
) : Function1<Int, Any?> {
    /**
     * Looks up the list at call time, so an index outside list throws.
     */
    override operator fun invoke(index: Int): Any? = selector.invoke(list[index])
}
