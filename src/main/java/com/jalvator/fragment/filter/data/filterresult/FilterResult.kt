package com.jalvator.fragment.filter.data.filterresult

import android.os.Parcel
import android.os.Parcelable
import com.jalvator.fragment.filter.data.ui.state.SelectedFilter

/**
 * @property keyword                      The keyword for the search query.
 * @property searchMode                   The [FilterMode] used for searching.
 * @property category         The [FilterResultCategory] (optional).
 * @property price            The [FilterResultPrice] (optional).
 * @property officialStore    The [FilterResultOfficialStore] (optional).
 * @property condition        The [FilterResultCondition] (optional).
 * @property general          The [FilterResultGeneral] (optional).
 * @property selectedFilters              The list of currently selected [SelectedFilter] items.
 * @property productNumber                The number of products.
 * @property storeNumber                  The number of stores.
 * @property from                         The pagination start (default is 0).
 * @property size                         The number of items per page (default is 20).
 * @property sortBy                       The sorting parameter for results.
 */
data class FilterResult(
    var keyword: String = "",
    var searchMode: FilterMode = FilterMode.AllCategories,
    val category: FilterResultCategory? = FilterResultCategory(),
    var price: FilterResultPrice? = FilterResultPrice(),
    val officialStore: FilterResultOfficialStore? = FilterResultOfficialStore(),
    val condition: FilterResultCondition? = FilterResultCondition(),
    val general: FilterResultGeneral? = FilterResultGeneral(),
    val selectedFilters: List<SelectedFilter> = emptyList(),
    var productNumber: Long? = 0L,
    var storeNumber: Int? = 0,
    val from: Int = 0,
    val size: Int = 20,
    val sortBy: String? = null
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side needs the same change on the other, or every later read is shifted.
     */
    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        keyword = parcel.readString()!!,
        searchMode = FilterMode.CREATOR.createFromParcel(parcel),
        category = parcel.takeIf { it.readInt() != 0 }?.let { FilterResultCategory.CREATOR.createFromParcel(it) },
        price = parcel.takeIf { it.readInt() != 0 }?.let { FilterResultPrice.CREATOR.createFromParcel(it) },
        officialStore = parcel.takeIf { it.readInt() != 0 }?.let { FilterResultOfficialStore.CREATOR.createFromParcel(it) },
        condition = parcel.takeIf { it.readInt() != 0 }?.let { FilterResultCondition.CREATOR.createFromParcel(it) },
        general = parcel.takeIf { it.readInt() != 0 }?.let { FilterResultGeneral.CREATOR.createFromParcel(it) },
        selectedFilters = mutableListOf<SelectedFilter?>().apply {
            repeat(parcel.readInt()) {
                add(
                    parcel.readParcelable(FilterResult::class.java.classLoader)
                )
            }
        } as List<SelectedFilter>,
        productNumber = parcel.takeIf { it.readInt() != 0 }?.readLong(),
        storeNumber = parcel.takeIf { it.readInt() != 0 }?.readInt(),
        from = parcel.readInt(),
        size = parcel.readInt(),
        sortBy = parcel.readString()
    )

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(keyword)
        searchMode.writeToParcel(parcel, flags)
        // Writes 1 before a present section and 0 for null, matching the takeIf reads in the
        // parcel constructor.
        parcel.writeInt(if (category == null) 0 else 1)
        category?.let { it.writeToParcel(parcel, flags) }
        parcel.writeInt(if (price == null) 0 else 1)
        price?.let { it.writeToParcel(parcel, flags) }
        parcel.writeInt(if (officialStore == null) 0 else 1)
        officialStore?.let { it.writeToParcel(parcel, flags) }
        parcel.writeInt(if (condition == null) 0 else 1)
        condition?.let { it.writeToParcel(parcel, flags) }
        parcel.writeInt(if (general == null) 0 else 1)
        general?.let { it.writeToParcel(parcel, flags) }
        // The size has to come before the elements so the reader knows how many to read back.
        parcel.writeInt(selectedFilters.size)
        selectedFilters.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeInt(if (productNumber == null) 0 else 1)
        productNumber?.let { parcel.writeLong(it) }
        parcel.writeInt(if (storeNumber == null) 0 else 1)
        storeNumber?.let { parcel.writeInt(it) }
        parcel.writeInt(from)
        parcel.writeInt(size)
        parcel.writeString(sortBy)
    }

    companion object CREATOR : Parcelable.Creator<FilterResult> {
        override fun createFromParcel(parcel: Parcel): FilterResult {
            return FilterResult(parcel)
        }

        override fun newArray(size: Int): Array<FilterResult?> {
            return arrayOfNulls(size)
        }
    }
}
