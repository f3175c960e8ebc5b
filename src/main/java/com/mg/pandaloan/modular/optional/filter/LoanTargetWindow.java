/*
 * Shows a two-group loan filter pop-up: amount ranges in tagFlowOne and loan terms in tagFlowTwo,
 * each limited to one choice, with position 0 selected at start. Reset puts both groups back on
 * position 0. Filter closes the pop-up, turns the current selections into ids and labels, and
 * posts them in one TargetChangedEvent. Clicking the masker or margin only closes it. As in the
 * other pop-ups, a one-time layout pass caps llRootView to the window height and sizes the margin
 * view from marginPx, so setMargin must come before the first show.
 */
package com.mg.pandaloan.modular.optional.filter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.develop.baselibrary.widget.flowlayout.FlowLayout;
import com.develop.baselibrary.widget.flowlayout.TagAdapter;
import com.develop.baselibrary.widget.flowlayout.TagFlowLayout;
import com.mg.pandaloan.R;
import com.mg.pandaloan.event.TargetChangedEvent;
import com.mg.pandaloan.server.bean.LoanRangeBean;
import com.mg.pandaloan.server.bean.LoanTermBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoanTargetWindow extends PopupWindow implements View.OnClickListener {

    Activity context;

    private int marginPx;

    private final View masker;
    private final View marginView;

    /**
     * Container holding both tag groups and the buttons; its height is clamped after the first
     * layout.
     */
    View llRootView;

    TagFlowLayout tagFlowOne;
    TagFlowLayout tagFlowTwo;

    /**
     * Backs tagFlowOne by position, so selected indices from that flow index straight into this
     * list.
     */
    List<LoanRangeBean> rangeList;

    /**
     * Backs tagFlowTwo by position, in the same way as rangeList for tagFlowOne.
     */
    List<LoanTermBean> termList;

    Button btReset;
    Button btFilter;


    public LoanTargetWindow(Activity context, List<LoanRangeBean> rangeList, List<LoanTermBean> termList) {
        super(context);
        this.context = context;
        this.rangeList = rangeList;
        this.termList = termList;

        final LayoutInflater mInflater = LayoutInflater.from(context);

        final View view = View.inflate(context, R.layout.popup_loan_target, null);

        llRootView = view.findViewById(R.id.llRootView);

        tagFlowOne = view.findViewById(R.id.tagFlowOne);

        tagFlowTwo = view.findViewById(R.id.tagFlowTwo);

        btReset = view.findViewById(R.id.btReset);
        btFilter = view.findViewById(R.id.btFilter);
        // Puts the Filter button in the selected state, so a state-list background can draw it
        // apart from Reset.
        btFilter.setSelected(true);

        btReset.setOnClickListener(this);
        btFilter.setOnClickListener(this);
        masker = view.findViewById(R.id.masker);
        masker.setOnClickListener(this);


        marginView = view.findViewById(R.id.margin);
        marginView.setOnClickListener(this);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
        setAnimationStyle(0);

        tagFlowOne.setMaxSelectCount(1);
        tagFlowOne.setAdapter(new TagAdapter<LoanRangeBean>(rangeList) {

            @Override
            public View getView(FlowLayout parent, int position, LoanRangeBean loanRangeBean) {
                final TextView tv = (TextView) mInflater.inflate(
                        R.layout.cell_tag, tagFlowOne, false);
                // Amount labels: min and max both 0 give the "all" string, max 0 alone gives min
                // plus the "above" string, and otherwise "min-max", e.g. 1000 and 5000 give
                // "1000-5000".
                if (loanRangeBean.getMaxAmount() == 0) {
                    if (loanRangeBean.getMinAmount() == 0) {
                        tv.setText(R.string.all);
                    } else {
                        tv.setText(loanRangeBean.getMinAmount() + context.getString(R.string.above));
                    }

                } else {
                    tv.setText(loanRangeBean.getMinAmount() + "-" + loanRangeBean.getMaxAmount());
                }


                return tv;
            }
        });
        tagFlowOne.getAdapter().setSelectedList(0);


        tagFlowTwo.setMaxSelectCount(1);
        tagFlowTwo.setAdapter(new TagAdapter<LoanTermBean>(termList) {

            @Override
            public View getView(FlowLayout parent, int position, LoanTermBean loanTermBean) {
                final TextView tv = (TextView) mInflater.inflate(
                        R.layout.cell_tag, tagFlowTwo, false);
                // A duration of 0 stands for "all"; any other value is formatted into the
                // loanTerms string resource.
                if (loanTermBean.getDuration() == 0) {
                    tv.setText(context.getString(R.string.all));
                } else {
                    tv.setText(context.getString(R.string.loanTerms, String.valueOf(loanTermBean.getDuration())));
                }


                return tv;
            }
        });
        tagFlowTwo.getAdapter().setSelectedList(0);

        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                int maxHeight = view.getHeight();
                int realHeight = llRootView.getHeight();

                ViewGroup.LayoutParams listParams = llRootView.getLayoutParams();
                // Same clamp as the other pop-ups: the content block is never taller than the root
                // view.
                listParams.height = realHeight > maxHeight ? maxHeight : realHeight;

                llRootView.setLayoutParams(listParams);

                LinearLayout.LayoutParams marginParams = (LinearLayout.LayoutParams) marginView.getLayoutParams();
                marginParams.height = marginPx;
                marginView.setLayoutParams(marginParams);
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btReset:

                // Reset only changes the selection; nothing is posted until Filter is pressed.
                tagFlowOne.getAdapter().setSelectedList(0);
                tagFlowTwo.getAdapter().setSelectedList(0);

                break;
            case R.id.btFilter:

                dismiss();

                tagFlowOne.getSelectedList();
                // These defaults are what get posted for a group with no selected index: id 0 and
                // an empty label.
                int termId = 0;
                int amountRangeId = 0;
                String termInfo = "";
                String amountRangeInfo = "";


                // Rebuilds the amount label with the same rules as the tagFlowOne adapter, so the
                // posted text matches the tag text; a change to one needs the same change in the
                // other.
                for (int selectIndex : tagFlowOne.getSelectedList()) {

                    amountRangeId = rangeList.get(selectIndex).getId();
                    if (rangeList.get(selectIndex).getMaxAmount()==0&&rangeList.get(selectIndex).getMinAmount()==0){
                        amountRangeInfo =  context.getString(R.string.all);
                    }else if (rangeList.get(selectIndex).getMaxAmount()==0){
                        amountRangeInfo =  rangeList.get(selectIndex).getMinAmount() + context.getString(R.string.above);
                    }else {
                        amountRangeInfo =  rangeList.get(selectIndex).getMinAmount() + "-" + rangeList.get(selectIndex).getMaxAmount();

                    }


                }


                // The posted term label uses a fixed literal suffix after the duration, not the
                // loanTerms resource shown on the tag.
                for (int selectIndex : tagFlowTwo.getSelectedList()) {
                    termId = termList.get(selectIndex).getId();

                    if (termList.get(selectIndex).getDuration()==0){
                        termInfo = context.getString(R.string.all);
                    }else {
                        termInfo =  termList.get(selectIndex).getDuration() + "期";
                    }


                }

                // The amount and term choices go out together in one event, even if only one group
                // changed.
                EventBus.getDefault().post(new TargetChangedEvent(termId, termInfo, amountRangeId, amountRangeInfo));

                break;
            // Both spacer views close the pop-up and then fall through to default, which does
            // nothing more.
            case R.id.margin:
            case R.id.masker:

                dismiss();
            default:
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    public void setMargin(int margin) {
        this.marginPx = margin;
    }


    /**
     * Shows full-screen from the top-left of the anchor's window, and only when not already
     * showing.
     */
    public void show(View anchorView) {
        if (!isShowing()) {
            showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
        }
    }
}
