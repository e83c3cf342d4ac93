/*
 * Password change form with no network work of its own. onCreate binds the old, new and confirm
 * fields and the progress bar. It passes this activity to the submit and back listeners. The
 * fields, the session and setLoading are public members, reachable from those listeners through
 * the activity they receive.
 */
package com.belsavel.Dreamff.profile

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import app.home.ClickActionListener
import app.home.ClickDispatcher
import com.belsavel.Dreamff.R
import session.SessionManager

/** Changes the password: ClickActionListener 13 checks the form and sends changePassword. */
class ChangePuranaPassword : AppCompatActivity() {
    lateinit var session: SessionManager
    lateinit var oldPasswordField: EditText
    lateinit var newPasswordField: EditText
    lateinit var confirmPasswordField: EditText
    lateinit var progressBar: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        session = SessionManager(applicationContext, 0)
        oldPasswordField = findViewById(R.id.oldPassword)
        newPasswordField = findViewById(R.id.newPassword)
        confirmPasswordField = findViewById(R.id.confirmPassword)
        progressBar = findViewById(R.id.passwordProgress)
        findViewById<View>(R.id.passwordSubmit).setOnClickListener(ClickActionListener(this, 13))
        findViewById<View>(R.id.passwordBack).setOnClickListener(ClickDispatcher(this, 12))
    }

    fun setLoading(loading: Boolean) {
        // Only shows or hides the bar; touches stay enabled while loading.
        progressBar.visibility = if (loading) View.VISIBLE else View.GONE
    }
}
