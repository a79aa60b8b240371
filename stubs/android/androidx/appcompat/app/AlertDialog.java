// Stand-in for androidx.appcompat's AlertDialog, which no registry here serves: the platform dialog.
package androidx.appcompat.app;

import android.content.Context;
import android.view.View;

public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final AlertDialog dialog;

        public Builder(Context context) {
            dialog = new AlertDialog(context);
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder setView(View view) {
            dialog.setView(view);
            return this;
        }

        public AlertDialog create() {
            // Returns the same dialog every time; the appcompat Builder builds a new one per
            // create().
            return dialog;
        }
    }
}
