/*
 * Presenter that loads saved CalculatorRecord rows through LitePal and passes them to the view;
 * the constructor registers itself with the view through setPresenter, and start does nothing.
 */
package com.mg.pandaloan.cover.calculator.fragment;

import android.support.annotation.NonNull;

import com.mg.pandaloan.cover.calculator.model.CalculatorRecord;
import com.mg.pandaloan.net.NetworkInterface;

import java.util.List;

import org.litepal.crud.DataSupport;

public class CoverCalculatorPresenter implements CoverCalculatorContract.Presenter {

	final String TAG = "CoverCashBookPresenter";

	CoverCalculatorContract.View calculatorView;

	public CoverCalculatorPresenter(@NonNull CoverCalculatorContract.View calculatorView) {
		this.calculatorView = calculatorView;
		calculatorView.setPresenter(this);
	}

	@Override
	public void start() {

	}

	@Override
	public void loadRecord() {
		calculatorView.showLoading();
		// The LitePal query runs on a new plain thread, so showRecordInfo is called on that worker
		// thread, while showLoading runs on the caller's thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Rows are sorted by the time column in SQL's default ascending order.
				List<CalculatorRecord> record = DataSupport.order("time").find(CalculatorRecord.class);
				calculatorView.showRecordInfo(record);
			}
		}).start();
	}

	@Override
	public void cancel() {
		// Cancels NetworkInterface requests registered under the TAG value.
		NetworkInterface.ins().cancelTag(TAG);
	}
}
