/*
 * Declares the backend endpoints, which Retrofit turns into real HTTP calls through ApiClient.
 * Each method is a suspend function that returns the parsed response body. Retrofit throws on a
 * non-2xx status or a transport failure, so callers wrap these calls in apiCall to get an
 * ApiResult instead. The request and response types are Gson-serialised models.
 */
package network.api

import com.telvotro.mobile.network.model.checkDevice.CheckDeviceRequest
import com.telvotro.mobile.network.model.checkDevice.CheckDeviceResponse
import com.telvotro.mobile.network.model.checkFirmware.CheckFirmwareResponse
import com.telvotro.mobile.network.model.createLog.CreateLogResponse
import com.telvotro.mobile.network.model.login.LoginRequest
import com.telvotro.mobile.network.model.login.LoginResponse
import com.telvotro.mobile.network.model.loyalty.LoyaltyCheckResponse
import com.telvotro.mobile.network.model.loyalty.LoyaltyGetOfferResponse
import com.telvotro.mobile.network.model.loyalty.LoyaltyRequest
import com.telvotro.mobile.network.model.registerDevice.RegisterDeviceRequest
import com.telvotro.mobile.network.model.registerDevice.RegisterDeviceResponse
import com.telvotro.mobile.network.model.registerUser.RegisterUserRequest
import com.telvotro.mobile.network.model.registerUser.RegisterUserResponse
import com.telvotro.mobile.network.model.setUserAndDevice.SetUserAndDeviceRequest
import com.telvotro.mobile.network.model.setUserAndDevice.SetUserAndDeviceResponse

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path

public interface ApiService {

    /**
     * The request object is serialised to JSON as the POST body.
     */
    @POST("customer/login")
    public suspend fun login(@Body request: LoginRequest): LoginResponse

    @POST("customer/register")
    public suspend fun registerUser(@Body request: RegisterUserRequest): RegisterUserResponse

    @POST("device/check")
    public suspend fun checkDevice(@Body request: CheckDeviceRequest): CheckDeviceResponse

    /**
     * This endpoint uses PUT, unlike the POST device endpoints around it.
     */
    @PUT("device/set-user")
    public suspend fun setUserAndDevice(
        @Body request: SetUserAndDeviceRequest,
    ): SetUserAndDeviceResponse

    @POST("device/register")
    public suspend fun registerDevice(@Body register: RegisterDeviceRequest): RegisterDeviceResponse

    @Multipart
    @POST("device/flex/create-log")
    public suspend fun createLog(
        @Part("email") email: RequestBody,
        @Part("reason") reason: RequestBody,
        @Part("app_debug") appDebug: RequestBody,
        @Part("brand") brand: RequestBody,
        @Part("model") model: RequestBody,
        @Part("os") os: RequestBody,
        @Part image: MultipartBody.Part
    ): CreateLogResponse

    /**
     * Retrofit URL-encodes deviceType and puts it into the path segment.
     */
    @GET("firmware/check/{deviceType}")
    public suspend fun checkFirmware(
        @Path("deviceType") deviceType: String,
    ): CheckFirmwareResponse

    /**
     * Uses the same LoyaltyRequest as getLoyaltyOffer but returns a check result instead of an
     * offer.
     */
    @POST("loyalty/check")
    public suspend fun checkLoyalty(
        @Body request: LoyaltyRequest
    ): LoyaltyCheckResponse

    @POST("loyalty/get-offer")
    public suspend fun getLoyaltyOffer(
        @Body request: LoyaltyRequest
    ): LoyaltyGetOfferResponse
}
