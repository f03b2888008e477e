/*
 * Click handler for a delete action on the second-hand detail screen. With no CommentBean it
 * deletes the listing itself; with one it deletes that comment or reply. Both paths call
 * submitComment with the listing's shId and differ only in the endpoint and in passing the
 * comment's irId or null.
 */
package com.draneza.ecommunity.activity.secondhand;

import android.view.View;

import com.draneza.ecommunity.bean.CommentBean;

class DeleteClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        // 删除自己
        if (comment == null) {
            owner.activity.submitComment(
                    "https://app.example/ehome/app/version2-3/deleteSecondHandInfo.do",
                    owner.activity.secondHandBean.getShId(), null);
            return;
        }
        // 删除评论或回复
        else {
            owner.activity.submitComment(
                    "https://app.example/ehome/app/version2-3/deletePublicInfoReply.do",
                    owner.activity.secondHandBean.getShId(), comment.getIrId());
            return;
        }
    }

    /**
     * Null selects the listing as the delete target; otherwise its irId identifies the comment or
     * reply.
     */
    private final CommentBean comment;
    final SecondHandDetailActivity.CommentActionListener owner;

    DeleteClickListener(SecondHandDetailActivity.CommentActionListener commentactionlistener, CommentBean commentbean) {
        owner = commentactionlistener;
        comment = commentbean;
    }
}
