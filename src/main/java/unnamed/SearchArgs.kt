/*
 * Holds the parameters of one search request; a null field means that filter is unset.
 */
package unnamed

data class SearchArgs(
    val query: String?,
    val type: String?, // store, product
    val from: Int,
    val size: Int,
    val fromPrice: Long?,
    val toPrice: Long?,
    val sortBy: String?,
    val generalTypes: List<String>?,
    val category: Int?,
    val storeIds: List<Long>?,
    val condition: String? // used, refurbished, new
)
