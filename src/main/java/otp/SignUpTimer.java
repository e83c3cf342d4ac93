/*
 * Gives the sign-up OTP dialog the same 30-second countdown with one-second ticks as ResendTimer,
 * overriding nothing.
 */
package otp;

import android.widget.TextView;

/** The resend countdown of the sign-up OTP dialog (the same count as ResendTimer). */
public final class SignUpTimer extends ResendTimer {
    public SignUpTimer(TextView timerText, TextView resendText) {
        super(timerText, resendText);
    }
}
