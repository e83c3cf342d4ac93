package app.home

import android.content.Intent
import android.widget.Toast
import c7.e_2
import com.google.gson.JsonObject
import com.belsavel.Dreamff.Home
import w7.a0_2
import w7.b_2
import w7.d_2

class ShareProfileCallback(val home: Home) : d_2<JsonObject> {
    override fun a(call: b_2<JsonObject>, response: a0_2<JsonObject>) {
        if (response.a()) {
            val msg = e_2.z(response.b?.get("msg").toString(), "\"")
            val status = e_2.z(response.b?.get("status").toString(), "\"")
            val profile = e_2.z(response.b?.get("profile").toString(), "\"")

            if (status == "true") {
                val array = response.b?.getAsJsonArray("profile")!!
                val userObject = array.get(0) as JsonObject
                val profileData = e_2.z(userObject.get("my_code").toString(), "\"")

                // Create the default intent.
                val shareIntent = Intent()

                // Assign action
                shareIntent.action = Intent.ACTION_SEND

                // Assign content type
                shareIntent.type = "text/plain"

                // Pass the share message followed by the code
                shareIntent.putExtra(Intent.EXTRA_TEXT, "${home.shareMessage} $profileData")

                // Call createChooser method
                home.startActivity(Intent.createChooser(shareIntent, "Share Via"))
                home.getDrawerLayout().c()
            } else {
                Toast.makeText(home.applicationContext, msg, Toast.LENGTH_LONG).show()
            }
            home.setLoading(false)
        }
    }

    override fun b(call: b_2<JsonObject>, t: Throwable) {
        Toast.makeText(home.applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
        home.setLoading(false)
    }
}
