/*
 * A Runnable that acts on the object it holds according to index. Index 0 casts the object to
 * SecurityPinWaliScreen and finishes it; every other index does nothing.
 */
package app.home;

import com.belsavel.Dreamff.SecurityPinWaliScreen;

/** Posted after the last PIN attempt: index 0 ends the PIN screen without a result. */
public final class ScreenRunnable implements Runnable {
   public final int index;
   public final Object screen;

   public ScreenRunnable(int index, Object screen) {
      this.index = index;
      this.screen = screen;
   }

   @Override
   public final void run() {
      if (index == 0) {
         ((SecurityPinWaliScreen) screen).finish();
      }
   }
}
