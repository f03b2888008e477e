/*
 * Static helpers that show toasts, a loading dialog, confirmation alerts, action sheets and a
 * date-time picker, wiring each button or sheet item to one of the small listener classes in this
 * package. The most recent loading dialog is kept in a static field, so dismissLoadingDialog can
 * close it without the caller holding a reference. showProgressDialog, showMessage,
 * showSelectRoomDialog, showGoToBind and showCallPhone are plain aliases that forward to another
 * method. Toasts use the application instance as context, so they can be shown without an
 * activity.
 */
package com.draneza.ecommunity.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.MyApplication;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.CommentBean;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.bean.VoteBoundBean;
import com.draneza.ecommunity.widget.ActionSheetDialog;
import com.draneza.ecommunity.widget.AlertDialog;
import com.draneza.ecommunity.widget.DateTimePickerDialog;
import com.draneza.ecommunity.widget.LoadingDialog;
import com.draneza.ecommunity.widget.TitleSpinnerBtn;

import java.util.Calendar;
import java.util.List;

/**
 * 弹出Dialog和Toast工具类
 */
public class DialogUtil {

	/** 最近一次显示的加载对话框，供dismissLoadingDialog关闭 */
	private static Dialog loadingDialog;

	/**
	 * 显示默认文本的弹出对话框
	 */
	public static Dialog showLoading(Context context) {

		// Passes the default loading string resource on to showLoadingDialog.
		return showLoadingDialog(context, context.getString(R.string.loading));
	}

	/**
	 * 显示弹出对话框
	 * 
	 * @param msg
	 *            要显示的提示文字
	 */
	public static Dialog showLoadingDialog(Context _context, String msg) {
		LoadingDialog dialog = new LoadingDialog(_context, msg);
		// Not cancelable, so the back key does not close it; it has to be closed through
		// dismissLoadingDialog or the returned Dialog.
		dialog.setCancelable(false);
		dialog.setTitle(msg);
		dialog.show();
		// Each new dialog replaces the one held here. dismissLoadingDialog then closes only the
		// newest, and any earlier dialog stays open unless its caller dismisses it.
		loadingDialog = dialog;
		return dialog;
	}

	public static Dialog showProgressDialog(Context context, String msg) {
		return showLoadingDialog(context, msg);
	}

	/** 关闭最近一次显示的加载对话框 */
	public static void dismissLoadingDialog() {
		// With no dialog, or one already hidden, nothing is dismissed. The field is cleared in
		// every case, so repeated calls do nothing more.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = null;
	}

	/**
	 * 现实提示性{@link Toast}消息
	 * 
	 * @param msg
	 *            消息内容
	 */
	public static void showToast(String msg) {
		Toast toast = Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT);
		// Places the toast in the center of the screen instead of its default position.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void showMessage(String msg) {
		showToast(msg);
	}

	/**
	 * 显示房屋信息选择菜单项
	 * 
	 * @param firstItem
	 *            不为空时作为第一项
	 * @param lastItem
	 *            不为空时作为最后一项
	 */
	public static void showRoomSelectSheet(Context context, String firstItem, String lastItem,
			ActionSheetDialog.OnSheetItemClickListener onSheetItemClickListener) {

		ActionSheetDialog sheetDialog = new ActionSheetDialog(context).create()
				.setTitle(context.getString(R.string.pleaseSelectRoomInfo)).setCancelable(true)
				.setCanceledOnTouchOutside(true);
		// Items are ordered as the optional firstItem, then each bound room's address, then the
		// optional lastItem. When firstItem is present, every room sits one position later than
		// its place in the bound list.
		if (!TextUtils.isEmpty(firstItem)) {
			sheetDialog.addSheetItem(firstItem, ActionSheetDialog.SheetItemColor.Blue, onSheetItemClickListener);
		}
		// With no session, only firstItem and lastItem can appear.
		if (AppSession.getInstance() != null) {
			for (RoomBean room : AppSession.getInstance().boundRooms.getBoundList()) {
				sheetDialog.addSheetItem(room.getRoomAddress(), ActionSheetDialog.SheetItemColor.Blue,
						onSheetItemClickListener);
			}
		}
		if (!TextUtils.isEmpty(lastItem)) {
			sheetDialog.addSheetItem(lastItem, ActionSheetDialog.SheetItemColor.Blue, onSheetItemClickListener);
		}
		sheetDialog.show();
	}

	public static void showSelectRoomDialog(Context context, String firstItem, String lastItem,
			ActionSheetDialog.OnSheetItemClickListener onSheetItemClickListener) {
		showRoomSelectSheet(context, firstItem, lastItem, onSheetItemClickListener);
	}

	/**
	 * 显示房屋信息选择菜单项
	 * 
	 * @param alreadyBoundRooms
	 *            包含房屋信息的{@link VoteBoundBean}列表
	 */
	public static void showVoteRoomSheet(Context context, List<VoteBoundBean> alreadyBoundRooms,
			ActionSheetDialog.OnSheetItemClickListener onSheetItemClickListener) {
		ActionSheetDialog sheetDialog = new ActionSheetDialog(context).create()
				.setTitle(context.getString(R.string.pleaseSelectRoomInfo)).setCancelable(true)
				.setCanceledOnTouchOutside(true);
		// Adds one item per VoteBoundBean in list order, labelled with its full address; an empty
		// list gives a sheet with only the title.
		for (VoteBoundBean room : alreadyBoundRooms) {
			sheetDialog.addSheetItem(room.getFullAddress(), ActionSheetDialog.SheetItemColor.Blue,
					onSheetItemClickListener);
		}
		sheetDialog.show();
	}

	/**
	 * 显示未绑定房屋提示对话框
	 */
	public static void showBoundRoomPrompt(Activity context, String msg) {
		// Passing null button text makes showBoundRoomAlert fall back to the default ok label.
		showBoundRoomAlert(context, msg, null);
	}

	public static void showGoToBind(Activity context, String msg) {
		showBoundRoomPrompt(context, msg);
	}

	/**
	 * 显示未绑定房屋对话框
	 * <p>
	 * 如果msg和buttonText不为空，内容就用它们给定的文本，
	 * 如果为空，内容就用默认文本(buttonText为按钮显示文字)
	 */
	public static void showBoundRoomAlert(Activity context, String msg, String buttonText) {

		// An empty msg or buttonText falls back to the noBoundRoom or ok string. The positive
		// button is handled by BindHouseClickListener, which opens the room-binding screen.
		new AlertDialog(context).create().setTitle(context.getString(R.string.friendlyPrompt))
				.setMessage(TextUtils.isEmpty(msg) ? context.getString(R.string.noBoundRoom) : msg)
				.setPositiveButton(TextUtils.isEmpty(buttonText) ? context.getString(R.string.ok) : buttonText,
						new BindHouseClickListener(context))
				.setNegativeButton(context.getString(R.string.cancel), new CancelPromptListener()).show();
	}

	/**
	 * 显示拨打电话对话框
	 * 
	 * @param call
	 *            要拨打的电话号码
	 */
	public static void showCallPhoneDialog(Context context, String call) {

		// callPhone_ is used as a format string with the number as its argument. The number is
		// shown with its dashes, while CallPhoneClickListener strips them before dialing.
		new AlertDialog(context).create().setTitle(context.getString(R.string.friendlyPrompt))
				.setMessage(String.format(context.getString(R.string.callPhone_), call))
				.setPositiveButton(context.getString(R.string.ok), new CallPhoneClickListener(context, call))

				.setNegativeButton(context.getString(R.string.cancel), new CancelCallPhoneListener()).show();
	}

	public static void showCallPhone(Context context, String call) {
		showCallPhoneDialog(context, call);
	}

	/**
	 * 显示将商品成功加入购物车之后的对话框，确定点击之后进入购物车
	 */
	public static void showAddedToCartDialog(Activity context) {

		new AlertDialog(context).create().setTitle(context.getString(R.string.friendlyPrompt))
				.setMessage("加入购物车成功，去购物车结算？").setPositiveButton(context.getString(R.string.ok), new ShoppingCartClickListener(context))
				.setNegativeButton(context.getString(R.string.cancel), new CancelCartListener()).show();
	}

	/*
	 * 去绑定银行卡提示对话框
	 */
	public static void showBindBankCardDialog(Activity activity) {

		new AlertDialog(activity).create().setTitle(activity.getString(R.string.friendlyPrompt))
				.setMessage(activity.getString(R.string.goBindBankCard))
				.setPositiveButton(activity.getString(R.string.ok), new BindBankCardClickListener(activity))
				.setNegativeButton(activity.getString(R.string.cancel), new CancelBindBankCardListener()).show();
	}
	
	public static void showNoNetworkDialog(Activity activity){
		// Title, message and button labels here are literal strings rather than resources. The
		// positive button is handled by OpenNetworkSettingsListener with this activity.
		new AlertDialog(activity).create().setTitle("没有网络").
		setMessage("连上网络享受e社区生活通无限精彩").setPositiveButton("设置", new OpenNetworkSettingsListener(activity)).
		setNegativeButton("取消", new CancelNetworkListener()).show();
	}

	/**
	 * 显示用户对评论的功能操作：删除，投诉，修改，回复
	 * 
	 * @param isMasterOrMember
	 *            是否显示删除
	 * @param loginFlag
	 *            是否显示投诉
	 * @param mod
	 *            是否显示修改
	 * @param localFlag
	 *            是否显示回复
	 */
	public static void showCommentActions(Context context, boolean isMasterOrMember, boolean loginFlag, boolean mod,
			boolean localFlag, CommentBean commentBean, CommentActionListener commentActionListener) {

		// No title is set. Each true flag adds one item in the fixed order delete, complaint,
		// modify, reply; delete is red and the rest blue. With every flag false, the sheet opens
		// with no items.
		ActionSheetDialog sheetDialog = new ActionSheetDialog(context).create().setCancelable(true)
				.setCanceledOnTouchOutside(true);
		if (isMasterOrMember) {
			sheetDialog.addSheetItem(context.getString(R.string.delete), ActionSheetDialog.SheetItemColor.Red,
					new CommentDeleteListener(commentActionListener, commentBean));
		}
		if (loginFlag) {
			sheetDialog.addSheetItem(context.getString(R.string.complaint), ActionSheetDialog.SheetItemColor.Blue,
					new CommentComplaintListener(commentActionListener, commentBean));
		}
		if (mod) {
			sheetDialog.addSheetItem(context.getString(R.string.modify), ActionSheetDialog.SheetItemColor.Blue,
					new CommentModifyListener(commentActionListener, commentBean));
		}
		if (localFlag) {
			sheetDialog.addSheetItem(context.getString(R.string.reply), ActionSheetDialog.SheetItemColor.Blue,
					new CommentReplyListener(commentActionListener, commentBean));
		}
		sheetDialog.show();
	}

	/**
	 * 显示时间选择器，默认时间为当前时间15分钟之后
	 */
	public static void showArrangeTimePicker(final Context context, final TitleSpinnerBtn titleSpinnerBtn) {
		Calendar calendar = Calendar.getInstance();
		// The default is now plus 15 minutes, and Calendar rolls the date over: at 23:50 the
		// picker starts on the next day at 00:05.
		calendar.add(Calendar.MINUTE, 15);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		DateTimePickerDialog d = new DateTimePickerDialog(context, new ArrangeTimeListener(context, titleSpinnerBtn),
				year, month, day);
		// The dialog constructor takes only the date, so the hour and minute are set on its time
		// picker afterwards.
		d.getTimePicker().setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		d.getTimePicker().setCurrentMinute(calendar.get(Calendar.MINUTE));
		d.show();
	}

	/**
	 * Receives the choice made in the sheet from showCommentActions; the four Comment*Listener
	 * classes supply the ids.
	 */
	public interface CommentActionListener {

		/**
		 * 评论区item的上下文菜单被点击
		 * 
		 * @param menuId
		 *            菜单项：6001删除，6002修改，6003投诉，6004回复
		 * @param commentBean
		 *            被操作的评论
		 */
		void onCommentAction(int menuId, CommentBean commentBean);
	}

}
