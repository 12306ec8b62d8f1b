/*
 * Reports a category load's result: the list, or a bare error.
 */
package com.mobile.newssport

import com.mobile.newssport.models.CategorySportX

interface CategoryCallback {
    fun loadCallback(categoryList: List<CategorySportX>)
    fun errorCallback()
}
