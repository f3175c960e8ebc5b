/*
 * Builds one tab of a loan calculator form for a loan type read from the fragment arguments: a
 * single fund loan, a single business loan, or a blend of both. initData fills the rate and term
 * spinners from string-array resources, and each rate spinner's listener copies the matching rate
 * value, with a "%" suffix, into the label beside it. On calculate, gotoCalculation checks the
 * amounts, copies the form into a CalculatorRecord and passes it to ViewGT to open the detail
 * screen. Reset puts the rate spinners and labels back to their defaults and clears the amounts.
 * The inflated view is kept in rootView and reused whenever the view is re-created.
 */
package com.mg.pandaloan.cover.calculator.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mg.pandaloan.R;
import com.mg.pandaloan.base.BaseFragment;
import com.mg.pandaloan.cover.calculator.model.CalculatorRecord;
import com.mg.pandaloan.util.ToastUtil;
import com.mg.pandaloan.util.ViewGT;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.angmarch.views.NiceSpinner;

public class CoverCalculatorTabFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * gotoCalculation reads the fund and business amounts, their rate labels and nsBlendTerm only
	 * in blend mode, and reads etLoanAmount, nsLoanTerm and tvLoanInterestRate only for a single
	 * fund or business loan.
	 */
	private EditText	etFundLoanAmount;
	private NiceSpinner nsFundLoanInterestRate;
	private TextView      tvFundLoanInterestRate;
	private EditText      etBusinessLoanAmount;
	private NiceSpinner   nsBusinessLoanInterestRate;
	private TextView      tvBusinessLoanInterestRate;
	private NiceSpinner   nsBlendTerm;
	private LinearLayout  llBlendLoanContainer;
	private EditText      etLoanAmount;
	private NiceSpinner   nsLoanTerm;
	private NiceSpinner   nsLoanInterestRate;
	private TextView      tvLoanInterestRate;
	private LinearLayout  llLoanContainer;
	private RadioButton   rbLoanInterest;
	private RadioButton   rbLoanPrincipal;
	private RadioGroup    rgLoanRepaymentMethod;
	private TextView      tvCalculation;
	private TextView      tvReset;
	/**
	 * 放款类型
	 * 1:公积金贷款
	 * 2:商业贷款
	 * 3:组合贷款
	 */
	private int loanType;
	/**
	 * These are default positions into both the label list and the value list of each rate type.
	 * The business arrays need at least 8 entries and the fund arrays at least 4, or get() throws
	 * IndexOutOfBoundsException.
	 */
	private static final int BUSINESS_DEFAULT_INDEX = 7;
	private static final int FUND_DEFAULT_INDEX =  3;

	/**
	 * Each *Info list holds the spinner labels, and the matching *Rate list holds the rate text at
	 * the same index, so the two resource arrays must keep the same length and order. Entries in
	 * terms end in "年", which gotoCalculation strips before parsing.
	 */
	private List<String> fundLoanInfo;
	private List<String> fundLoanRate;
	private List<String> businessLoanInfo;
	private List<String> businessLoanRate;
	private List<String> terms;

	/**
	 * Inflated once and kept for the fragment's life, so the field values and widget state survive
	 * when the view is re-created.
	 */
	private View rootView;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Reading the arguments, inflating and initializing happen only on the first call. Later
		// calls reuse the same tree, so the listeners are never added twice.
		if (rootView == null) {
			Bundle arg = getArguments();
			if (arg != null) {
				// getInt returns 0 when the key is absent.
				loanType = arg.getInt("loanType");
			}
			rootView = inflater.inflate(R.layout.fragment_cover_calculator_tab_layout, null);
			initView(rootView, container, savedInstanceState);
			initData();
		}
		// A reused rootView may still be attached to its previous container. It must be detached
		// first, because adding a view that already has a parent throws IllegalStateException.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	/**
	 * The argument is stored as the loan type (1, 2 or 3).
	 */
	public static CoverCalculatorTabFragment newInstance(int loanType) {
		// The type is passed in the arguments Bundle so that it is restored with the fragment and
		// read back in onCreateView.
		CoverCalculatorTabFragment fragment = new CoverCalculatorTabFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("loanType", loanType);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Binds the widgets, and both buttons route their clicks to onClick.
	 */
	protected void initView(View rootView, ViewGroup container, Bundle savedInstanceState) {
		etFundLoanAmount = rootView.findViewById(R.id.etFundLoanAmount);
		nsFundLoanInterestRate = rootView.findViewById(R.id.nsFundLoanInterestRate);
		tvFundLoanInterestRate = rootView.findViewById(R.id.tvFundLoanInterestRate);
		etBusinessLoanAmount = rootView.findViewById(R.id.etBusinessLoanAmount);
		nsBusinessLoanInterestRate = rootView.findViewById(R.id.nsBusinessLoanInterestRate);
		tvBusinessLoanInterestRate = rootView.findViewById(R.id.tvBusinessLoanInterestRate);
		nsBlendTerm = rootView.findViewById(R.id.nsBlendTerm);
		llBlendLoanContainer = rootView.findViewById(R.id.llBlendLoanContainer);
		etLoanAmount = rootView.findViewById(R.id.etLoanAmount);
		nsLoanTerm = rootView.findViewById(R.id.nsLoanTerm);
		nsLoanInterestRate = rootView.findViewById(R.id.nsLoanInterestRate);
		tvLoanInterestRate = rootView.findViewById(R.id.tvLoanInterestRate);
		llLoanContainer = rootView.findViewById(R.id.llLoanContainer);
		rbLoanInterest = rootView.findViewById(R.id.rbLoanInterest);
		rbLoanPrincipal = rootView.findViewById(R.id.rbLoanPrincipal);
		rgLoanRepaymentMethod = rootView.findViewById(R.id.rgLoanRepaymentMethod);
		tvCalculation = rootView.findViewById(R.id.tvCalculation);
		tvCalculation.setOnClickListener(this);
		tvReset = rootView.findViewById(R.id.tvReset);
		tvReset.setOnClickListener(this);
		// Starting with rbLoanInterest checked matches the state that reset restores.
		rbLoanInterest.setChecked(true);

	}

	/**
	 * Must run after initView because it uses the bound widgets. It sets the container visibility
	 * first and then fills the spinners.
	 */
	protected void initData() {
		showContentByType();
		//利率数据初始化
		fundLoanInfo = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.fundLoanRate)));
		fundLoanRate = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.fundLoanRateValue)));

		businessLoanInfo = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.businessLoanRate)));
		businessLoanRate = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.businessLoanRateValue)));

		terms = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.loanTerms)));

		//组合贷款利率数据初始化
		nsBusinessLoanInterestRate.attachDataSource(businessLoanInfo);
		// The blend-mode spinners are filled for every loan type, but their labels are only set in
		// the blend branch below.
		nsBusinessLoanInterestRate.setSelectedIndex(BUSINESS_DEFAULT_INDEX);

		nsFundLoanInterestRate.attachDataSource(fundLoanInfo);
		nsFundLoanInterestRate.setSelectedIndex(FUND_DEFAULT_INDEX);

		// The single-type spinner gets the list for the current type. In blend mode it gets no
		// data source.
		if (loanType == CalculatorRecord.LOAN_TYPE_BUSINESS) {
			nsLoanInterestRate.attachDataSource(businessLoanInfo);
			nsLoanInterestRate.setSelectedIndex(BUSINESS_DEFAULT_INDEX);
			// Example: if businessLoanRate held "3.25" at index 7, the label would read "3.25%".
			tvLoanInterestRate.setText(businessLoanRate.get(BUSINESS_DEFAULT_INDEX) + "%");
		} else if (loanType == CalculatorRecord.LOAN_TYPE_FUND) {
			nsLoanInterestRate.attachDataSource(fundLoanInfo);
			nsLoanInterestRate.setSelectedIndex(FUND_DEFAULT_INDEX);
			tvLoanInterestRate.setText(fundLoanRate.get(FUND_DEFAULT_INDEX) + "%");
		} else if (loanType == CalculatorRecord.LOAN_TYPE_BLEND) {
			tvBusinessLoanInterestRate.setText(businessLoanRate.get(BUSINESS_DEFAULT_INDEX) + "%");
			tvFundLoanInterestRate.setText(fundLoanRate.get(FUND_DEFAULT_INDEX) + "%");
		}

		// position is used as an index into the rate list of the current type, so it relies on the
		// labels and values sharing the same order. In blend mode this click changes nothing.
		nsLoanInterestRate.addOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (loanType == CalculatorRecord.LOAN_TYPE_BUSINESS) {
					tvLoanInterestRate.setText(businessLoanRate.get(position) + "%");
				} else if (loanType == CalculatorRecord.LOAN_TYPE_FUND) {
					tvLoanInterestRate.setText(fundLoanRate.get(position) + "%");
				}
			}
		});

		// Keeps the blend fund label in step with its spinner, using the same index rule.
		nsFundLoanInterestRate.addOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				tvFundLoanInterestRate.setText(fundLoanRate.get(position) + "%");
			}
		});
		// Keeps the blend business label in step with its spinner in the same way.
		nsBusinessLoanInterestRate.addOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				tvBusinessLoanInterestRate.setText(businessLoanRate.get(position) + "%");
			}
		});

		//期限初始化
		nsBlendTerm.attachDataSource(terms);
		// Both term spinners share one terms list, so gotoCalculation can resolve either spinner's
		// index against it.
		nsLoanTerm.attachDataSource(terms);

	}

	/**
	 * Shows the single-loan container for the fund and business types and the blend container for
	 * the blend type. Any other value leaves both as they are in the layout.
	 */
	private void showContentByType() {
		if (loanType == CalculatorRecord.LOAN_TYPE_FUND) {
			llBlendLoanContainer.setVisibility(View.GONE);
			llLoanContainer.setVisibility(View.VISIBLE);
		} else if (loanType == CalculatorRecord.LOAN_TYPE_BUSINESS) {
			llBlendLoanContainer.setVisibility(View.GONE);
			llLoanContainer.setVisibility(View.VISIBLE);
		} else if (loanType == CalculatorRecord.LOAN_TYPE_BLEND) {
			llBlendLoanContainer.setVisibility(View.VISIBLE);
			llLoanContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvCalculation:
				gotoCalculation();
				break;
			case R.id.tvReset:
                // Reset restores the same rate defaults as initData, but the term spinners keep
                // their current selections.
                nsBusinessLoanInterestRate.setSelectedIndex(BUSINESS_DEFAULT_INDEX);
                nsFundLoanInterestRate.setSelectedIndex(FUND_DEFAULT_INDEX);
                if (loanType == CalculatorRecord.LOAN_TYPE_BUSINESS) {
                    nsLoanInterestRate.setSelectedIndex(BUSINESS_DEFAULT_INDEX);
                    tvLoanInterestRate.setText(businessLoanRate.get(BUSINESS_DEFAULT_INDEX) + "%");
                } else if (loanType == CalculatorRecord.LOAN_TYPE_FUND) {
                    nsLoanInterestRate.setSelectedIndex(FUND_DEFAULT_INDEX);
                    tvLoanInterestRate.setText(fundLoanRate.get(FUND_DEFAULT_INDEX) + "%");
                } else if (loanType == CalculatorRecord.LOAN_TYPE_BLEND) {
                    tvBusinessLoanInterestRate.setText(businessLoanRate.get(BUSINESS_DEFAULT_INDEX) + "%");
                    tvFundLoanInterestRate.setText(fundLoanRate.get(FUND_DEFAULT_INDEX) + "%");
                }
                rbLoanInterest.setChecked(true);
				// With the amounts cleared, the next calculate attempt stops at the blank-amount
				// check until they are filled in again.
				etLoanAmount.setText("");
				etBusinessLoanAmount.setText("");
				etFundLoanAmount.setText("");
				break;
		}
	}

	/**
	 * Builds a record from the fields of the current type, setting only that type's amount and
	 * rate. It stops with a toast if a needed amount is blank.
	 */
	private void gotoCalculation() {
		CalculatorRecord calculatorRecord = new CalculatorRecord();
		if (loanType == CalculatorRecord.LOAN_TYPE_FUND) {

			if (TextUtils.isEmpty(etLoanAmount.getText().toString().trim())) {
				ToastUtil.showToast("请填写贷款金额!");
				return;
			}

			// Integer.valueOf throws NumberFormatException for text that is not a whole int, such
			// as "12.5" or a value above 2147483647. Only blank input is caught above.
			calculatorRecord.setFundLoanAmout(Integer.valueOf(etLoanAmount.getText().toString().trim()));

			int selectTerm = nsLoanTerm.getSelectedIndex();
			// Example: a selected term "30年" becomes "30" and is stored as 30.
			calculatorRecord.setLoanTerm(Integer.valueOf(terms.get(selectTerm).replace("年", "")));

			// The rate is taken from the label, so the stored text keeps its "%" suffix, as in
			// "3.25%".
			calculatorRecord.setFundLoanInterestRate(tvLoanInterestRate.getText().toString().trim());

		} else if (loanType == CalculatorRecord.LOAN_TYPE_BUSINESS) {

			if (TextUtils.isEmpty(etLoanAmount.getText().toString().trim())) {
				ToastUtil.showToast("请填写贷款金额!");
				return;
			}

			calculatorRecord.setBusinessLoanAmout(Integer.valueOf(etLoanAmount.getText().toString().trim()));

			int selectTerm = nsLoanTerm.getSelectedIndex();
			calculatorRecord.setLoanTerm(Integer.valueOf(terms.get(selectTerm).replace("年", "")));

			calculatorRecord.setBusinessLoanInterestRate(tvLoanInterestRate.getText().toString().trim());

		} else if (loanType == CalculatorRecord.LOAN_TYPE_BLEND) {

			// Blend mode needs both amounts, and either one being blank stops the calculation.
			if (TextUtils.isEmpty(etFundLoanAmount.getText().toString().trim()) || TextUtils.isEmpty(etBusinessLoanAmount.getText().toString().trim())) {
				ToastUtil.showToast("请填写贷款金额!");
				return;
			}

			calculatorRecord.setFundLoanAmout(Integer.valueOf(etFundLoanAmount.getText().toString().trim()));
			calculatorRecord.setBusinessLoanAmout(Integer.valueOf(etBusinessLoanAmount.getText().toString().trim()));

			// The blend term comes from nsBlendTerm, not nsLoanTerm, though both index the same
			// terms list.
			int selectTerm = nsBlendTerm.getSelectedIndex();
			calculatorRecord.setLoanTerm(Integer.valueOf(terms.get(selectTerm).replace("年", "")));

			calculatorRecord.setFundLoanInterestRate(tvFundLoanInterestRate.getText().toString().trim());
			calculatorRecord.setBusinessLoanInterestRate(tvBusinessLoanInterestRate.getText().toString().trim());

		}
		// If neither radio button is checked, the repayment type is left at the record's own
		// default.
		if (rbLoanInterest.isChecked()) {
			calculatorRecord.setRepayMentType(CalculatorRecord.TYPE_EQUEL_AMOUT_OF_INTEREST);
		} else if (rbLoanPrincipal.isChecked()) {
			calculatorRecord.setRepayMentType(CalculatorRecord.TYPE_EQUEL_AMOUT_OF_PRINCIPAL);
		}
		calculatorRecord.setLoanType(loanType);
		// The filled record is handed to ViewGT together with the host activity to open the detail
		// screen.
		ViewGT.gotoCalculationDetailActivity(getActivity(), calculatorRecord, true);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaches the kept rootView from its container so that the next onCreateView can attach
		// it to a new one.
		if (rootView != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
