/*
 * Shows a progress dialog on the holder's context, creating it once and then reusing it on later
 * runs, so it must run where Android UI calls are allowed. The dialog's title and message are
 * rebuilt from the encoded short table by decode, and the dialog is left stored in the holder.
 */
package app.progress;

import android.app.ProgressDialog;

class ProgressDialogRunnable implements Runnable {
    private static final short[] ENCODED = {100, -60, 56, 33, 12724, 6918, 1223, -12725, 7242, 7242};

    final ProgressDialogHolder holder;
    
    ProgressDialogRunnable(ProgressDialogHolder holder) {
        this.holder = holder;
    }
    
    @Override
    public void run() {
        // The dialog is built only on the first run, so title, message and indeterminate flag are
        // set once and kept on later runs.
        if (holder.progressDialog == null) {
            holder.progressDialog = new ProgressDialog(holder.context);
            
            holder.progressDialog.setMessage(decode((byte) 0, (byte) 0, 0).intern());
            holder.progressDialog.setTitle(decode((byte) -1, (byte) 1, 1).intern());
            holder.progressDialog.setIndeterminate(false);
        }
        
        // Skipping show when the dialog is already visible lets this runnable be posted repeatedly
        // without stacking calls.
        if (holder.progressDialog != null && !holder.progressDialog.isShowing()) {
            holder.progressDialog.show();
        }
    }

    // Rebuilds a string from the encoded table, each char derived from the previous one
    private static String decode(byte offset, byte base, int lengthStep) {
        // Length drops by four per lengthStep, so step 0 yields 6 chars and step 1 yields 2; the
        // first char is the start value alone, and each later one adds a table entry minus 7242,
        // reading from offset + 5 on.
        int length = 6 - lengthStep * 4;
        int value = 26356 - base * 804;
        int index = offset + 4;
        char[] chars = new char[length];
        int count = 0;
        while (true) {
            index++;
            chars[count++] = (char) value;
            if (count == length) {
                return new String(chars);
            }
            value = value + ENCODED[index] - 7242;
        }
    }
}
