package com.jalvator.api.responses

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

/** The store list that the store sync reads: its JSON names reach the response's stores. */
class StoreListResponseFECTest {

    @Test
    fun storesAreReadFromTheStoresArray() {
        val response = Gson().fromJson("""{"stores":[{"groupID":7,"eTag":"e1"},{"groupID":9,"eTag":"e2"}]}""",
            StoreListResponseFEC::class.java)

        assertEquals(listOf(7L, 9L), response.storeList.map { it.groupID })
        assertEquals("e2", response.storeList[1].detailEtag)
    }
}
