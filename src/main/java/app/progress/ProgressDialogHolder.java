/*
 * Keeps the activity it is given and, on show(), posts a ProgressDialogRunnable holding this
 * holder to that activity's UI thread.
 */
package app.progress;

import android.app.Activity;
import android.app.ProgressDialog;

public class ProgressDialogHolder {
    final Activity context;
    ProgressDialog progressDialog;

    public ProgressDialogHolder(Activity context) {
        this.context = context;
    }

    public void show() {
        context.runOnUiThread(new ProgressDialogRunnable(this));
    }
}
