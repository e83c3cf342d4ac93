/*
 * Runnable that, for its fixed index, reads the INITIAL_COUNT static of Home, FundWithdraw,
 * UserWallet or ForgotPuranaPassword and throws the value away. By Java rules, reading a static
 * field initializes its class on first access, unless the field is a compile-time constant.
 */
package app.home;

import com.belsavel.Dreamff.Home;
import com.belsavel.Dreamff.addTranfer.FundWithdraw;
import com.belsavel.Dreamff.addTranfer.UserWallet;
import com.belsavel.Dreamff.auth.ForgotPuranaPassword;

public final class StaticInitRunnable implements Runnable {
   /**
    * Index 0 to 2 maps to Home, 3 to FundWithdraw, 4 to 6 to UserWallet, and any other value,
    * negatives included, to ForgotPuranaPassword.
    */
   public final int index;

   @Override
   public final void run() {
      // Only reads a static field of the chosen class
      int ignored;
      switch (this.index) {
         case 0:
            ignored = Home.INITIAL_COUNT;
            break;
         case 1:
            ignored = Home.INITIAL_COUNT;
            break;
         case 2:
            ignored = Home.INITIAL_COUNT;
            break;
         case 3:
            ignored = FundWithdraw.INITIAL_COUNT;
            break;
         case 4:
            ignored = UserWallet.INITIAL_COUNT;
            break;
         case 5:
            ignored = UserWallet.INITIAL_COUNT;
            break;
         case 6:
            ignored = UserWallet.INITIAL_COUNT;
            break;
         default:
            ignored = ForgotPuranaPassword.INITIAL_COUNT;
      }

   }

   public StaticInitRunnable(int index) {
      this.index = index;
   }
}
