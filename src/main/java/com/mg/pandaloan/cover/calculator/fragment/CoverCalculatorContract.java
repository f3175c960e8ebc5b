/*
 * Defines the view and presenter roles for the calculator records screen: the view exposes
 * loading, content, empty and error states plus a record list, and the presenter exposes
 * loadRecord.
 */
package com.mg.pandaloan.cover.calculator.fragment;

import com.develop.baselibrary.base.BasePresenter;
import com.develop.baselibrary.base.BaseView;
import com.mg.pandaloan.cover.calculator.model.CalculatorRecord;

import java.util.List;

public interface CoverCalculatorContract {
	interface View extends BaseView<Presenter> {

		void showErrorView(int errorResId, String errMsg);

		void showEmptyView();

		void showLoading();

		void showContent();

		void showRecordInfo(List<CalculatorRecord> data);



	}

	interface Presenter extends BasePresenter {

		void loadRecord();

	}
}
