// Stand-in for PromptDialog's me.leefeng.promptlibrary.PromptDialog (not served): a small loading/result dialog.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dialog over the activity: a spinner with a loading text, then a result text in its
 * place, until it is dismissed.
 */
public class PromptDialog {

    private final Activity activity;

    private Dialog dialog;

    private ProgressBar progress;

    private TextView text;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    /** Shows the dialog with a spinner and the given text. */
    public void showLoading(String msg) {
        show(msg, true);
    }

    /** Shows the given result text in the dialog, without the spinner. */
    public void showSuccess(String msg) {
        // In this stub a success shows only the text, with no icon, and stays up until dismiss()
        // is called, whereas the library's success prompt draws a success icon.
        show(msg, false);
    }

    /** Closes the dialog. */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void show(String msg, boolean loading) {
        if (activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
            LinearLayout box = new LinearLayout(activity);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setPadding(padding, padding, padding, padding);
            box.setBackgroundColor(0xCC000000);
            progress = new ProgressBar(activity);
            box.addView(progress);
            text = new TextView(activity);
            text.setTextColor(Color.WHITE);
            text.setGravity(Gravity.CENTER);
            box.addView(text);
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(box);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        text.setText(msg);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
