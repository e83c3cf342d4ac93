package app.home;

import android.view.View;
import android.widget.RadioGroup;

import com.belsavel.Dreamff.Home;

import w6.l;

/**
 * Puts the view for each newly checked id into radioRef.m. The language dialog hands the same l to
 * its change-button listener.
 */
public final class LanguageRadioListener implements android.widget.RadioGroup.OnCheckedChangeListener {
   public final l radioRef;
   public final View dialogView;

   @Override
   public final void onCheckedChanged(RadioGroup group, int checkedId) {
      l radioButton = this.radioRef;
      View dialogView = this.dialogView;
      int ignored = Home.INITIAL_COUNT;
      w6.f_2.f(radioButton, "$radioButton");
      // checkedId is looked up in dialogView, so the group must live inside that layout.
      View checkedView = dialogView.findViewById(checkedId);
      w6.f_2.e(checkedView, "dialogView.findViewById(checkedId)");
      radioButton.m = checkedView;
   }

   public LanguageRadioListener(l radioRef, View dialogView) {
      this.radioRef = radioRef;
      this.dialogView = dialogView;
   }
}
