/*
 * Two single-choice pop-ups sit over the whole window: this one shows guarantee options as tags,
 * and picking one broadcasts it as a ConditionChangedEvent. The constructor inflates the layout
 * and wires the masker and margin views to close the pop-up. It fills the tag flow from the list
 * and marks position 0 as selected. A one-time layout pass then caps the tag area to the root
 * height and sizes the margin view from marginPx, so setMargin must be called before the pop-up is
 * first shown.
 */
package com.mg.pandaloan.modular.optional.filter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.develop.baselibrary.widget.flowlayout.FlowLayout;
import com.develop.baselibrary.widget.flowlayout.TagAdapter;
import com.develop.baselibrary.widget.flowlayout.TagFlowLayout;
import com.mg.pandaloan.R;
import com.mg.pandaloan.event.ConditionChangedEvent;
import com.mg.pandaloan.server.bean.LoanGuaranteeBean;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class LoanConditionWindow extends PopupWindow implements View.OnClickListener {


    Activity context;

    private int marginPx;

    /**
     * Spacer whose height becomes marginPx after the first layout; clicking it closes the pop-up,
     * like the masker.
     */
    private final View marginView;

    private final View masker;

    TagFlowLayout tagFlow;

    public LoanConditionWindow(Activity context, List<LoanGuaranteeBean> dataList) {
        super(context);
        this.context = context;

        final LayoutInflater mInflater = LayoutInflater.from(context);

        final View view = View.inflate(context, R.layout.popup_loan_condition, null);

        tagFlow = view.findViewById(R.id.tagFlow);

        masker = view.findViewById(R.id.masker);
        masker.setOnClickListener(this);


        marginView = view.findViewById(R.id.margin);
        marginView.setOnClickListener(this);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background drawable is what lets outside touches close a PopupWindow on older
        // platform versions; animation style 0 turns off the show and hide animation.
        setBackgroundDrawable(new ColorDrawable());
        setAnimationStyle(0);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing itself first makes this sizing run only once, after the first layout
                // pass.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                int maxHeight = view.getHeight();
                int realHeight = tagFlow.getHeight();

                ViewGroup.LayoutParams listParams = tagFlow.getLayoutParams();
                // Clamps the tag area to the root height; e.g. tags measuring 1500 px in a 1200 px
                // root get height 1200, while 800 px stays 800.
                listParams.height = realHeight > maxHeight ? maxHeight : realHeight;

                tagFlow.setLayoutParams(listParams);

                LinearLayout.LayoutParams marginParams = (LinearLayout.LayoutParams) marginView.getLayoutParams();
                // Reads marginPx at layout time, so a value set after the pop-up has been laid out
                // is not applied.
                marginParams.height = marginPx;
                marginView.setLayoutParams(marginParams);
            }
        });

        tagFlow.setMaxSelectCount(1);
        tagFlow.setAdapter(new TagAdapter<LoanGuaranteeBean>(dataList) {

            @Override
            public View getView(FlowLayout parent, int position, LoanGuaranteeBean loanGuaranteeBean) {
                final TextView tagView = (TextView) mInflater.inflate(
                        R.layout.cell_tag, tagFlow, false);
                tagView.setText(loanGuaranteeBean.getCreditGuarantee());
                return tagView;
            }
        });
        // Starts with the first option selected.
        tagFlow.getAdapter().setSelectedList(0);
        tagFlow.setOnSelectListener(new TagFlowLayout.OnSelectListener() {

            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Posts one event for each index in the set, using the bean at that index in
                // dataList, then closes the pop-up.
                for (int selectIndex : selectPosSet) {
                    EventBus.getDefault().post(new ConditionChangedEvent(dataList.get(selectIndex).getId(), dataList.get(selectIndex).getCreditGuarantee()));
                }
                dismiss();
            }
        });

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View view) {

        // Only the masker and margin views register this listener, so any click on them just
        // closes the pop-up.
        dismiss();
    }

    public void setMargin(int margin) {
        this.marginPx = margin;
    }

    /**
     * The anchor only supplies the window to attach to; offset 0,0 with NO_GRAVITY and
     * match-parent size covers it from the top-left, and the isShowing check stops a second show
     * call while visible.
     */
    public void show(View anchorView) {
        if (!isShowing()) {
            showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
        }
    }
}
