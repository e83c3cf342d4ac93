package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.belsavel.Dreamff.R;

import androidx.appcompat.view.ContextThemeWrapper;

public final class ThemeOverlayHelper {

  public static final int[] themeAttrs =
      new int[] {android.R.attr.theme, R.attr.theme};

  public static final int[] overlayAttrs = new int[] {R.attr.materialThemeOverlay};

  /**
   * Returns context unchanged when no materialThemeOverlay resolves; otherwise returns a
   * ContextThemeWrapper built with that overlay id.
   */
  public static Context wrapWithOverlay(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    // Get the theme overlay, if any
    TypedArray a = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
    int overlayThemeResId = a.getResourceId(0, 0);
    a.recycle();
    // A context that is already a ContextThemeWrapper with this theme id is returned as is, so
    // nested views do not stack the same overlay twice.
    boolean alreadyWrapped =
        context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == overlayThemeResId;
    if (overlayThemeResId != 0 && !alreadyWrapped) {
      ContextThemeWrapper overlayContext = new ContextThemeWrapper(context, overlayThemeResId);
      // A theme set on the view itself is applied on top of the overlay
      a = context.obtainStyledAttributes(attrs, themeAttrs);
      int androidThemeResId = a.getResourceId(0, 0);
      int appThemeResId = a.getResourceId(1, 0);
      a.recycle();
      // android:theme wins over the app theme attribute; 0 from both leaves only the overlay.
      int themeId = androidThemeResId != 0 ? androidThemeResId : appThemeResId;
      if (themeId != 0) {
        overlayContext.getTheme().applyStyle(themeId, true);
      }
      return overlayContext;
    }
    return context;
  }
}
