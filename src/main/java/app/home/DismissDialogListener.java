/*
 * Closes its AlertDialog on a click; types 0, 1, 2 and the default each run the same null check
 * and dismiss, so type does not change the outcome.
 */
package app.home;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

public final class DismissDialogListener implements View.OnClickListener {
    public final AlertDialog alertDialog;
    /**
     * Any int is accepted; values other than 0 to 2 use the default branch.
     */
    public final int type;

    public DismissDialogListener(AlertDialog alertDialog, int type) {
        this.type = type;
        this.alertDialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                AlertDialog alertDialog = this.alertDialog;
                // A null dialog fails here at click time rather than at construction.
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
            default: {
                AlertDialog alertDialog = this.alertDialog;
                Intrinsics.checkNotNullParameter(alertDialog, "$alertDialog");
                alertDialog.dismiss();
            }
        }
    }
}
