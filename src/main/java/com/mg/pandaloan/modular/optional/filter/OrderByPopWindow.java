/*
 * Pop-up listing sort options in a ListView through OrderByAdapter, with the first option marked
 * selected on creation. Tapping a row posts an OrderByChangedEvent with that bean's id and name,
 * leaves only that bean flagged selected, refreshes the adapter and closes the pop-up. Because the
 * beans' flags are set in place, the selection holds on later shows of the same instance. Sizing
 * follows the other filter pop-ups: a one-time layout pass caps the list to the root height and
 * sizes the margin view from marginPx.
 */
package com.mg.pandaloan.modular.optional.filter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mg.pandaloan.R;
import com.mg.pandaloan.event.OrderByChangedEvent;
import com.mg.pandaloan.server.bean.LoanOrderByBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderByPopWindow extends PopupWindow implements View.OnClickListener {


    Activity context;

    private int marginPx;

    private final View masker;
    private final View marginView;
    private ListView listView;
    private OrderByAdapter adapter;

    public OrderByPopWindow(Activity context, List<LoanOrderByBean> dataList) {
        super(context);
        this.context = context;

        final View view = View.inflate(context, R.layout.popup_order_by, null);

        listView = view.findViewById(R.id.listView);

        masker = view.findViewById(R.id.masker);
        masker.setOnClickListener(this);


        marginView = view.findViewById(R.id.margin);
        marginView.setOnClickListener(this);
        // dataList must hold at least one item, or get(0) throws; it also means the adapter keeps
        // this same list, so flag changes made here reach its rows.
        dataList.get(0).setSelected(true);
        adapter = new OrderByAdapter(context, dataList);
        listView.setAdapter(adapter);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
        setAnimationStyle(0);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                int maxHeight = view.getHeight();
                int realHeight = listView.getHeight();

                ViewGroup.LayoutParams listParams = listView.getLayoutParams();
                // Caps the list height to the root height, so a long option list scrolls inside
                // the pop-up.
                listParams.height = realHeight > maxHeight ? maxHeight : realHeight;

                listView.setLayoutParams(listParams);

                LinearLayout.LayoutParams marginParams = (LinearLayout.LayoutParams) marginView.getLayoutParams();
                marginParams.height = marginPx;
                marginView.setLayoutParams(marginParams);
            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                EventBus.getDefault().post(new OrderByChangedEvent(dataList.get(position).getId(), dataList.get(position).getName()));

                // Clears every other flag so exactly one bean stays selected, e.g. tapping
                // position 2 of 4 leaves only index 2 true.
                for (int i = 0; i < dataList.size(); i++) {

                    if (i == position) {
                        dataList.get(i).setSelected(true);
                    } else {

                        dataList.get(i).setSelected(false);
                    }

                }

                // Redraw is needed because the adapter reads the flags only inside getView.
                adapter.notifyDataSetChanged();
                dismiss();
            }
        });


    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setMargin(int margin) {
        this.marginPx = margin;
    }

    @Override
    public void onClick(View view) {

        // Only the masker and margin views use this listener, so a click on either just closes the
        // pop-up.
        dismiss();
    }


    /**
     * Same display rule as the other filter pop-ups: full-window from the top-left, skipped if
     * already showing.
     */
    public void show(View anchorView) {
        if (!isShowing()) {
            showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
        }
    }
}
