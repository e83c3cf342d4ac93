/*
 * Retrofit callback for ManualDeposit's deposit request. It holds the screen it was built with and
 * touches it only through applicationContext and showProgress.
 */
package fundcallbacks

import android.widget.Toast
import com.belsavel.Dreamff.addTranfer.ManualDeposit
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Answer of deposit: shows the server's msg and ends the loading state. */
class DepositCallback(val screen: ManualDeposit) : Callback<JsonObject> {

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        // toString() of a JSON string element keeps its quotes, so they are stripped; e.g.
        // "\"Request sent\"" becomes Request sent.
        val msg = response.body()?.get("msg").toString().replace("\"", "")
        Toast.makeText(screen.applicationContext, msg, Toast.LENGTH_LONG).show()
        screen.showProgress(false)
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        Toast.makeText(screen.applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
        screen.showProgress(false)
    }
}
