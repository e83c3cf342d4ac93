package app.home;

import android.view.View;
import android.widget.RadioGroup;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Puts the view for each newly checked id into radioRef.element. The language dialog hands the same ref to
 * its change-button listener.
 */
public final class LanguageRadioListener implements android.widget.RadioGroup.OnCheckedChangeListener {
   public final Ref.ObjectRef radioRef;
   public final View dialogView;

   @Override
   public final void onCheckedChanged(RadioGroup group, int checkedId) {
      Ref.ObjectRef radioRef = this.radioRef;
      View dialogView = this.dialogView;
      Intrinsics.checkNotNullParameter(radioRef, "$radioButton");
      // checkedId is looked up in dialogView, so the group must live inside that layout.
      View checkedView = dialogView.findViewById(checkedId);
      Intrinsics.checkNotNullExpressionValue(checkedView, "dialogView.findViewById(checkedId)");
      radioRef.element = checkedView;
   }

   public LanguageRadioListener(Ref.ObjectRef radioRef, View dialogView) {
      this.radioRef = radioRef;
      this.dialogView = dialogView;
   }
}
