/*
 * Builds the single Retrofit client that every ApiService call goes through, using Gson for JSON
 * and the base URL from the build configuration.
 */
package network.api

import com.google.gson.Gson
import com.telvotro.mobile.BuildConfig

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

public object ApiClient {
    /**
     * Built once, the first time ApiClient is used. The logger prints full request and response
     * bodies only in debug builds and logs nothing otherwise.
     */
    public val api: ApiService = Retrofit.Builder()
        .baseUrl(BuildConfig.API_URL)
        .client(OkHttpClient.Builder().addInterceptor(HttpLoggingInterceptor().apply { level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE }).build())
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .build()
        .create(ApiService::class.java)
}
