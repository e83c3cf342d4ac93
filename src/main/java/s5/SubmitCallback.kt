/*
 * Ends a withdraw submission on FundWithdraw. The server's msg is always toasted and the progress
 * hidden. After any answer, accepted or not, both the request list and the method list reload; a
 * failed connection reloads nothing.
 */
package s5

import android.util.Log
import android.widget.Toast
import com.belsavel.Dreamff.addTranfer.FundWithdraw
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Answer of submitWithdraw: shows the server's msg, then FundWithdraw reloads both lists. */
class SubmitCallback(val amount: String, val screen: FundWithdraw, val params: JsonObject) :
    Callback<JsonObject> {

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        val msg = response.body()?.get("msg").toString().replace("\"", "")
        // amount and params serve only this debug log line.
        Log.d("Debug", "Withdraw of $amount ($params): $msg")
        Toast.makeText(screen.applicationContext, msg, Toast.LENGTH_LONG).show()
        screen.showProgress(false)
        screen.loadWithdrawRequests()
        screen.loadWithdrawMethods()
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        Toast.makeText(screen.applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
        screen.showProgress(false)
    }
}
