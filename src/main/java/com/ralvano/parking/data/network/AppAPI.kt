/*
 * Describes each back-end call as a Retrofit method, from which Retrofit builds the HTTP request:
 * annotations give the verb and relative path, @Path and @Query fill in the address, @Body objects
 * are written as JSON by the Gson converter and @Field values as a form. The two token calls
 * return Call, which the caller enqueues with a Callback, as BasePresenter.refreshToken does.
 * Every other call returns an RxJava Single, which depends on the RxJava3 call adapter that both
 * Retrofit clients register and sends its request when subscribed. Most replies are typed as
 * BaseResponse around a model; the station, transaction list and notification calls and
 * updateNotification use their own types.
 */
package com.ralvano.parking.data.network

import com.ralvano.parking.data.network.request.CheckOutRequest
import com.ralvano.parking.data.network.request.CheckinRequest
import com.ralvano.parking.data.network.request.DataVehicleRequest
import com.ralvano.parking.data.network.request.ImageVehicleRequest
import com.ralvano.parking.data.network.request.ListDataParkingRequest
import com.ralvano.parking.data.network.request.OCRRequest
import com.ralvano.parking.data.network.request.PaidMoneyRequest
import com.ralvano.parking.data.network.request.PayWaitRequest
import com.ralvano.parking.data.network.request.PaymentTMRequest
import com.ralvano.parking.data.network.request.QRStatusRequest
import com.ralvano.parking.data.network.request.ReportRequest
import com.ralvano.parking.data.network.request.StatisticRequest
import com.ralvano.parking.data.network.response.AppUpdateResponse
import com.ralvano.parking.data.network.response.BaseResponse
import com.ralvano.parking.data.network.response.ListVehicleModel
import com.ralvano.parking.data.network.response.ListVehicleResponse
import com.ralvano.parking.data.network.response.MessageResponse
import com.ralvano.parking.data.network.response.NotificationResponse
import com.ralvano.parking.data.network.response.StationResponse
import com.ralvano.parking.data.network.response.TokenResponse
import com.ralvano.parking.model.BaseModel
import com.ralvano.parking.model.CheckinModel
import com.ralvano.parking.model.CheckoutModel
import com.ralvano.parking.model.ColorVehicleModel
import com.ralvano.parking.model.ImageVehicleModel
import com.ralvano.parking.model.PaidMoneyModel
import com.ralvano.parking.model.PayWaitModel
import com.ralvano.parking.model.PaymentTMModel
import com.ralvano.parking.model.PlateNumberModel
import com.ralvano.parking.model.QRStatusModel
import com.ralvano.parking.model.ReasonReportModel
import com.ralvano.parking.model.RefreshQRModel
import com.ralvano.parking.model.ReportModel
import com.ralvano.parking.model.StatisticModel
import com.ralvano.parking.model.VehicleModel
import com.ralvano.parking.model.VehicleReportModel
import io.reactivex.rxjava3.core.Single
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The back-end calls. Paths are relative to the service prefix of each client (NetworkModule);
 * the sign-in calls go to the sign-in service.
 */
interface AppAPI {
    @FormUrlEncoded
    @POST("token")
    fun doLogin(
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("grant_type") grantType: String,
        @Field("client_id") clientId: String
    ): Call<TokenResponse>

    /**
     * The fields are positional. BasePresenter passes the literal refresh_token grant, its client
     * id and the stored refresh token in this order, sending an empty string when no refresh token
     * is stored.
     */
    @FormUrlEncoded
    @POST("token")
    fun refreshToken(
        @Field("grant_type") grantType: String,
        @Field("client_id") clientId: String,
        @Field("refresh_token") refreshToken: String
    ): Call<TokenResponse>

    @GET("stations")
    fun getStationsByUserV2(): Single<StationResponse>

    /**
     * The id is written into the path, so station 12 requests stations/12/pay-later.
     */
    @GET("stations/{stationId}/pay-later")
    fun checkOnOffPaySlow(@Path("stationId") stationId: Long): Single<BaseResponse<MessageResponse>>

    /**
     * The nullable type argument lets the reply carry no update data.
     */
    @GET("app-version")
    fun checkAppUpdate(): Single<BaseResponse<AppUpdateResponse?>>

    /**
     * Gson serializes the request into the JSON body. The nullable VehicleModel means a search can
     * reply with no vehicle.
     */
    @POST("vehicles/search")
    fun getVehicleData(@Body request: DataVehicleRequest): Single<BaseResponse<VehicleModel?>>

    @GET("vehicles/epc/{epc}")
    fun getVehicleReportData(@Path("epc") epc: String): Single<BaseResponse<VehicleReportModel>>

    @POST("fee")
    fun paidMoney(@Body request: PaidMoneyRequest): Single<BaseResponse<PaidMoneyModel>>

    @POST("checkin")
    fun checkin(@Body request: CheckinRequest): Single<BaseResponse<CheckinModel>>

    @POST("checkout")
    fun checkOutParking(@Body request: CheckOutRequest): Single<BaseResponse<CheckoutModel>>

    @POST("qr/status")
    fun getQRStatus(@Body request: QRStatusRequest): Single<BaseResponse<QRStatusModel>>

    @POST("qr/refresh")
    fun refreshQR(@Body request: QRStatusRequest): Single<BaseResponse<RefreshQRModel>>

    @POST("payments/cash")
    fun paymentTM(@Body request: PaymentTMRequest): Single<BaseResponse<PaymentTMModel>>

    @POST("payments/later")
    fun paidSlow(@Body request: PayWaitRequest): Single<BaseResponse<PayWaitModel>>

    @POST("ocr")
    fun getPlateNumByImage(@Body request: OCRRequest): Single<BaseResponse<PlateNumberModel>>

    /**
     * The reply is ListVehicleResponse itself, not wrapped in BaseResponse.
     */
    @POST("transactions/search")
    fun getListDataParking(@Body request: ListDataParkingRequest): Single<ListVehicleResponse>

    @GET("transactions/{id}")
    fun getVehicleParking(@Path("id") parkingTransId: Long): Single<BaseResponse<VehicleModel>>

    @POST("images")
    fun getImageVehicle(@Body request: ImageVehicleRequest): Single<BaseResponse<ImageVehicleModel>>

    @POST("statistics")
    fun getStatistic(@Body request: StatisticRequest): Single<BaseResponse<StatisticModel>>

    /**
     * The value passed as page is sent as the offset query parameter, so page 2 with limit 20
     * requests notifications?offset=2&limit=20.
     */
    @GET("notifications")
    fun getListNotification(
        @Query("offset") page: Int,
        @Query("limit") limit: Int
    ): Single<NotificationResponse>

    /**
     * A RequestBody goes out as given and skips the Gson converter, so the caller chooses its
     * content and media type.
     */
    @PUT("notifications/{id}")
    fun updateNotification(@Path("id") notiId: Long, @Body body: RequestBody): Single<BaseModel>

    /**
     * The list is nullable, so the reply may carry no list at all, which callers must handle apart
     * from an empty list.
     */
    @GET("report-reasons")
    fun getDataReasonReport(): Single<BaseResponse<ArrayList<ReasonReportModel>?>>

    @GET("vehicle-colors")
    fun getDataColorVehicle(): Single<BaseResponse<ArrayList<ColorVehicleModel>?>>

    @GET("vehicle-types")
    fun getDataListVehicle(): Single<BaseResponse<ListVehicleModel>>

    @POST("reports")
    fun saveReportViolation(@Body request: ReportRequest): Single<BaseResponse<ReportModel>>
}
