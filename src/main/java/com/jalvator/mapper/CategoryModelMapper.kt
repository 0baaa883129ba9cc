/*
 * Converts category responses into CategoryModel instances in input order, dropping any entry
 * whose isValid() returns false.
 */
package com.jalvator.mapper

import com.jalvator.api.responses.CategoryResponse
import com.jalvator.data.CategoryModel

object CategoryModelMapper {

    fun map(responseList: List<CategoryResponse.Category>): List<CategoryModel> {
        return responseList.asSequence()
            .filter { it.isValid() }
            .map { CategoryModel(it) }
            .toList()
    }
}
