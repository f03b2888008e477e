/*
 * Sheet item handler that DialogUtil.showCommentActions adds when mod is set. A click at any index
 * forwards the stored comment to the CommentActionListener with menu id 6002, the modify action.
 */
package com.draneza.ecommunity.util;

import com.draneza.ecommunity.bean.CommentBean;
import com.draneza.ecommunity.widget.ActionSheetDialog;

/**
 * {@link DialogUtil#showCommentActions}
 * 的辅助类,这个类是评论区的修改操作菜单的监听器
 */
class CommentModifyListener implements ActionSheetDialog.OnSheetItemClickListener {
	private final DialogUtil.CommentActionListener commentActionListener;
	private final CommentBean comment;

	CommentModifyListener(DialogUtil.CommentActionListener commentActionListener, CommentBean comment) {
		this.commentActionListener = commentActionListener;
		this.comment = comment;
	}

	@Override
	public void onClick(int which) {

		commentActionListener.onCommentAction(6002, comment);

	}
}
