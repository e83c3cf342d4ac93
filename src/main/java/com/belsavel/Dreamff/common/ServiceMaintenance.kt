/*
 * Does no network work: the text comes only from the message extra. A missing extra leaves the
 * TextView empty, because the null passes straight to setText.
 */
package com.belsavel.Dreamff.common

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.home.ClickDispatcher
import com.belsavel.Dreamff.R

/** Shows the server's maintenance message; its button leaves the app for the launcher home. */
class ServiceMaintenance : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.auth_service_maintenance)
        findViewById<TextView>(R.id.auth_maintenance_message).text = intent.getStringExtra("message")
        findViewById<Button>(R.id.auth_maintenance_button).setOnClickListener(ClickDispatcher(this, 9))
    }
}
