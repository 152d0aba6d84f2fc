/*
 * Routes a dialog cancel event to one target, picked by the integer type given at construction: a
 * DialogFragment, a WebView JsResult or JsPromptResult, or a zzm object. The target must have the
 * class its type expects, or onCancel fails with a ClassCastException.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import androidx.fragment.app.DialogFragment;


public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int type;
    public final Object target;

    public DialogCancelListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        int type = this.type;
        Object target = this.target;
        // Only 0, 1 and 2 have their own branches; every other value, negative ones included,
        // takes the zzm branch, which ignores a null target.
        switch (type) {
            case 0:
                DialogFragment dialogFragment = (DialogFragment) target;
                Dialog dialog = dialogFragment.getDialog();
                if (dialog != null) {
                    dialogFragment.onCancel(dialog);
                    return;
                }
                return;
            case 1:
                ((JsResult) target).cancel();
                return;
            case 2:
                ((JsPromptResult) target).cancel();
                return;
            default:
                zzm zzmVar = (zzm) target;
                if (zzmVar != null) {
                    zzmVar.zzb();
                    return;
                }
                return;
        }
    }
}
