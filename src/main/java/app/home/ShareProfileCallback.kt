/*
 * Handles the reply to a profile request made from Home. On a true status it takes my_code from
 * the first profile entry and opens a share chooser with Home's share message. Otherwise it shows
 * the server message. In every outcome it turns Home's loading state off.
 */
package app.home

import android.content.Intent
import android.widget.Toast
import com.google.gson.JsonObject
import com.belsavel.Dreamff.Home
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ShareProfileCallback(val home: Home) : Callback<JsonObject> {
    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        if (response.isSuccessful) {
            // Each value is the JSON text with quotes stripped, so a missing key yields the text
            // null, and both a JSON true and a string true compare equal to true below.
            val msg = response.body()?.get("msg").toString().replace("\"", "")
            val status = response.body()?.get("status").toString().replace("\"", "")
            val profile = response.body()?.get("profile").toString().replace("\"", "")

            if (status == "true") {
                val array = response.body()?.getAsJsonArray("profile")!!
                val userObject = array.get(0) as JsonObject
                val myCode = userObject.get("my_code").toString().replace("\"", "")

                // Create the default intent.
                val shareIntent = Intent()

                // Assign action
                shareIntent.action = Intent.ACTION_SEND

                // Assign content type
                shareIntent.type = "text/plain"

                // Pass the share message followed by the code
                shareIntent.putExtra(Intent.EXTRA_TEXT, "${home.shareMessage} $myCode")

                // Call createChooser method
                home.startActivity(Intent.createChooser(shareIntent, "Share Via"))
                home.drawerLayout.closeDrawers()
            } else {
                Toast.makeText(home.applicationContext, msg, Toast.LENGTH_LONG).show()
            }
        }
        // Also reached for unsuccessful HTTP codes, which show nothing but still end the loading
        // state.
        home.setLoading(false)
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        Toast.makeText(home.applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
        home.setLoading(false)
    }
}
