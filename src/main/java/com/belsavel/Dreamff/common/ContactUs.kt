package com.belsavel.Dreamff.common

import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import api.ApiClient
import com.belsavel.Dreamff.R
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The numbers to call or write to. */
class ContactUs : AppCompatActivity() {
    lateinit var mobileView: TextView
    lateinit var whatsappView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_us)
        mobileView = findViewById(R.id.contactMobile)
        whatsappView = findViewById(R.id.contactWhatsapp)
        loadContacts()
    }

    fun loadContacts() {
        val params = JsonObject()
        params.addProperty("app_key", "YOUR_APP_KEY")
        params.addProperty("env_type", "Prod")
        ApiClient.service.getContactDetails(params).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                val body = response.body() ?: return
                mobileView.text = body.get("mobile_no").asString
                whatsappView.text = body.get("whatsapp_no").asString
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Toast.makeText(applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
            }
        })
    }
}
