/*
 * A loading dialog that shows an optional message followed by one to three dots. The dots are
 * animated by a handler that reschedules itself every 300 ms while the dialog is showing. show()
 * starts the loop, a dismiss listener clears the pending messages, and a tap on the content
 * dismisses the dialog when it is cancelable. The handler holds the dialog only weakly.
 */
package com.draneza.ecommunity.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.draneza.ecommunity.R;

import java.lang.ref.WeakReference;

public class LoadingDialog extends Dialog {
    private static final int MSG_UPDATE_DOTS = 1;
    private static final int DOT_INTERVAL_MS = 300;
    private static final int MAX_DOTS = 3;
    private static final char DOT_CHAR = '.';

    /**
     * A copy of the cancelable state kept so the tap listener can check it. setCancelable keeps it
     * in step with Dialog.
     */
    boolean cancelable = true;
    
    private TextView titleView, pointView;
    private String message;
    
    /**
     * A single handler per dialog. Show and dismiss start and stop its message loop.
     */
    DotsHandler handler = new DotsHandler(this);

    public LoadingDialog(Context context, String message) {
        super(context, R.style.loading_dialog);
        this.message = message;
        initViews();
    }

    private void initViews() {
        View layout = View.inflate(getContext(), R.layout.widget_loading_dialog, null);
        setContentView(layout);

        layout.setOnClickListener(new DismissOnClickListener(this));
        
        titleView = (TextView) findViewById(R.id.tv);
        // An empty or null message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(message)){
        	titleView.setText(message);
        }
        pointView = (TextView) findViewById(R.id.tv_point);
        
        this.getWindow().setWindowAnimations(R.anim.alpha_in);
        setOnDismissListener(new DialogDismissListener(this));
    }

    @Override
    public void show() {
        // The message is queued before super.show(). On the same looper it is handled after show
        // returns, so isShowing is already true on the first tick.
        handler.sendEmptyMessage(MSG_UPDATE_DOTS);
        super.show();
    }

    @Override
    public void setCancelable(boolean cancel) {
        this.cancelable = cancel;
        super.setCancelable(cancel);
    }

    @Override
    public void setTitle(CharSequence title) {
        // This writes to the layout's text view rather than the window title.
        titleView.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getString(titleId));
    }

    static class DotsHandler extends Handler {

        private int dotCount = 0;
        /**
         * A weak reference, so pending delayed messages do not keep a closed dialog alive. Once it
         * is collected, messages are ignored.
         */
        private final WeakReference<LoadingDialog> dialogRef;

        public DotsHandler(LoadingDialog dialog) {
            dialogRef = new WeakReference<LoadingDialog>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            LoadingDialog dialog = dialogRef.get();
            if (dialog == null || msg.what != MSG_UPDATE_DOTS)
                return;

            StringBuilder builder = new StringBuilder();
            // The count cycles 1, 2, 3, 1, and so on. At 3 it resets to 0 and is then incremented
            // to 1.
            if (dotCount >= MAX_DOTS) {
                dotCount = 0;
            }

            dotCount++;
            for (int i = 0; i < dotCount; i++) {
                builder.append(DOT_CHAR);
            }

            // update counter in dialog
            dialog.pointView.setText(builder.toString());

            // send a new message with delay:
            // repeat if the dialog is still shown, reset the counter otherwise
            if (dialog.isShowing()) {
                // Each tick schedules the next. Stopping depends on isShowing turning false or the
                // dismiss listener clearing the queue.
                dialog.handler.sendEmptyMessageDelayed(MSG_UPDATE_DOTS, DOT_INTERVAL_MS);
            } else
                dotCount = 0;
        }

    }
}
