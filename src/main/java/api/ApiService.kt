/*
 * Declares each server endpoint as a Retrofit POST whose path is relative to the base URL that
 * ApiClient sets. Each takes a free-form Gson JsonObject as its body and returns a Call of
 * JsonObject. Callers build the body themselves and enqueue the Call. The screens here send
 * app_key, env_type and unique_token plus fields for the call, such as game_id for placeBid and
 * getGameStatus. Nothing here checks fields or types, so every answer is read by key, and
 * JsonObject.get returns null for a missing key.
 */
package api

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** The server's calls: each posts a JSON object and answers with one. */
interface ApiService {
    // home
    @POST("getGameList") fun getGameList(@Body params: JsonObject): Call<JsonObject>
    /**
     * SecurityPinWaliScreen posts the three session fields here and reads only mobile_no from the
     * answer.
     */
    @POST("getUserDetails") fun getUserDetails(@Body params: JsonObject): Call<JsonObject>
    @POST("getStarlineGames") fun getStarlineGames(@Body params: JsonObject): Call<JsonObject>
    @POST("getAppInfo") fun getAppInfo(@Body params: JsonObject): Call<JsonObject>
    @POST("getWalletInfo") fun getWalletInfo(@Body params: JsonObject): Call<JsonObject>
    @POST("updateUpiNumber") fun updateUpiNumber(@Body params: JsonObject): Call<JsonObject>
    @POST("addBankDetails") fun addBankDetails(@Body params: JsonObject): Call<JsonObject>
    @POST("fetchShareDetails") fun fetchShareDetails(@Body params: JsonObject): Call<JsonObject>

    // auth
    @POST("verifySecurityPin") fun verifySecurityPin(@Body params: JsonObject): Call<JsonObject>
    @POST("resendOtp") fun resendOtp(@Body params: JsonObject): Call<JsonObject>
    @POST("login") fun login(@Body params: JsonObject): Call<JsonObject>
    @POST("register") fun register(@Body params: JsonObject): Call<JsonObject>
    @POST("forgotPassword") fun forgotPassword(@Body params: JsonObject): Call<JsonObject>

    // funds
    @POST("submitWithdraw") fun submitWithdraw(@Body params: JsonObject): Call<JsonObject>
    @POST("fetchWithdrawRequests") fun fetchWithdrawRequests(@Body params: JsonObject): Call<JsonObject>
    @POST("fetchWithdrawMethods") fun fetchWithdrawMethods(@Body params: JsonObject): Call<JsonObject>
    @POST("transfer") fun transfer(@Body params: JsonObject): Call<JsonObject>
    @POST("withdraw") fun withdraw(@Body params: JsonObject): Call<JsonObject>
    @POST("deposit") fun deposit(@Body params: JsonObject): Call<JsonObject>
    /**
     * FundAdd expects status "true" and a result array. Each row carries txn_id, amount,
     * insert_date, request_status, auto_approved and reject_remark, read as strings.
     */
    @POST("fetchDepositRequests") fun fetchDepositRequests(@Body params: JsonObject): Call<JsonObject>

    // matka
    @POST("placeBid") fun placeBid(@Body params: JsonObject): Call<JsonObject>
    /**
     * GameListWindow sends the market's game_id with the session fields, and GameListCallback
     * handles the answer.
     */
    @POST("getGameStatus") fun getGameStatus(@Body params: JsonObject): Call<JsonObject>
    @POST("getBidHistory") fun getBidHistory(@Body params: JsonObject): Call<JsonObject>
    @POST("getRealStarlineBidHistory") fun getRealStarlineBidHistory(@Body params: JsonObject): Call<JsonObject>
    @POST("getStarlineBidHistory") fun getStarlineBidHistory(@Body params: JsonObject): Call<JsonObject>
    @POST("getWinHistory") fun getWinHistory(@Body params: JsonObject): Call<JsonObject>
    @POST("getRealStarlineWinHistory") fun getRealStarlineWinHistory(@Body params: JsonObject): Call<JsonObject>
    @POST("getStarlineWinHistory") fun getStarlineWinHistory(@Body params: JsonObject): Call<JsonObject>

    // starline
    @POST("getGameData") fun getGameData(@Body params: JsonObject): Call<JsonObject>
    @POST("submitRealStarlineBid") fun submitRealStarlineBid(@Body params: JsonObject): Call<JsonObject>
    @POST("submitStarlineBid") fun submitStarlineBid(@Body params: JsonObject): Call<JsonObject>
    @POST("getStarlineBidInfo") fun getStarlineBidInfo(@Body params: JsonObject): Call<JsonObject>

    // misc
    @POST("getMainGameChart") fun getMainGameChart(@Body params: JsonObject): Call<JsonObject>
    @POST("lotteryBet") fun lotteryBet(@Body params: JsonObject): Call<JsonObject>
    @POST("changePassword") fun changePassword(@Body params: JsonObject): Call<JsonObject>
    @POST("updateProfile") fun updateProfile(@Body params: JsonObject): Call<JsonObject>
    @POST("getLotteryList") fun getLotteryList(@Body params: JsonObject): Call<JsonObject>
    @POST("getLotteryTickets") fun getLotteryTickets(@Body params: JsonObject): Call<JsonObject>
    @POST("getChartList") fun getChartList(@Body params: JsonObject): Call<JsonObject>
    @POST("getGameRates") fun getGameRates(@Body params: JsonObject): Call<JsonObject>
    @POST("getHowToPlay") fun getHowToPlay(@Body params: JsonObject): Call<JsonObject>
    @POST("getNotices") fun getNotices(@Body params: JsonObject): Call<JsonObject>
    @POST("getContactDetails") fun getContactDetails(@Body params: JsonObject): Call<JsonObject>
    @POST("getProfile") fun getProfile(@Body params: JsonObject): Call<JsonObject>
}
