/*
 * Fills a vertical LinearLayout with one 60dp row per ItemBean. Each row shows the bean's left and
 * right text and a bar whose width is the bean's percent of the screen width less 20dp. The
 * constructor builds the rows once through populate. With showImage set, each row also loads the
 * item's picture and the bar is shifted right by 60dp.
 */
package com.draneza.ecommunity.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.ItemBean;
import com.draneza.ecommunity.util.DisplayUtil;
import com.draneza.ecommunity.util.net.ImageLoader;

import java.util.ArrayList;

public class PercentListView {
    private Context context;
    private LayoutInflater inflater;
    private boolean showImage;

    private ArrayList<ItemBean> items;
    private LinearLayout container;

    public PercentListView(Context context, ArrayList<ItemBean> items, LinearLayout container,boolean showImage) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.container = container;
        container.setOrientation(LinearLayout.VERTICAL);

        this.showImage=showImage;
        populate();
    }

    /**
     * Appends rows without clearing the container, so each further call adds another full set; an
     * empty list adds nothing, not even the spacer.
     */
    public void populate() {
        View view;
        LayoutParams items_ll_lp;
        items_ll_lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                DisplayUtil.dpToPx(context, 60));
        for (int i = 0; i < items.size(); i++) {
            // The row is inflated with no parent, so it gets no layout params from the XML; the
            // 60dp-high params are set right after.
            view = inflater.inflate(R.layout.item_squ_percent, null);
            view.setLayoutParams(items_ll_lp);

            if(showImage){
                ImageView imageView=(ImageView)view.findViewById(R.id.image);
                imageView.setVisibility(View.VISIBLE);
                view.findViewById(R.id.image).setVisibility(View.VISIBLE);
                view.findViewById(R.id.space).setVisibility(View.VISIBLE);
                ImageLoader.loadImageWithPlaceholder(context,imageView,
                        items.get(i).getImageUrl(),R.drawable.default_listview_image);
            }

            TextView name = (TextView) view.findViewById(R.id.name);
            TextView percent = (TextView) view.findViewById(R.id.percent);
            View piece = view.findViewById(R.id.green_piece);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    percentToWidth(items.get(i).getPercent()), LayoutParams.MATCH_PARENT);
            if(showImage){
                lp.leftMargin=DisplayUtil.dpToPx(context,60);
            }
            
            piece.setLayoutParams(lp);

            name.setText(items.get(i).getLeftText());
            percent.setText(items.get(i).getRightText());
            // A 10dp spacer goes in only once, above the first row.
            if (i == 0) {
                View spaceView = new View(context);
                spaceView.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(context, 10)));
                container.addView(spaceView);
            }
            container.addView(view);
        }
    }

    /**
     * Scales percent, taken as out of 100, to pixels of the screen width minus 20dp. On a 1080px
     * screen at density 3 the base is 1080 - 60 = 1020, so 50 becomes 510. The multiplication is
     * done before the division, and the cast truncates.
     */
    public int percentToWidth(double percent) {
        return (int) (percent * (DisplayUtil.getScreenWidth(context) - DisplayUtil
                .dpToPx(context, 20)) / 100);
    }
}
