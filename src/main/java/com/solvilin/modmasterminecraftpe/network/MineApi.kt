/*
 * Declares the Retrofit endpoints of the backend for categories, mods, search, statistics,
 * favorites, locale strings, manuals, servers and tags. Suspend methods return the decoded body
 * directly and throw HttpException on a non-2xx status, which AddonRepositoryImpl turns into
 * ApiError. extra and getStatusAds instead return a Call that the caller must execute or enqueue.
 * Paths with a leading slash resolve from the host root of the base URL, while those without one
 * are appended to the base URL's path.
 */
package com.solvilin.modmasterminecraftpe.network

import com.solvilin.modmasterminecraftpe.models.AppModel
import com.solvilin.modmasterminecraftpe.models.Category
import com.solvilin.modmasterminecraftpe.models.Country
import com.solvilin.modmasterminecraftpe.models.Info
import com.solvilin.modmasterminecraftpe.models.RootCategory
import com.solvilin.modmasterminecraftpe.models.addon.Addon
import com.solvilin.modmasterminecraftpe.models.addon.AddonListRequest
import com.solvilin.modmasterminecraftpe.models.addon.AddonResult
import com.solvilin.modmasterminecraftpe.models.addon.Stat
import com.solvilin.modmasterminecraftpe.models.addon.StatResponse
import com.solvilin.modmasterminecraftpe.models.addonSearch.AddonSearchResult
import com.solvilin.modmasterminecraftpe.models.ads.Ads
import com.solvilin.modmasterminecraftpe.models.firebase.FirebaseBody
import com.solvilin.modmasterminecraftpe.models.manual.Manual
import com.solvilin.modmasterminecraftpe.models.manual.ManualPoints
import com.solvilin.modmasterminecraftpe.models.search.SearchParams
import com.solvilin.modmasterminecraftpe.models.servers.Server
import com.solvilin.modmasterminecraftpe.models.servers.Tag

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface MineApi {

    // Категории
    @GET("/api/category/root")
    suspend fun getRootCategories(): List<RootCategory>

    @GET("/api/category")
    suspend fun getCategories(): List<Category>

    @POST("/api/firebase")
    fun extra(@Body body : FirebaseBody): Call<Any>

    /**
     * Sorted listing: order has no default, so any call that names order binds here; for example,
     * id "5", page 2 and order "downloads" request
     * /api/category/5/mods?page=2&per_page=15&direction=desc&order_by=downloads.
     */
    @GET("/api/category/{id}/mods")
    suspend fun getAddons(
        @Path("id") id:String,
        @Query("page")page: Int,
        @Query("per_page") perPage: Int = 15,
        @Query("direction") direction: String = "desc",
        @Query("order_by") order: String,
    ): AddonResult

    /**
     * Unsorted overload of the same path, chosen when no order is given, so only page and per_page
     * are sent.
     */
    @GET("/api/category/{id}/mods")
    suspend fun getAddons(
        @Path("id") id:String,
        @Query("page")page: Int,
        @Query("per_page") perPage: Int = 15,
    ): AddonResult

    @POST("/api/mod/search")
    suspend fun search(
        @Body search: SearchParams
    ): AddonSearchResult

    /**
     * The page size is sent as limit, and page has no default even though it follows a defaulted
     * parameter, so callers that rely on the default limit must name page.
     */
    @GET("/api/category/{id}/new")
    suspend fun getNewAddons(@Path("id")id:String,@Query("limit")perPage: Int=15,@Query("page")page:Int): List<Addon>

    @GET("api/category/{id}/recommendations")
    suspend fun getRecommendations(@Path("id")id:String): List<Addon>


    // Приложения
    @GET("/api/application")
    suspend fun getApps(): List<AppModel>

    @GET("/api/lang")
    suspend fun getLocale(): Map<String,String>



    /**
     * The body comes first here, but Retrofit matches parameters by annotation, so id still fills
     * the path.
     */
    @POST("/api/mod/{id}/stat")
    suspend fun postStatistics(@Body stat:StatResponse,@Path("id")id:String): Stat

    @GET("/api/v2/advertise")
    fun getStatusAds(): Call<Ads>

    //Favorites
    @POST("/api/mod/byid")
    suspend fun getFavorites(@Body list:AddonListRequest): List<Addon>

    @POST("/api/server/byid")
    suspend fun getFavoritesServer(@Body list:AddonListRequest): List<Server>

    //info
    @GET("api/info")
    suspend fun getInfo():Info

    //server
    @GET("/api/server/")
    suspend fun getServerForCountry(@Query("country") country: String): List<Server>


    @GET("/api/manual")
    suspend fun getManual():List<Manual>

    @GET("api/manual/servers")
    suspend fun getServerManual():ManualPoints

    @GET("/api/server/countries")
    suspend fun getCountries() : List<Country>

    /**
     * Three methods share /api/server and differ only in their query: id, none or search; a lookup
     * by id still yields a list.
     */
    @GET("/api/server")
    suspend fun getServerById(@Query("id") id: Int) : List<Server>

    @GET("/api/server")
    suspend fun getAllServer(): List<Server>

    @GET("/api/server")
    suspend fun serverSearch(@Query("search") query: String): List<Server>

    /**
     * Retrofit rejects a null path value with IllegalArgumentException, so a null id fails before
     * any request is sent.
     */
    @PUT("/api/server/{id}/like")
    suspend fun likeServer(@Path("id") id: Int?):Server

    @GET("/api/tag")
    suspend fun getAllTags():List<Tag>




}
