package com.belsavel.Dreamff.common

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import api.ApiClient
import app.home.ClickActionListener
import com.belsavel.Dreamff.R
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The notices, newest first as the server sends them: title, text and date each. */
class NotificationActivity : AppCompatActivity() {
    lateinit var listView: ListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)
        listView = findViewById(R.id.noticeList)
        findViewById<View>(R.id.noticeBack).setOnClickListener(ClickActionListener(this, 10))
        loadNotices()
    }

    fun loadNotices() {
        val params = JsonObject()
        params.addProperty("app_key", "YOUR_APP_KEY")
        params.addProperty("env_type", "Prod")
        ApiClient.service.getNotices(params).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                val result = response.body()?.getAsJsonArray("result") ?: return
                val notices = result.map {
                    val o = it.asJsonObject
                    o.get("title").asString + "\n" + o.get("msg").asString + "\n" + o.get("date").asString
                }
                listView.adapter = ArrayAdapter(this@NotificationActivity, android.R.layout.simple_list_item_1, notices)
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Toast.makeText(applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
            }
        })
    }
}
