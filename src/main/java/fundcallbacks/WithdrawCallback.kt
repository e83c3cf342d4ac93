/*
 * Ends a withdraw request on FundWithdraw. A refused answer or a lost connection shows a toast,
 * and the progress indicator is hidden on every path.
 */
package fundcallbacks

import android.widget.Toast
import com.belsavel.Dreamff.addTranfer.FundWithdraw
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Answer of withdraw: a refusal shows the server's msg; the loading state ends either way. */
class WithdrawCallback(val screen: FundWithdraw) : Callback<JsonObject> {

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        // A missing body or status turns into the text null, which counts as a refusal. Only a
        // status that prints as true after its quotes are stripped, string or boolean, counts as
        // accepted.
        val status = response.body()?.get("status").toString().replace("\"", "")
        if (status != "true") {
            val msg = response.body()?.get("msg").toString().replace("\"", "")
            Toast.makeText(screen.applicationContext, msg, Toast.LENGTH_LONG).show()
        }
        screen.showProgress(false)
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        Toast.makeText(screen.applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
        screen.showProgress(false)
    }
}
