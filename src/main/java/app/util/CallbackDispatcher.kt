package app.util

import android.os.Handler
import android.util.Log
import android.widget.FrameLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.belsavel.Dreamff.HomeGameScreen
import com.belsavel.Dreamff.SecurityPinWaliScreen
import com.belsavel.Dreamff.addTranfer.FundAdd
import `in`.arjsna.passcodeview.PassCodeView
import app.home.ScreenRunnable
import app.home.PinVerifyCallback
import app.api.ApiClient
import java.io.File
import java.util.concurrent.CountDownLatch
import k4.k0_2
import k4.z_2

/**
 * One class serves several callback interfaces. kind picks the branch, and target must be of the
 * type that branch casts to, or the cast throws ClassCastException.
 */
class CallbackDispatcher(val kind: Int, val target: Any)
    : u1.b_2.a_2, a5.a_2.a_3, p2.a_2, SwipeRefreshLayout.OnRefreshListener,
    PassCodeView.b_2
{
    // Only a complete 4-character PIN is acted on. Null or shorter input is ignored.
    override fun b(s: String?) {
        val screen = target as SecurityPinWaliScreen
        if (s != null && s.length == 4) {
            // Each complete PIN uses up one attempt
            if (--screen.remainingAttempts != 0) {
                val pin = s.toString()
                screen.showProgress(true)
                val params = i5.o_2()
                params.j("app_key", "YOUR_APP_KEY")
                params.j("env_type", "Prod")
                params.j("unique_token", screen.userid)
                params.j("security_pin", pin)
                ApiClient.api.verifySecurityPin(params).a(PinVerifyCallback(screen))
            } else {
                val snackbar = Snackbar.h(screen.findViewById(android.R.id.content),
                    "Sorry, you have exceeded the maximum number of attempts")
                val snackbarView: BaseTransientBottomBar.g = snackbar.c_3
                val params = androidx.activity.result.a_2.k(snackbarView,
                    "snack2.view", "null cannot be cast to non-null type android.widget.FrameLayout.LayoutParams")
                    as FrameLayout.LayoutParams
                // Top, centered horizontally
                params.gravity = 49
                snackbarView.layoutParams = params
                snackbar.i(-65536)
                snackbar.k()
                Handler().postDelayed(ScreenRunnable(0, screen), 1000L)
            }
        }
    }

    override fun onRefresh() {
        // Kind 7 refreshes the home screen. Every other kind assumes target is a FundAdd.
        when (kind) {
            7 -> {
                val screen = target as HomeGameScreen
                screen.recyclerView.adapter = null
                screen.loadGames()
                screen.swipetorefresh.isRefreshing = false
            }
            else -> {
                val screen = target as FundAdd
                screen.loadData()
                screen.swipeRefreshLayout.isRefreshing = false
            }
        }
    }

    // Kinds 0 and 1 have dedicated branches. Any other kind treats target as s1.q_2.
    override fun d(): Any? {
        return when (kind) {
            0 -> (target as t1.d_2).e()
            1 -> {
                (target as s1.n_2).i.f()
                null
            }
            else -> {
                val owner = target as s1.q_2
                for (item in owner.b.v()) {
                    owner.c.b(item, 1)
                }
                null
            }
        }
    }

    override fun f(task: p2.h_2): Any? {
        return when (kind) {
            4 -> {
                // On success the report file is deleted. A failed delete is only logged, and the
                // result is still true.
                if (task.j()) {
                    val report = task.g() as z_2
                    val logger = z3.b_2.W
                    logger.h(androidx.activity.result.a_2.s("Crashlytics report successfully enqueued to DataTransport: ")
                        .append(report.c()).toString())
                    val reportFile: File = report.b()
                    if (reportFile.delete()) {
                        logger.h(androidx.activity.result.a_2.s("Deleted report file: ").append(reportFile.path)
                            .toString())
                    } else {
                        logger.p(androidx.activity.result.a_2.s("Crashlytics could not delete report file: ")
                            .append(reportFile.path).toString(), null)
                    }
                    true
                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.f())
                    false
                }
            }
            // The latch is counted down whether the task succeeded or failed.
            5 -> {
                val latch = target as CountDownLatch
                k0_2.a
                latch.countDown()
                null
            }
            else -> {
                val completion = target as p2.i_2
                k0_2.a
                // A task that neither succeeded nor carries an exception calls neither completion
                // method.
                if (task.j()) completion.b(task.g())
                else if (task.f() != null) completion.a(task.f())
                null
            }
        }
    }

    override fun a(provider: a5.b_2) {
        val proxy = target as h4.b_2
        // Level 3 is Log.DEBUG.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        proxy.b.set(
            provider.get() as h4.a_2
        )
    }

}
