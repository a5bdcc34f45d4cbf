package com.solvilin.modmasterminecraftpe.models.search

/*Search params.
* @param category_id Id of category to search only in this category [default value 49]
* @param per_page Count of items on one page [default value 15]
* @param query String to search by [default value ""]
* @param page Current page of pagination [default value 0]
* */
data class SearchParams(
        val category_id:Int? = 49,
        val per_page:Int? = 15,
        val query:String? = "",
        val page:Int? = 0,
)
