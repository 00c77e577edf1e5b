/*
 * Builds AlertDialogs and LoadingDialogs, shows each one at once, and returns the shown dialog so
 * the caller can dismiss it later.
 */
package lx.af.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Common confirm / message / loading dialogs.
 */
public class DialogFactory {

    public static Dialog showConfirmDialog(Context context, int msgRes, Runnable onConfirm) {
        // The resource id is resolved through the given context before delegating.
        return showConfirmDialog(context, context.getString(msgRes), onConfirm);
    }

    public static Dialog showConfirmDialog(Context context, String msg, final Runnable onConfirm) {
        return new AlertDialog.Builder(context)
                .setMessage(msg)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK runs onConfirm only when one was given. Both buttons close the
                        // dialog, and Cancel runs nothing.
                        if (onConfirm != null) onConfirm.run();
                    }
                })
                .show();
    }

    public static Dialog showMessageDialog(Context context, String msg) {
        return new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static LoadingDialog showLoadingDialog(Context context, boolean cancelable) {
        // A null message hides the text, so only the spinner shows; cancelable decides whether the
        // back key can close the dialog.
        LoadingDialog dialog = new LoadingDialog(context, null);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }
}
