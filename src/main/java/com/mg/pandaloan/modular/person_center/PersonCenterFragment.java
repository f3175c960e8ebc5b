/*
 * Shows the signed-in user's masked phone number and masked name on the account screen, and sends
 * its rows to settings, an about web page and two toast-only checks. On the first view creation,
 * initData asks UserManager to load the cached user. If that user already has a name it is
 * rendered directly; otherwise the phone is masked and PersonCenterPresenter fetches the profile,
 * which calls back into updateUserInfo or getUserInfoFailed. The inflated root is cached in
 * rootView and reused across view re-creations, so setup runs once per fragment instance. Each
 * resume and each handled row click records a statistics event.
 */
package com.mg.pandaloan.modular.person_center;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.develop.baselibrary.util.ChannelUtil;
import com.develop.baselibrary.util.PackageUtil;
import com.develop.baselibrary.util.StringUtil;
import com.mg.pandaloan.R;
import com.mg.pandaloan.UserManager;
import com.mg.pandaloan.base.BaseFragment;
import com.mg.pandaloan.callback.LoadUserInfoCallback;
import com.mg.pandaloan.constant.AppKey;
import com.mg.pandaloan.server.bean.UserBean;
import com.mg.pandaloan.ui.activity.SettingActivity;
import com.mg.pandaloan.util.StatisticsUtil;
import com.mg.pandaloan.util.ToastUtil;
import com.mg.pandaloan.util.ViewGT;

public class PersonCenterFragment extends BaseFragment implements View.OnClickListener, PersonCenterContract.View {
    /**
     * Assigned directly in initData, because setPresenter below ignores its argument.
     */
    private PersonCenterContract.Presenter mPresenter;
    private RelativeLayout rlSetting, rlAbout, rlBankCard, rlAuthentication;
    private TextView tvPhoneNumber, tvUserName;
    private LinearLayout llUserName;
    /**
     * Survives onDestroyView, so a later onCreateView returns the same view tree instead of
     * inflating and wiring it again.
     */
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Only the first call inflates, binds views and starts loading; later calls skip straight
        // to detaching and returning the cached tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_me, null);
            initView(rootView, savedInstanceState);
            initData();
        }

        // A View can have only one parent, and the cached root may still sit in the old container,
        // so it is detached before the framework adds it again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    protected void initView(View view, Bundle savedInstanceState) {
        rootView = view;
        rlSetting = view.findViewById(R.id.rlSetting);
        rlAbout = view.findViewById(R.id.rlAbout);
        rlBankCard = view.findViewById(R.id.rlBankCard);
        rlAuthentication = view.findViewById(R.id.rlAuthentication);
        tvPhoneNumber = view.findViewById(R.id.tvPhoneNumber);
        tvUserName = view.findViewById(R.id.tvUserName);
        llUserName = view.findViewById(R.id.llUserName);

        rlSetting.setOnClickListener(this);
        rlAbout.setOnClickListener(this);
        rlBankCard.setOnClickListener(this);
        rlAuthentication.setOnClickListener(this);
    }

    protected void initData() {
        // The presenter must exist before the load callback below runs, since the nameless-user
        // branch calls mPresenter.loadUserInfo.
        mPresenter = new PersonCenterPresenter(this);
        UserManager.ins().loadUserInfo(new LoadUserInfoCallback() {
            @Override
            public void onComlpete() {
                UserBean user = UserManager.ins().getLoginUser();
                // With no cached user, nothing is shown and no server request is made.
                if (user != null) {
                    if (!TextUtils.isEmpty(user.getName())) {
                        updateUserInfo(user);
                    } else {
                        // Show the masked phone number, then fetch the full profile from the server
                        if (!TextUtils.isEmpty(user.getPhone())) {
                            // Keeps the first four and the last characters from index 7 on,
                            // replacing indexes 4 to 6 with four stars; for example, "12345678901"
                            // becomes "1234****8901". This needs a phone of at least 7 characters.
                            String showText = user.getPhone().substring(0, 4) + "****" + user.getPhone().substring(7, user.getPhone().length());
                            tvPhoneNumber.setText(showText);
                        }

                        String userId = UserManager.ins().getUserId();
                        // The reply arrives later through updateUserInfo or getUserInfoFailed.
                        mPresenter.loadUserInfo(userId);
                    }
                }
            }
        });
    }

    @Override
    public void setPresenter(PersonCenterContract.Presenter presenter) {
    }

    @Override
    public void getUserInfoFailed() {
        // Only the name row is hidden; any phone text already shown stays.
        llUserName.setVisibility(View.GONE);
    }

    @Override
    public void updateUserInfo(UserBean userBean) {
        // A null bean hides the name row and leaves the phone text untouched.
        if (userBean == null) {
            llUserName.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(userBean.getPhone())) {
                // Same four-star phone mask as in initData.
                String showText = userBean.getPhone().substring(0, 4) + "****" + userBean.getPhone().substring(7, userBean.getPhone().length());
                tvPhoneNumber.setText(showText);
            }

            if (!StringUtil.isEmpty(userBean.getName())) {
                // Mask the name: keep the first character (and the last one for longer names)
                if (userBean.getName().length() > 0) {
                    // One- and two-character names keep only the first character plus one star, for
                    // example "AB" becomes "A*". Longer names keep the first and last characters with
                    // length minus 2 stars between, for example "ABCD" becomes "A**D".
                    String showText = userBean.getName().substring(0, 1);
                    if (userBean.getName().length() <= 2) {
                        showText = showText + "*";
                    } else {
                        for (int i = 0; i < userBean.getName().length() - 2; i++) {
                            showText = showText + "*";
                        }

                        showText = showText + userBean.getName().substring(userBean.getName().length() - 1, userBean.getName().length());
                    }
                    tvUserName.setText(showText);
                }
                // The name row becomes visible only when a non-empty name was found; otherwise it
                // is hidden.
                llUserName.setVisibility(View.VISIBLE);
            } else {
                llUserName.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public boolean isActive() {
        // True while the fragment is attached to its activity.
        return isAdded();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recorded on every resume, not only the first display.
        StatisticsUtil.addEvent(AppKey.EVENT_MYACCOUNT);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the cached root so the next onCreateView can hand it to a new container; this
        // assumes it still has a parent here.
        if (rootView != null)
            ((ViewGroup) rootView.getParent()).removeView(rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlSetting:
                StatisticsUtil.addEvent(AppKey.EVENT_MYACCOUNT_SET);
                SettingActivity.start(getActivity());
                break;

            case R.id.rlAbout:
                StatisticsUtil.addEvent(AppKey.EVENT_MYACCOUNT_ABOUT);
                // Opens the about page in the general web activity, passing the app's version
                // name, a channel meta-data value and the version code as query parameters.
                ViewGT.gotoGeneralWebActivity(getActivity(), "http://www.app-site.example:83/#/about?version=" + PackageUtil.getVersionName(getActivity()) + "&packageName=com.pazy.goodloaneveryday&channelId=" + ChannelUtil.getMetaData(getContext(), "") + "&versionCode=" + String.valueOf(PackageUtil.getVersionCode(getContext())));
                break;

            case R.id.rlBankCard:
                // Only a toast saying no bank card is bound is shown; no screen is opened.
                ToastUtil.showToast("你还没有绑定银行卡");
                StatisticsUtil.addEvent(AppKey.EVENT_MYACCOUNT_BANKCARD);
                break;

            case R.id.rlAuthentication:
                // No cached user counts as not verified.
                if (UserManager.ins().getLoginUser() != null && !TextUtils.isEmpty(UserManager.ins().getLoginUser().getName())) {
                    ToastUtil.showToast("你已经进行实名认证了");
                } else {
                    ToastUtil.showToast("你还未进行实名认证");
                }
                // The event is recorded whichever toast was shown.
                StatisticsUtil.addEvent(AppKey.EVENT_MYACCOUNT_VERIFY);
                break;

            default:
                break;
        }
    }

}
