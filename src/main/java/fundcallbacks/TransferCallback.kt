/*
 * Retrofit callback used for two requests in turn: the first answer triggers a transfer request
 * that reuses this same object. pointsSent tells the second answer from the first. On success it
 * updates FundTransfer's wallet label and clears its points field. Only the final answer or a
 * failure ends the progress state.
 */
package fundcallbacks

import android.widget.Toast
import api.ApiClient
import com.belsavel.Dreamff.addTranfer.FundTransfer
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * First answer of transfer: the number is known, so the points are sent to it with the user's
 * token. Second answer: shows the msg and the new wallet balance. A refusal shows the msg.
 */
class TransferCallback(val screen: FundTransfer, val points: String, val mobile: String) :
    Callback<JsonObject> {
    /**
     * False until the transfer request is enqueued; it flips once, so an instance enqueues at most
     * one transfer.
     */
    private var pointsSent = false

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        val status = response.body()?.get("status").toString().replace("\"", "")
        val msg = response.body()?.get("msg").toString().replace("\"", "")
        // A status other than "true" on either answer goes straight to the toast, and no transfer
        // is sent.
        if (status == "true" && !pointsSent) {
            pointsSent = true
            val params = JsonObject()
            params.addProperty("app_key", "YOUR_APP_KEY")
            params.addProperty("env_type", "Prod")
            params.addProperty("unique_token", screen.session.uniqueToken)
            params.addProperty("mobile_no", mobile)
            params.addProperty("points", points)
            // Passing this brings the transfer's answer back here with pointsSent already true;
            // progress stays visible meanwhile.
            ApiClient.service.transfer(params).enqueue(this)
            return
        }
        if (status == "true") {
            // Quotes are stripped as for msg; e.g. "\"430\"" shows ₹ 430.
            val wallet = response.body()?.get("wallet_amt").toString().replace("\"", "")
            screen.walletView.text = "\u20B9 $wallet"
            screen.transferPoints.text.clear()
        }
        Toast.makeText(screen.applicationContext, msg, Toast.LENGTH_LONG).show()
        screen.showProgress(false)
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        Toast.makeText(screen.applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
        screen.showProgress(false)
    }
}
