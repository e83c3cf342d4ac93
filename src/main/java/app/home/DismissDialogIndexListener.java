/*
 * Closes the AlertDialog it was built with on a click. Every type value, 0 to 3 and the default
 * alike, runs the same null check and dismiss, so type has no effect on the result.
 */
package app.home;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

public final class DismissDialogIndexListener implements View.OnClickListener {
    public final AlertDialog alertDialog;
    /**
     * Any int is accepted; negatives and values above 3 reach the default branch.
     */
    public final int type;

    public DismissDialogIndexListener(AlertDialog alertDialog, int type) {
        this.type = type;
        this.alertDialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                AlertDialog alertDialog = this.alertDialog;
                // The null check runs at click time, so a listener built with a null dialog fails
                // only when clicked.
                Intrinsics.checkNotNullParameter(alertDialog, "$alertDialog");
                alertDialog.dismiss();
                return ;
            }
            case 1: {
                AlertDialog alertDialog = this.alertDialog;
                Intrinsics.checkNotNullParameter(alertDialog, "$alertDialog");
                alertDialog.dismiss();
                return ;
            }
            case 2: {
                AlertDialog alertDialog = this.alertDialog;
                Intrinsics.checkNotNullParameter(alertDialog, "$alertDialog");
                alertDialog.dismiss();
                return ;
            }
            case 3: {
                AlertDialog alertDialog = this.alertDialog;
                Intrinsics.checkNotNullParameter(alertDialog, "$alertDialog");
                alertDialog.dismiss();
                return ;
            }
            default: {
                AlertDialog alertDialog = this.alertDialog;
                Intrinsics.checkNotNullParameter(alertDialog, "$alertDialog");
                alertDialog.dismiss();
            }
        }
    }
}
