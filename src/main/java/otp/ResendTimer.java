/*
 * Drives the OTP resend countdown once start() is called. Each one-second tick updates timerText,
 * and the finish empties the count and reveals resendText.
 */
package otp;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

/**
 * Counts 30 seconds down in timerText after an OTP is sent; at the end the timer text empties and
 * the resend text shows again.
 */
public class ResendTimer extends CountDownTimer {
    public final TextView timerText;
    public final TextView resendText;

    public ResendTimer(TextView timerText, TextView resendText) {
        super(30000L, 1000L);
        this.timerText = timerText;
        this.resendText = resendText;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division floors the seconds, so 29,400 ms left shows "29 s".
        timerText.setText("Resend OTP in " + (millisUntilFinished / 1000L) + " s");
    }

    @Override
    public void onFinish() {
        timerText.setText("");
        resendText.setVisibility(View.VISIBLE);
    }
}
