/*
 * Hosts the three loan-type calculator tabs. On its first view it adds one
 * CoverCalculatorTabFragment per loan type into the content frame in a single transaction, then
 * shows only the first. A tab click maps the clicked view's id to its index in TAB_IDS and calls
 * selectTab, which shows that child, hides the other two and recolours the labels. TAB_IDS, tabs
 * and fragments are parallel arrays, so index i names the same tab in all three.
 */
package com.mg.pandaloan.cover.calculator.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mg.pandaloan.R;
import com.mg.pandaloan.UserManager;
import com.mg.pandaloan.base.BaseFragment;

/**
 * 房贷计算器tab：公积金、商业、组合三种贷款切换
 */
public class CoverCalculatorFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Its length drives the loops in initView and onClick, while initData and selectTab loop over
     * fragments, so all three arrays must keep the same length and order.
     */
    private static final int[] TAB_IDS = {R.id.tvFundLoan, R.id.tvBusinessLoan, R.id.tvBlendLoan};
    private TextView[] tabs = new TextView[3];
    private Fragment[] fragments = new Fragment[3];
    private TextView tvTitle;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once and reused when the tab host recreates it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_cover_calculator, null);
            initView(rootView);
            initData();
        }
        // A reused rootView may still sit in the container from the last creation, and a view that
        // has a parent cannot be added to another, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    protected void initView(View view) {
        tvTitle = view.findViewById(R.id.tvTitle);
        for (int i = 0; i < TAB_IDS.length; i++) {
            tabs[i] = view.findViewById(TAB_IDS[i]);
            tabs[i].setOnClickListener(this);
        }
    }

    protected void initData() {
        tvTitle.setText(UserManager.ins().getCalculatorName());
        // Loan types 1 fund, 2 business, 3 blend, in tab order.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // Example: i = 0 gives loan type 1 and tag "loanType1"; i = 2 gives type 3 and tag
            // "loanType3".
            fragments[i] = CoverCalculatorTabFragment.newInstance(i + 1);
            ft.add(R.id.flCalculatorContent, fragments[i], "loanType" + (i + 1));
        }
        // Commits on the same manager run in order, so selectTab's transaction, committed next,
        // finds all three children already added.
        ft.commit();
        selectTab(0);
    }

    private void selectTab(int index) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                ft.show(fragments[i]);
            } else {
                ft.hide(fragments[i]);
            }
            tabs[i].setSelected(i == index);
            // The selected label gets the highlight colour and the other two get grey; setSelected
            // lets selector backgrounds follow the same index.
            tabs[i].setTextColor(i == index ? Color.parseColor("#FF7043") : Color.parseColor("#666666"));
        }
        ft.commit();
    }

    @Override
    public void onClick(View v) {
        // The ids are distinct, so at most one index matches; a click from any other view changes
        // nothing.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (v.getId() == TAB_IDS[i]) {
                selectTab(i);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
