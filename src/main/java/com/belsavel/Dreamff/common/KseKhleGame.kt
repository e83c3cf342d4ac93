package com.belsavel.Dreamff.common

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import api.ApiClient
import app.home.ClickActionListener
import app.home.ClickDispatcher
import com.belsavel.Dreamff.R
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** How to play: the text, and a button that opens its url (ClickActionListener 9). */
class KseKhleGame : AppCompatActivity() {
    lateinit var contentView: TextView
    @JvmField
    var url = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kse_khle_game)
        contentView = findViewById(R.id.howToPlayText)
        findViewById<View>(R.id.howToPlayLink).setOnClickListener(ClickActionListener(this, 9))
        findViewById<View>(R.id.howToPlayBack).setOnClickListener(ClickDispatcher(this, 8))
        loadHowToPlay()
    }

    fun loadHowToPlay() {
        val params = JsonObject()
        params.addProperty("app_key", "YOUR_APP_KEY")
        params.addProperty("env_type", "Prod")
        ApiClient.service.getHowToPlay(params).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                val body = response.body() ?: return
                contentView.text = body.get("content").asString
                url = body.get("url").asString
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Toast.makeText(applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
            }
        })
    }
}
