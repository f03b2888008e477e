/*
 * Shows a progress bar with a percentage label. Message, max and progress given before onCreate
 * are stored in fields and applied once the layout views exist, and progress reaches the bar only
 * between onStart and onStop. Each update of the bar ends in updatePercentView, which posts a
 * message to a new MyHandler. The handler reads the bar's progress and max and writes a bold
 * percentage text. The bar, the percent label and the formatter are static fields, so every
 * instance shares them, and they point at the views of the dialog whose onCreate ran last.
 */
package com.draneza.ecommunity.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draneza.ecommunity.R;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;

public class CommonProgressDialog extends android.app.AlertDialog {
    private Context context;
    private static ProgressBar progressBar;
    private static TextView progressPercent;
    private TextView messageView;

    private static NumberFormat percentFormat;
    private CharSequence message;
    private int progress;
    private int max;
    private boolean started;
    private String tag = "CommonProgressDialog";

    public CommonProgressDialog(Context context) {
        super(context);
        this.context = context;
        initPercentFormat();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The dialog cannot be dismissed with the back key or by touching outside it.
        setCancelable(false);
        setContentView(R.layout.widget_progressdialog);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        progressPercent = (TextView) findViewById(R.id.progress_percent);
        messageView = (TextView) findViewById(R.id.progress_message);
        // Shows a percentage for the bar's starting state before any stored values are applied.
        updatePercentView();
        /* 若设置了message值 */
        if (message != null) {
            setMessage(message);
        }

        /* 若设置了max并且大于0 */
        if (max > 0) {
            // Values of 0 or less are not applied, so the layout's own max stays in that case.
            setMax(max);
        }
        /* 若设置了progress并且大于0 */
        if (progress > 0) {
            // A stored progress of 0 is skipped here, and onStart applies the stored value in
            // either case.
            setProgress(progress);
        }
    }

    /**
     * 初始化格式类
     */
    private void initPercentFormat() {
        // Formats a fraction as a whole percentage, e.g. 0.456 becomes 46%, with the symbol and
        // layout of the default locale.
        percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMaximumFractionDigits(0);
    }

    private void updatePercentView() {
        // Handler's no-argument construction binds to the calling thread's Looper, so this must be
        // called from a thread that has one, such as the main thread.
        new MyHandler(context).sendEmptyMessage(0);
    }

    public void setProgressStyle(int style) {
    }

    /**
     * The maximum allowed progress value.
     *
     * @return 最大进度
     */
    public int getMax() {
        // Once a bar exists its max is returned, and before that the stored field is returned.
        if (progressBar != null) {
            return progressBar.getMax();
        }
        return max;
    }

    /**
     * The maximum allowed progress value.
     *
     * @param max 进度max值
     */
    public void setMax(int max) {
        // messageView is set in onCreate together with progressBar, so a non-null messageView
        // means the bar exists.
        if (messageView != null) {
            progressBar.setMax(max);
            updatePercentView();
        } else {
            this.max = max;
        }
    }

    public void setIndeterminate(boolean indeterminate) {
        // Before onCreate this does nothing, and the value is not kept for later.
        if (progressBar != null) {
            progressBar.setIndeterminate(indeterminate);
        }
    }


    /**
     * Set the current progress.
     *
     * @param value the current progress
     */
    public void setProgress(int value) {
        // The value goes to the bar only between onStart and onStop. Otherwise it is stored for
        // onStart to apply.
        if (started) {
            progress = value;
            progressBar.setProgress(value);
            updatePercentView();
        } else {
            progress = value;
        }
    }

    /**
     * Change the message
     *
     * @param message The text to be displayed
     */
    @Override
    public void setMessage(CharSequence message) {
        // Before onCreate the text is stored, and onCreate passes it back through this method.
        if (messageView != null) {
            messageView.setText(message);
        } else {
            this.message = message;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
        // Applies any progress stored while the dialog was not started.
        setProgress(progress);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // From now on, setProgress only stores values until the next onStart.
        started = false;
    }

    /**
     * Being a static class holding only a WeakReference, the handler does not keep the context
     * reachable, and it reaches the views through the static fields.
     */
    public static class MyHandler extends Handler {

        private WeakReference<Context> contextRef;

        public MyHandler(Context context) {
            this.contextRef = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the context has been collected, the message is dropped without touching the
            // views.
            if (contextRef.get() != null) {
                super.handleMessage(msg);

                int progress = progressBar.getProgress();
                int max = progressBar.getMax();
                if (percentFormat != null) {
                    // For example, progress 30 and max 200 give 0.15, shown as "15%". With max 0
                    // the double division yields Infinity or NaN rather than throwing.
                    double percent = (double) progress / (double) max;
                    String progressPercentText = percentFormat.format(percent);
                    SpannableString progressPercentSpannable = new SpannableString(progressPercentText);
                    // The bold span covers the whole percentage text.
                    progressPercentSpannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0
                            , progressPercentSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    progressPercent.setText(progressPercentSpannable);
                } else {
                    progressPercent.setText("");
                }
            }

        }

    }

}
