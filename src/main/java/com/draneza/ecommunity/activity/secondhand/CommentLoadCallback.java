/*
 * Handles the response to a comment-list request for SecondHandDetailActivity. It stores the
 * returned page info on the activity, then replaces or extends the adapter's items according to
 * the append flag given at construction.
 */
package com.draneza.ecommunity.activity.secondhand;

import android.view.View;

import com.draneza.ecommunity.bean.CommentBean;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

class CommentLoadCallback extends ResultHandler<CommentBean> {

    @Override
    protected void handleSuccess(Response<CommentBean> response) {
        activity.finishLoading();

        activity.pageInfo = response.getPageInfo();
        // A non-empty page always hides the no-comment view. An empty first page clears the list
        // and shows that view. An empty appended page leaves the list and the view untouched.
        if (response.getList().size() > 0) {
            if (!append) {
                activity.adapter.replaceItems(response.getList());
            } else {
                activity.adapter.addItems(response.getList());
            }

            activity.noCommentView.setVisibility(View.GONE);
        } else if (!append) {
            // Passing null here is how the adapter is emptied when a fresh load returns no
            // comments.
            activity.adapter.replaceItems(null);
            activity.noCommentView.setVisibility(View.VISIBLE);
        }
    }

    private final boolean append;

    CommentLoadCallback(SecondHandDetailActivity secondHandDetailActivity, boolean flag) {
        activity = secondHandDetailActivity;
        append = flag;
    }

    final SecondHandDetailActivity activity;
}
