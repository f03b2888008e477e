/*
 * Fills a vertical LinearLayout with checkbox entries built from a list of ItemBean. setItems
 * stores the list and, depending on enableImage, builds either a two-column grid of image cards or
 * a single-column list of text rows. Each CheckBox is tagged with its item and handed to the item
 * through setCheckBox, and a listener object is attached to it. getSelectedIds and
 * getSelectedCount read the selection back from each item's isSelected, not from the views.
 * setItems must run before those getters, because items is null until then, and it does not remove
 * views added by an earlier call.
 */
package com.draneza.ecommunity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.ItemBean;
import com.draneza.ecommunity.util.DisplayUtil;
import com.draneza.ecommunity.util.ViewUtil;
import com.draneza.ecommunity.util.net.ImageLoader;

import java.util.ArrayList;

/**
 * 多个CheckBox组成的布局
 *
 */
public class ChecxBoxList extends LinearLayout {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<ItemBean> items;
    private View lastItemView;
    int spanCount;

    public ChecxBoxList(Context context) {
        super(context);
        this.context = context;
    }

    public ChecxBoxList(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ChecxBoxList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setItems(ArrayList<ItemBean> items, int spanCount, boolean enableImage) {
        this.items = items;
        this.spanCount = spanCount;
        // The inflater is created here, so both build methods depend on setItems having run.
        inflater = LayoutInflater.from(context);

        if (enableImage)
            buildGridLayout();
        else
            buildListLayout();
    }

    private void buildGridLayout() {
        setOrientation(LinearLayout.VERTICAL);


        // Each card is half the display width, e.g. 540 px on a 1080 px wide display, and 200 dp
        // high.
        int itemWidth = DisplayUtil.getDisplayMetrics(context).widthPixels / 2;
        int itemHeight = DisplayUtil.dip2px(context, 200);
        LinearLayout rowContainerLayout = null;
        for (int i = 0; i < items.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            ItemBean item = items.get(i);

            // A new row starts at every even index, so items 0 and 1 share a row, 2 and 3 the
            // next, and an odd count leaves one card in the last row. Index 0 always creates the
            // first row, so rowContainerLayout is set before it is used.
            if (i % 2 == 0) {
                rowContainerLayout = new LinearLayout(context);
                rowContainerLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                addView(rowContainerLayout);
            }

            // 每个item
            View itemView = inflater.inflate(R.layout.item_widget_image_checxbox, null);

            // 文字
            TextView itemTextView = (TextView) itemView.findViewById(R.id.text);
            String indexText = item.getLeftText();
            itemTextView.setText(indexText);

            // 图片
            ImageView imageView = (ImageView) itemView.findViewById(R.id.image);
            // The image is made 20 dp narrower and 60 dp shorter than its card.
            imageView.getLayoutParams().width = itemWidth - DisplayUtil.dip2px(context, 20);
            imageView.getLayoutParams().height = itemHeight - DisplayUtil.dip2px(context, 60);
            ImageLoader.loadImageWithPlaceholder(context, imageView, item.getImageUrl(), R.drawable.default_horizontal_shop_image);

            // 把整个item添加到layout中
            rowContainerLayout.addView(itemView, params);


            CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);

            ViewUtil.expandTouchArea(checkBox, 40, 40, 40, 40);

            // Unlike the list layout, the grid copies no initial checked state from the item onto
            // the checkbox.
            checkBox.setTag(item);
            item.setCheckBox(checkBox);
            checkBox.setOnCheckedChangeListener(new CheckBoxLimitListener(this, checkBox));
        }
    }

    private void buildListLayout() {
        setOrientation(LinearLayout.VERTICAL);
        // One params object is shared by every row, giving each row full width and a height of 48
        // dp.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , DisplayUtil.dip2px(context, 48));

        for (int i = 0; i < items.size(); i++) {
            ItemBean item = items.get(i);

            // After the loop, lastItemView holds the row inflated last.
            lastItemView = inflater.inflate(R.layout.item_widget_checxbox, null);
            lastItemView.setLayoutParams(params);

            // 文字
            TextView itemTextView = ((TextView) lastItemView.findViewById(R.id.left_tv));
            String indexText = item.getLeftText();
            itemTextView.setText(indexText);

            // checkbox
            CheckBox checkBox = ((CheckBox) lastItemView.findViewById(R.id.checkbox));
            // The checked state is copied before the listener is attached at the end of this loop,
            // so this setChecked does not trigger the listener.
            checkBox.setChecked(item.isSelected());
            item.setCheckBox(checkBox);
            ViewUtil.expandTouchArea(checkBox, 40, 40, 40, 40);

            // 上边的那条线
            View topLineView = lastItemView.findViewById(R.id.line);
            // Only the first row hides its top line, so the list does not start with a separator.
            if (i == 0) {
                topLineView.setVisibility(View.GONE);
            }

            // 添加进布局中
            checkBox.setTag(item);
            checkBox.setOnCheckedChangeListener(new CheckBoxLimitListenerCopy(this, checkBox));
            addView(lastItemView);
        }
    }

    /**
     * 获取选中项的id，以逗号分隔
     *
     * @return
     */
    public String getSelectedIds() {
        // For example, if the items with ids 3 and 7 are selected, the builder holds "3,7," and
        // the method returns "3,7".
        StringBuilder sb = new StringBuilder();
        for (ItemBean item : items) {
            if (item.isSelected()) {
                sb.append(item.getId()).append(",");
            }
        }
        String result = sb.toString();
        // With nothing selected, the empty string is returned before any trimming.
        if (result.length() == 0) {
            return result;
        }
        // Drops the trailing comma left by the loop.
        return result.substring(0, result.length() - 1);
    }

    /**
     * 获取选中的个数
     *
     * @return
     */
    public int getSelectedCount() {
        // Counts from the beans' isSelected values, so it matches getSelectedIds.
        int count = 0;
        for (ItemBean item : items) {
            if (item.isSelected()) {
                count++;
            }
        }
        return count;
    }
}
