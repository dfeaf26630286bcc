/*
 * Retrofit interface for the wallpaper backend. It covers page listings with offset paging, lookup
 * of one resource by key, multipart upload, and a server-time fetch. Every call is a suspend
 * function, so it must run inside a coroutine.
 */
package com.valvobex.wallpaper.data.source

import com.valvobex.wallpaper.data.apimodel.ApiItemWrapper
import com.valvobex.wallpaper.data.apimodel.ApiResult
import com.valvobex.wallpaper.data.apimodel.ApiUploadResult
import com.valvobex.wallpaper.data.apimodel.ApiWallpaper
import com.valvobex.wallpaper.data.model.ServerTime

import okhttp3.MultipartBody

import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface WallpaperService {

    /**
     * When the caller omits fetchSize, it defaults to 20. The offset is sent as given.
     */
    @GET("/v1/api/wallpaper/page/{page_name}")
    suspend fun getWallpapers(
        @Path("page_name") folderName: String,
        @Query("offset") offset: Int,
        @Query("fetch_size") fetchSize: Int = 20
    ): ApiResult<ApiWallpaper>

    /**
     * Same endpoint and query as getWallpapers. The page_name passed in alone decides which
     * listing comes back.
     */
    @GET("/v1/api/wallpaper/page/{page_name}")
    suspend fun getRecommendWallpapers(
        @Path("page_name") folderName: String,
        @Query("offset") offset: Int,
        @Query("fetch_size") fetchSize: Int = 20
    ): ApiResult<ApiWallpaper>

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path, unlike
     * the absolute paths used here.
     */
    @Multipart
    @POST("v1/api/wallpaper/user/upload")
    suspend fun uploadWallpaper(@Part  parts: List<MultipartBody.Part>):ApiResult<ApiUploadResult>

    @GET("/v1/api/wallpaper/resource/{resource_key}")
    suspend fun getWallpaper(@Path("resource_key") key: String): ApiResult<ApiItemWrapper>

    @GET
    suspend fun getServerTime(@Url url:String):ServerTime
}
