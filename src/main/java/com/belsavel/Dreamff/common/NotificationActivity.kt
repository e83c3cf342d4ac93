/*
 * Fetches notices through loadInfo and turns each one into a single three-line string, so a plain
 * ArrayAdapter with a one-text-view row layout can show them.
 */
package com.belsavel.Dreamff.common

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import api.ApiClient
import app.home.ClickActionListener
import com.belsavel.Dreamff.R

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

    fun loadNotices() = loadInfo(ApiClient.service::getNotices) { body ->
        val result = body.getAsJsonArray("result") ?: return@loadInfo
        val notices = result.map {
            val notice = it.asJsonObject
            // Example: title T, msg M and date D give "T\nM\nD", drawn as three lines in one row.
            notice.get("title").asString + "\n" + notice.get("msg").asString + "\n" + notice.get("date").asString
        }
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, notices)
    }
}
