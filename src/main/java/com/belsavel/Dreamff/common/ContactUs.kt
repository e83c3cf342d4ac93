/*
 * Fetches the contact numbers once in onCreate and writes them into two text views, passing the
 * getContactDetails service method to loadInfo as a function reference.
 */
package com.belsavel.Dreamff.common

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import api.ApiClient
import com.belsavel.Dreamff.R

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

    /**
     * The lambda receives the answer body from loadInfo and shows mobile_no and whatsapp_no
     * exactly as sent.
     */
    fun loadContacts() = loadInfo(ApiClient.service::getContactDetails) { body ->
        mobileView.text = body.get("mobile_no").asString
        whatsappView.text = body.get("whatsapp_no").asString
    }
}
