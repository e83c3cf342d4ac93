/*
 * Acts as both a pull-to-refresh listener and a passcode text listener for the screen passed as
 * target. Text changes always treat target as a SecurityPinWaliScreen. A four-character PIN either
 * spends an attempt and is sent for verification, with the reply handled by PinVerifyCallback, or,
 * once attempts run out, shows a Snackbar at the top and posts a ScreenRunnable after one second.
 * Refreshes choose the screen type from kind, reload its data and stop the spinner.
 */
package app.util

import android.graphics.Color
import android.os.Handler
import android.widget.FrameLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.view.Gravity
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.belsavel.Dreamff.HomeGameScreen
import com.belsavel.Dreamff.SecurityPinWaliScreen
import com.belsavel.Dreamff.addTranfer.FundAdd
import `in`.arjsna.passcodeview.PassCodeView
import app.home.ScreenRunnable
import app.home.PinVerifyCallback
import api.ApiClient
import com.belsavel.Dreamff.Home
import com.belsavel.Dreamff.web.MainGameChart
import com.google.gson.JsonObject

class CallbackDispatcher(val kind: Int, val target: Any)
    : SwipeRefreshLayout.OnRefreshListener, PassCodeView.TextChangeListener
{
    override fun onTextChanged(text: String?) {
        val screen = target as SecurityPinWaliScreen
        // Null text or any length other than 4 is ignored, so no attempt is spent until the PIN is
        // complete.
        if (text != null && text.length == 4) {
            // Each complete PIN uses up one attempt; none is left once the count reaches 0
            if (--screen.remainingAttempts > 0) {
                val pin = text
                screen.showProgress(true)
                val params = JsonObject()
                params.addProperty("app_key", "YOUR_APP_KEY")
                params.addProperty("env_type", "Prod")
                params.addProperty("unique_token", screen.uniqueToken)
                params.addProperty("security_pin", pin)
                ApiClient.service.verifySecurityPin(params).enqueue(PinVerifyCallback(screen))
            } else {
                val snackbar = Snackbar.make(screen.findViewById(android.R.id.content),
                    "Sorry, you have exceeded the maximum number of attempts", Snackbar.LENGTH_LONG)
                val snackbarView: View = snackbar.view
                // This cast assumes the Snackbar view sits in a FrameLayout. The top gravity then
                // moves the Snackbar from the bottom edge to the top.
                val params = snackbarView.layoutParams
                    as FrameLayout.LayoutParams
                params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                snackbarView.layoutParams = params
                snackbar.setTextColor(Color.RED)
                snackbar.show()
                Handler().postDelayed(ScreenRunnable(0, screen), 1000L)
            }
        }
    }

    override fun onRefresh() {
        // Kind 6 refreshes Home, 7 a starline game group, 12 the results chart. Every other kind
        // assumes target is a FundAdd.
        when (kind) {
            6 -> {
                val screen = target as Home
                screen.loadUserDetails()
                screen.loadStarlineGames()
                // The spinner is turned off as soon as the load calls return.
                screen.swipeRefreshLayout.isRefreshing = false
            }
            12 -> {
                val screen = target as MainGameChart
                screen.loadChartData()
                screen.swipeRefreshLayout.isRefreshing = false
            }
            7 -> {
                val screen = target as HomeGameScreen
                // The adapter is cleared first, so the old list disappears before loadGames runs.
                screen.recyclerView.adapter = null
                screen.loadGames()
                screen.swipeToRefresh.isRefreshing = false
            }
            else -> {
                val screen = target as FundAdd
                screen.loadData()
                screen.swipeRefreshLayout.isRefreshing = false
            }
        }
    }

}
