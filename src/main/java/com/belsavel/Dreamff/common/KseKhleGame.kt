/*
 * Shows how-to-play text loaded through loadInfo. It keeps the answer's url in a field for the
 * link button's listener, which is attached before the fetch starts.
 */
package com.belsavel.Dreamff.common

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import api.ApiClient
import app.home.ClickActionListener
import app.home.ClickDispatcher
import com.belsavel.Dreamff.R

/** How to play: the text, and a button that opens its url (ClickActionListener 9). */
class KseKhleGame : AppCompatActivity() {
    lateinit var contentView: TextView
    /**
     * Exposed as a plain public field instead of a getter and setter pair, so Java code reads and
     * writes it directly.
     */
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

    fun loadHowToPlay() = loadInfo(ApiClient.service::getHowToPlay) { body ->
        contentView.text = body.get("content").asString
        // url keeps its initial value until this answer arrives.
        url = body.get("url").asString
    }
}
