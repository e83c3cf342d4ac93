/*
 * Shows the user's profile. onCreate shows the name cached in the session at once. loadProfile
 * then posts the token and, on a "true" status, overwrites that name with the server's user_name.
 * It also fills the mobile label and the name, email and two payment-number fields. A refusal
 * shows the server's msg and leaves every view as it was; a failed connection shows the usual
 * toast.
 */
package com.belsavel.Dreamff.profile

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import api.ApiClient
import app.home.ClickActionListener
import com.belsavel.Dreamff.R
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import session.SessionManager

/** The user's profile; the submit button (ClickActionListener 14) sends updateProfile. */
class UserProfileDetails : AppCompatActivity() {
    lateinit var session: SessionManager
    lateinit var profileName: TextView
    lateinit var mobileView: TextView
    lateinit var nameField: EditText
    lateinit var emailEd: EditText
    lateinit var paytmEd: EditText
    lateinit var googleEd: EditText
    lateinit var submitButton: Button
    lateinit var progressBar: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_profile)
        session = SessionManager(applicationContext, 0)
        profileName = findViewById(R.id.profileName)
        mobileView = findViewById(R.id.profileMobile)
        nameField = findViewById(R.id.profileNameField)
        emailEd = findViewById(R.id.profileEmail)
        paytmEd = findViewById(R.id.profilePaytm)
        googleEd = findViewById(R.id.profileGooglePay)
        submitButton = findViewById(R.id.profileSubmit)
        progressBar = findViewById(R.id.profileProgress)
        // Shown before the request so the header is not blank while loading; a successful answer
        // replaces it.
        profileName.text = session.userName
        submitButton.setOnClickListener(ClickActionListener(this, 14))
        loadProfile()
    }

    fun setLoading(loading: Boolean) {
        progressBar.visibility = if (loading) View.VISIBLE else View.GONE
    }

    fun loadProfile() {
        setLoading(true)
        val params = JsonObject()
        params.addProperty("app_key", "YOUR_APP_KEY")
        params.addProperty("env_type", "Prod")
        params.addProperty("unique_token", session.uniqueToken)
        ApiClient.service.getProfile(params).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                setLoading(false)
                // No parsed body means only the progress bar is hidden and no message appears.
                val body = response.body() ?: return
                if (body.get("status").asString != "true") {
                    Toast.makeText(applicationContext, body.get("msg").asString, Toast.LENGTH_LONG).show()
                    return
                }
                // user_name fills both the header label and the editable name field, so the two
                // start equal.
                profileName.text = body.get("user_name").asString
                mobileView.text = body.get("mobile").asString
                nameField.setText(body.get("user_name").asString)
                emailEd.setText(body.get("email").asString)
                // setText replaces whatever the user typed into these fields before the answer
                // arrived.
                paytmEd.setText(body.get("paytm_number").asString)
                googleEd.setText(body.get("google_pay_number").asString)
            }

            // On failure the fields keep their earlier contents, and the progress bar is hidden as
            // on success.
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                setLoading(false)
                Toast.makeText(applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
            }
        })
    }
}
