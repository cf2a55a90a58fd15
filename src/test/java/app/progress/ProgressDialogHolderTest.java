/*
 * Checks that show() puts up a ProgressDialog with a non-empty title and message, and that a
 * second show() after dismissal reuses that same dialog rather than making a new one.
 */
package app.progress;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProgressDialogHolderTest {

    @Test
    public void showPutsUpTheTitledDialogOnceAndReShowsIt() {
        ProgressDialogHolder holder = new ProgressDialogHolder(Robolectric.setupActivity(Activity.class));

        // runOnUiThread runs its task at once when called from the UI thread, which the test
        // thread is under Robolectric, so the dialog already exists when show() returns.
        holder.show();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(TextUtils.isEmpty(shadowOf(dialog).getTitle()));
        assertFalse(TextUtils.isEmpty(shadowOf(dialog).getMessage()));

        // Dismissing first means the later isShowing check proves the second show() put the dialog
        // back up, not that it simply stayed up.
        dialog.dismiss();
        holder.show();
        // Holds only if the holder keeps its first dialog and shows it again.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
    }
}
