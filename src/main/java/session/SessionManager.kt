/*
 * Keeps the session in the private SharedPreferences file "session" and mirrors it in properties.
 * load() copies the stored values in, and each save method writes through the one shared editor
 * with commit() before updating the mirror. Every instance reads the same file, so a new instance
 * sees what another has committed.
 */
package session

import android.content.Context
import android.content.SharedPreferences

/**
 * The signed-in user's session, kept in SharedPreferences: the server's token, the user's name and
 * phone, the chosen language and whether the user is logged in.
 */
class SessionManager(context: Context, mode: Int) {
    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    val editor: SharedPreferences.Editor = prefs.edit()

    /**
     * Assigning these properties directly changes only this object. Only saveUser, saveUserName
     * and setLoggedIn write the file, and language is only ever read here.
     */
    var language: String = "en"
    var uniqueToken: String = ""
    var userName: String = ""
    var phone: String = ""
    var loggedIn: Boolean = false
        private set

    init {
        load()
    }

    /** Reads the stored values again. */
    fun load() {
        language = prefs.getString("language", "en") ?: "en"
        uniqueToken = prefs.getString("unique_token", "") ?: ""
        userName = prefs.getString("user_name", "") ?: ""
        phone = prefs.getString("mobile", "") ?: ""
        loggedIn = prefs.getBoolean("logged_in", false)
    }

    /** Stores what the server answers at login or sign-up. */
    fun saveUser(token: String, name: String, mobile: String) {
        editor.putString("unique_token", token).putString("user_name", name)
            .putString("mobile", mobile).commit()
        load()
    }

    fun saveUserName(name: String) {
        editor.putString("user_name", name).commit()
        userName = name
    }

    fun setLoggedIn(value: Boolean) {
        editor.putBoolean("logged_in", value).commit()
        loggedIn = value
    }

    companion object {
        const val PREFS = "session"
    }
}
