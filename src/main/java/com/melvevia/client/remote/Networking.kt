/*
 * Builds the Retrofit NetworkService for the app. create picks the UAT or production base URL by
 * the debuggable flag and passes it through AppClient.serverUrl. It then attaches an OkHttp client
 * with a 10 MB disk cache, 60-second timeouts and three interceptors, which run in the order they
 * are added. The first interceptor gives each request auth, version, device, locale and
 * business-type headers, read from shared preferences, the package manager and Build. If anything
 * throws while those headers are gathered, the request still goes out, carrying a base64-encoded
 * "Exception" header. Logging is added at level NONE, and PerfInterceptor runs last.
 */
package com.melvevia.client.remote

import android.content.Context
import android.os.Build
import android.util.Log
import app.api.callbacks.PerfInterceptor
import app.api.callbacks.PreferencesProvider
import com.melvevia.client.AppClient
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import okio.ByteString.Companion.encodeUtf8
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object Networking {

    /**
     * Seconds, applied to the connect, read and write timeouts alike.
     */
    private const val NETWORK_CALL_TIMEOUT = 60

    private const val BASE_URL_PROD = "https://api.backend.example/"

    private const val BASE_URL_UAT = "https://uat.backend.example/server/v1/"

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes of HTTP response cache, kept in the app's cache
     * directory.
     */
    private const val CACHE_SIZE = (10 * 1024 * 1024).toLong()

    const val HOST_PROD = "api.backend.example"

    private const val HOST_UAT = "uat.backend.example"

    const val HEADER_API_KEY = "x-api-key"

    const val HEADER_ACCESS_TOKEN = "x-access-token"

    const val HEADER_USER_ID = "x-user-id"

    /**
     * Prefers the stored "auth" token and falls back to "guest_auth_token" only when the first is
     * blank. Both reads default to an empty string, so the result can still be empty.
     */
    private fun getAuthToken(context: Context): String {

        var authToken = PreferencesProvider.getInstance(context).preferences.getString("auth", "")

        if (authToken.isBlank()) {
            authToken = PreferencesProvider.getInstance(context).preferences.getString("guest_auth_token", "")
        }
        return authToken
    }

    /**
     * Reads the installed package's own version name; any exception here is caught by the header
     * interceptor.
     */
    private fun getAppVersionName(context: Context): String {
        val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        return pInfo.versionName
    }

    private fun getLocaleCode(context: Context): String {
        return PreferencesProvider.getInstance(context).preferences.getString("chosenLanguageLocaleCode", "")
    }

    /**
     * Responses are parsed with Gson, and the RxJava2 adapter lets NetworkService methods return
     * Rx types.
     */
    fun create(appContext: Context, isDebuggable: Boolean, appName: String): NetworkService {
        val apiUrl = AppClient.serverUrl(if (isDebuggable) BASE_URL_UAT else BASE_URL_PROD)
        return Retrofit.Builder()
                .baseUrl(apiUrl)
                .client(getOkHttpClientBuilder(appContext, appName)
                        .build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(NetworkService::class.java)
    }

    /**
     * Returns the builder unbuilt, so a caller can add more settings before build(); create builds
     * it as is.
     */
    fun getOkHttpClientBuilder(appContext: Context, appName: String): OkHttpClient.Builder {
        return OkHttpClient.Builder()
                .cache(Cache(appContext.cacheDir, CACHE_SIZE))
                .connectTimeout(NETWORK_CALL_TIMEOUT.toLong(), TimeUnit.SECONDS)
                .readTimeout(NETWORK_CALL_TIMEOUT.toLong(), TimeUnit.SECONDS)
                .writeTimeout(NETWORK_CALL_TIMEOUT.toLong(), TimeUnit.SECONDS)
                .addInterceptor(object : Interceptor {
                    @Throws(IOException::class)
                    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
                        val url = chain.request().newBuilder()
                        try {
                            var errorLabel = ""

                            if (appContext == null) {
                                errorLabel = "appContext"
                            }

                            val authToken = getAuthToken(appContext)
                            val appVersion = getAppVersionName(appContext)
                            val model = Build.MODEL
                            val versionRelease = Build.VERSION.RELEASE
                            val deviceId = AppClient.getAndroidId(appContext)
                            val localeCode = getLocaleCode(appContext)
                            val businessType = if (AppClient.isSaas) "saas" else "marketplace"

                            // Only the first blank value in this order is reported; for example, a
                            // blank token plus a blank deviceId yields just "authToken null or
                            // empty". localeCode is not checked.
                            when {
                                authToken.isNullOrBlank() -> errorLabel = "authToken"
                                appName.isNullOrBlank() -> errorLabel = "appName"
                                appVersion.isNullOrBlank() -> errorLabel = "appVersion"
                                model.isNullOrBlank() -> errorLabel = "model"
                                versionRelease.isNullOrBlank() -> errorLabel = "versionRelease"
                                deviceId.isNullOrBlank() -> errorLabel = "deviceId"
                                businessType.isBlank() -> errorLabel = "businessType"
                            }

                            if (!errorLabel.isBlank()) {
                                url.header("ExceptionInTry", "$errorLabel null or empty")
                            }

                            if (!authToken.isNullOrBlank()) {
                                url.header("X-Auth-Token", authToken)
                            }

                            if (appVersion.isNotEmpty()) {
                                url.header("X-App-Version", appVersion)
                            }

                            if (deviceId.isNotEmpty()) {
                                url.header("X-DeviceId", deviceId)
                            }

                            if (localeCode.isNotEmpty()) {
                                url.header("X-Locale-Code", localeCode)
                            }

                            // Added unconditionally, unlike the neighbouring headers.
                            url.header("X-Device-Type", "android")

                            if (model.isNotEmpty()) {
                                url.header("X-Device-Name", model)
                            }

                            // Assembled even when parts are empty, giving for example
                            // "Shop/2.1/Android/Pixel/13/abc" or "Shop//Android/Pixel/13/abc" when
                            // the version is missing.
                            url.header("User-Agent", "$appName/$appVersion/Android/$model/$versionRelease/$deviceId")

                            url.header("Business-Type", businessType)
                        } catch (e: Exception) {
                            // Base64 keeps the message within the characters OkHttp accepts in a
                            // header value, since raw messages may hold newlines or non-ASCII
                            // text.
                            url.header("Exception", (e.localizedMessage ?: e.javaClass.name).encodeUtf8().base64())
                            Log.e("Header Interceptor", "Error while adding Headers : ${e.localizedMessage}")
                        }
                        // Runs whether or not an exception occurred; headers set before the
                        // failure stay on the request.
                        return chain.proceed(url.build())
                    }
                })
                .addInterceptor(HttpLoggingInterceptor().apply {
                    // NONE makes this interceptor log nothing.
                    level = HttpLoggingInterceptor.Level.NONE
                })
                .addInterceptor(PerfInterceptor())
    }
}
