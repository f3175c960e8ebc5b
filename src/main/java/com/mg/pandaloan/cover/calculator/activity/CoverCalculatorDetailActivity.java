/*
 * Shows the month-by-month repayment schedule of one loan record and lets the user save or delete
 * that record. The record and a create flag arrive as intent extras. initData reads them, picks
 * equal-installment or equal-principal math, appends one row per month to the list handed to the
 * adapter and passes three summary figures to the header view. initView must run before initData,
 * because the calculations write into tvOption, headView, datalist and adapter, which initView
 * creates. The option button then saves to or deletes from the LitePal store on a worker thread,
 * posts a RefreshEvent on success and closes the screen.
 */
package com.mg.pandaloan.cover.calculator.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.develop.baselibrary.widget.recycle.HorizontalDividerItemDecoration;
import com.develop.baselibrary.widget.recycle.WrapRecyclerView;
import com.mg.pandaloan.R;
import com.mg.pandaloan.base.BaseActivity;
import com.mg.pandaloan.cover.adapter.CoverRepaymentListAdapter;
import com.mg.pandaloan.cover.calculator.model.CalculatorRecord;
import com.mg.pandaloan.cover.calculator.model.EachPeriodRepayment;
import com.mg.pandaloan.cover.calculator.view.CoverCalculatorHeadView;
import com.mg.pandaloan.event.RefreshEvent;
import com.mg.pandaloan.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class CoverCalculatorDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * True when the screen was opened to save a new record, false when it shows a stored one. It
     * picks both the button label and whether onClick saves or deletes.
     */
    boolean isCreate;

    /**
     * Deserialized from the intent in initData and expected to be present there. Every calculation
     * reads from it, and save or delete acts on this same object.
     */
    CalculatorRecord calculatorRecord;
    TextView tvTitle, tvOption;
    ImageButton ib_back;
    WrapRecyclerView wrvCalculation;
    CoverRepaymentListAdapter adapter;
    /**
     * The same list object is given to the adapter in initView. The calculation methods only
     * append to it and then call notifyDataSetChanged.
     */
    List<EachPeriodRepayment> datalist;
    /**
     * Receives the per-month figure, total interest and total repayment through updateLoanInfo,
     * computed alongside the rows.
     */
    CoverCalculatorHeadView headView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cover_calculation_detail;
    }

    @Override
    public void initView() {
        tvTitle=findViewById(R.id.tvTitle);
        ib_back=findViewById(R.id.ib_back);
        ib_back.setOnClickListener(this);
        tvOption=findViewById(R.id.tvOption);
        tvOption.setOnClickListener(this);

        wrvCalculation=findViewById(R.id.wrvCalculation);

        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        wrvCalculation.setLayoutManager(layoutManager);
        wrvCalculation.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Created before the adapter so both refer to one list. It stays empty until initData
        // fills it.
        datalist=new ArrayList<>();
        adapter=new CoverRepaymentListAdapter(this,datalist);

        // Inflated with a null parent, so the layout_ attributes on the root of this layout are
        // not applied at inflation time.
        headView=(CoverCalculatorHeadView)LayoutInflater.from(this).inflate(R.layout.cover_calculator_head_view,null);
        wrvCalculation.addHeaderView(headView);
        wrvCalculation.setAdapter(adapter);
        // The divider thickness comes from dimen_half and is cast to int, which truncates any
        // fractional pixels.
        wrvCalculation.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(R.color.view_background_color).size((int) getResources().getDimension(R.dimen.dimen_half)).build());
    }

    @Override
    public void initData() {
        // A missing isCreate extra defaults to false, so the screen then acts as a view of a
        // stored record with a delete button.
        calculatorRecord=(CalculatorRecord)getIntent().getSerializableExtra("calculatorRecord");
        isCreate=getIntent().getBooleanExtra("isCreate",false);
        if(isCreate){
            tvOption.setText("保存");
        }else{
            tvOption.setText("删除");
        }

        //根据等额本金和等额本息计算各期的明细数据
        if(calculatorRecord.getRepayMentType()==CalculatorRecord.TYPE_EQUEL_AMOUT_OF_INTEREST){
            /**
             * 等额本息  每月还款固定金额
             * 月度利息为上月剩余本金 * 贷款利率/12
             * 月度本金为  每月还款额 - 月度利息
             * 月度还款额 = 贷款本金 * 月利率 * （1+月利率）^贷款期限年数*12/ [ (1+月利率)^贷款期限年数*12-1]
             *
             */
            calculatorEqualAmountOfInterest(calculatorRecord);
        }else if(calculatorRecord.getRepayMentType()==CalculatorRecord.TYPE_EQUEL_AMOUT_OF_PRINCIPAL){
            /**
             * 等额本金  月度偿还固定金额
             * 月度利息为上月剩余本金 * 贷款利率/12
             * 利息总额为  （贷款期限年数*12+1） * 贷款本金 *月度利率 /2
             * 还款总额 = 利息总额 +  贷款本金
             */
            calculatorEqualAmountOfPrincipal(calculatorRecord);
        }
    }

    /**
     * Equal-principal schedule: principal is split evenly over term*12 months, and each month's
     * interest is charged on what remains before that month's payment, so totals fall month by
     * month. Example with a stored amount of 12, a rate string of "12%" and a one-year term:
     * principal is 120000, the monthly rate is 0.01 and the monthly principal is 10000. Month 0
     * pays 1200 interest for a total of 11200, month 1 pays 1100 for a total of 11100, and the
     * header's interest total is 13*120000*0.01/2 = 7800.
     */
    private void calculatorEqualAmountOfPrincipal(CalculatorRecord calculatorRecord) {

        // Only a loan type equal to one of the three constants produces rows. Any other value
        // leaves datalist empty and skips the header update, but still reaches
        // notifyDataSetChanged.
        if(CalculatorRecord.LOAN_TYPE_FUND==calculatorRecord.getLoanType()){
            //公积金 LoanType为1
            double rate=Double.valueOf(calculatorRecord.getFundLoanInterestRate().replace("%",""))/100/12;//月度利率
            // The rate just read has its percent sign stripped and is divided by 100 and by 12 to
            // give a monthly fraction, so "4.9%" becomes about 0.004083. A string Double.valueOf
            // cannot parse throws NumberFormatException. The stored amount is multiplied by 10000
            // to get the principal used in every formula.
            double eachMonthFundAmount=calculatorRecord.getFundLoanAmout()*10000.0/(calculatorRecord.getLoanTerm()*12);//每次偿还的本金总数
            //利息总额=（贷款期限年数*12+1） * 贷款本金 *月度利率 /2
            double accumulatedInterest=(calculatorRecord.getLoanTerm()*12+1)*calculatorRecord.getFundLoanAmout()*10000*rate/2;
            // The closed-form interest total equals the sum of the monthly interest rows, an
            // arithmetic series r*P*(n+1)/2 over n months. The last figure is the principal plus
            // that interest.
            headView.updateLoanInfo(calculatorRecord,eachMonthFundAmount,accumulatedInterest,calculatorRecord.getFundLoanAmout()*10000+accumulatedInterest);
            // One row per month, where i counts the payments already made before this month.
            for(int i=0;i<calculatorRecord.getLoanTerm()*12;i++){
                EachPeriodRepayment eachPeriodRepayment =new EachPeriodRepayment();
                // Month 0 has its own branch, but it yields the same value as the general formula
                // with i = 0.
                if(i==0){
                    eachPeriodRepayment.setTotalAmout(calculatorRecord.getFundLoanAmout()*10000*rate+eachMonthFundAmount);
                }else{
                    eachPeriodRepayment.setTotalAmout((calculatorRecord.getFundLoanAmout()*10000-i*eachMonthFundAmount)*rate+eachMonthFundAmount);
                }

                // Interest is charged on the balance left after i equal principal payments.
                double eachMonthFundInterestAmount=(calculatorRecord.getFundLoanAmout()*10000-i*eachMonthFundAmount)*rate;
                eachPeriodRepayment.setInterestAmout(eachMonthFundInterestAmount);
                eachPeriodRepayment.setPrincipalAmout(eachMonthFundAmount);
                datalist.add(eachPeriodRepayment);
            }
        }else if(CalculatorRecord.LOAN_TYPE_BUSINESS==calculatorRecord.getLoanType()){
            //商业贷款 LoanType为2
            double rate=Double.valueOf(calculatorRecord.getBusinessLoanInterestRate().replace("%",""))/100/12;//月度利率
            // Same steps as the fund branch, using only the business amount and the business rate
            // string.
            double eachMonthBusinessAmount=calculatorRecord.getBusinessLoanAmout()*10000.0/(calculatorRecord.getLoanTerm()*12);//每次偿还的本金总数
            //利息总额=（贷款期限年数*12+1） * 贷款本金 *月度利率 /2
            double accumulatedInterest=(calculatorRecord.getLoanTerm()*12+1)*calculatorRecord.getBusinessLoanAmout()*10000*rate/2;
            headView.updateLoanInfo(calculatorRecord,eachMonthBusinessAmount,accumulatedInterest,accumulatedInterest+calculatorRecord.getBusinessLoanAmout()*10000);
            for(int i=0;i<calculatorRecord.getLoanTerm()*12;i++){
                EachPeriodRepayment eachPeriodRepayment =new EachPeriodRepayment();
                if(i==0){
                    eachPeriodRepayment.setTotalAmout(calculatorRecord.getBusinessLoanAmout()*10000*rate+eachMonthBusinessAmount);
                }else{
                    eachPeriodRepayment.setTotalAmout((calculatorRecord.getBusinessLoanAmout()*10000-i*eachMonthBusinessAmount)*rate+eachMonthBusinessAmount);
                }

                double eachMonthBussinessInterestAmount=(calculatorRecord.getBusinessLoanAmout()*10000-i*eachMonthBusinessAmount)*rate;
                eachPeriodRepayment.setInterestAmout(eachMonthBussinessInterestAmount);
                eachPeriodRepayment.setPrincipalAmout(eachMonthBusinessAmount);
                datalist.add(eachPeriodRepayment);
            }
        }else if(CalculatorRecord.LOAN_TYPE_BLEND==calculatorRecord.getLoanType()){

            // Combined loan: the fund and business parts are each computed as in the branches
            // above, each with its own rate. Every header figure and row value is the sum of the
            // two parts, and both parts share the loan term, so their months line up.
            double rate=Double.valueOf(calculatorRecord.getFundLoanInterestRate().replace("%",""))/100/12;//月度利率
            double eachMonthFundAmount=calculatorRecord.getFundLoanAmout()*10000.0/(calculatorRecord.getLoanTerm()*12);//每次偿还的本金总数
            //利息总额=（贷款期限年数*12+1） * 贷款本金 *月度利率 /2
            double fundAccumulatedInterest=(calculatorRecord.getLoanTerm()*12+1)*calculatorRecord.getFundLoanAmout()*10000*rate/2;

            double businessrate=Double.valueOf(calculatorRecord.getBusinessLoanInterestRate().replace("%",""))/100/12;//月度利率
            double eachMonthBusinessAmount=calculatorRecord.getBusinessLoanAmout()*10000.0/(calculatorRecord.getLoanTerm()*12);//每次偿还的本金总数
            double businessAccumulatedInterest=(calculatorRecord.getLoanTerm()*12+1)*calculatorRecord.getBusinessLoanAmout()*10000*businessrate/2;
            //总利息额=（公积金贷款利息+商业贷款利息）
            headView.updateLoanInfo(calculatorRecord,eachMonthFundAmount+eachMonthBusinessAmount,fundAccumulatedInterest+businessAccumulatedInterest,
                    calculatorRecord.getFundLoanAmout()*10000+fundAccumulatedInterest+businessAccumulatedInterest+calculatorRecord.getBusinessLoanAmout()*10000);
            for(int i=0;i<calculatorRecord.getLoanTerm()*12;i++){
                EachPeriodRepayment eachPeriodRepayment =new EachPeriodRepayment();
                if(i==0){
                    // In month 0 both balances are still whole, so each part's interest is its
                    // full principal times its own monthly rate.
                    eachPeriodRepayment.setTotalAmout(calculatorRecord.getFundLoanAmout()*10000*rate+eachMonthFundAmount+eachMonthBusinessAmount+calculatorRecord.getBusinessLoanAmout()*10000*businessrate);
                }else{
                    double fundEachTotalAmout=eachMonthFundAmount+(calculatorRecord.getFundLoanAmout()*10000-i*eachMonthFundAmount)*rate;//公积金每月还款金额
                    double busniessEachTotalAmout=(eachMonthBusinessAmount+(calculatorRecord.getBusinessLoanAmout()*10000-i*eachMonthBusinessAmount)*businessrate);//商业贷款每月还款
                    eachPeriodRepayment.setTotalAmout(fundEachTotalAmout+busniessEachTotalAmout);
                }

                //每期利息=期初剩余本金*月度利率
                double eachMonthFundInterestAmount=(calculatorRecord.getFundLoanAmout()*10000-i*eachMonthFundAmount)*rate;
                // Both parts repay a fixed principal each month, so the row's principal stays
                // constant while its interest and total fall.
                double eachMonthBussinessInterestAmount=(calculatorRecord.getBusinessLoanAmout()*10000-i*eachMonthBusinessAmount)*businessrate;
                eachPeriodRepayment.setInterestAmout(eachMonthFundInterestAmount+eachMonthBussinessInterestAmount);
                eachPeriodRepayment.setPrincipalAmout(eachMonthFundAmount+eachMonthBusinessAmount);
                datalist.add(eachPeriodRepayment);
            }

        }
        // Runs once after whichever branch filled datalist, so all rows are redrawn together.
        adapter.notifyDataSetChanged();
    }

    /**
     * 根据贷款信息计算月度利息
     */
    public void calculatorEqualAmountOfInterest(CalculatorRecord calculatorRecord) {

        // Equal-installment schedule: every month pays the same M = P*r*(1+r)^n/((1+r)^n-1) for n
        // = term*12 months. The interest for month i is r times the balance after i payments,
        // written in closed form as (P*r - M)*(1+r)^i + M. Example with principal 120000, r = 0.01
        // and n = 12: M is about 10661.86. Month 0 has 1200 interest and 9461.86 principal, and
        // month 1 has about 1105.38 interest. Total repayment 12*M is about 127942.3, so total
        // interest is about 7942.3.
        if(CalculatorRecord.LOAN_TYPE_FUND==calculatorRecord.getLoanType()){
            //公积金 LoanType为1
            double rate=Double.valueOf(calculatorRecord.getFundLoanInterestRate().replace("%",""))/100/12;//月息

            // The term is stored in years, so both the exponent and the loop bound use term*12
            // months.
            double eachMonthFundAmount=calculatorRecord.getFundLoanAmout()*10000*rate*Math.pow((1+rate),calculatorRecord.getLoanTerm()*12)/(Math.pow((1+rate),calculatorRecord.getLoanTerm()*12)-1);
            //总利息额=月供额*贷款期限年数*12-公积金贷款额
            headView.updateLoanInfo(calculatorRecord,eachMonthFundAmount,calculatorRecord.getLoanTerm()*eachMonthFundAmount*12-calculatorRecord.getFundLoanAmout()*10000,calculatorRecord.getLoanTerm()*eachMonthFundAmount*12);
            for(int i=0;i<calculatorRecord.getLoanTerm()*12;i++){
                EachPeriodRepayment eachPeriodRepayment =new EachPeriodRepayment();
                //月度利息=(贷款本金*月息-月供额)*(1+月息)^i+月供额
                double eachMonthFundInterestAmount=(calculatorRecord.getFundLoanAmout()*10000*rate-eachMonthFundAmount)*Math.pow((1+rate),i)+eachMonthFundAmount;
                eachPeriodRepayment.setTotalAmout(eachMonthFundAmount);
                eachPeriodRepayment.setInterestAmout(eachMonthFundInterestAmount);
                // The principal share is the rest of the fixed payment, so it grows while the
                // interest shrinks. Across all rows it adds up to the scaled loan amount.
                eachPeriodRepayment.setPrincipalAmout(eachMonthFundAmount-eachMonthFundInterestAmount);
                datalist.add(eachPeriodRepayment);
            }
        }else if(CalculatorRecord.LOAN_TYPE_BUSINESS==calculatorRecord.getLoanType()){
            //商业贷款 LoanType为2
            double rate=Double.valueOf(calculatorRecord.getBusinessLoanInterestRate().replace("%",""))/100/12;//月息

            // Same as the fund branch for the business amount and rate. The header call comes
            // after the loop here, and its arguments do not use the rows.
            double eachMonthBusinessAmount=calculatorRecord.getBusinessLoanAmout()*10000*rate*Math.pow((1+rate),calculatorRecord.getLoanTerm()*12)/(Math.pow((1+rate),calculatorRecord.getLoanTerm()*12)-1);
            for(int i=0;i<calculatorRecord.getLoanTerm()*12;i++){
                EachPeriodRepayment eachPeriodRepayment =new EachPeriodRepayment();
                double eachMonthBusinessInterestAmount=(calculatorRecord.getBusinessLoanAmout()*10000*rate-eachMonthBusinessAmount)*Math.pow((1+rate),i)+eachMonthBusinessAmount;
                eachPeriodRepayment.setTotalAmout(eachMonthBusinessAmount);
                eachPeriodRepayment.setInterestAmout(eachMonthBusinessInterestAmount);
                eachPeriodRepayment.setPrincipalAmout(eachMonthBusinessAmount-eachMonthBusinessInterestAmount);
                datalist.add(eachPeriodRepayment);
            }
            //总利息额=月供额*贷款期限年数*12-商业贷款额
            headView.updateLoanInfo(calculatorRecord,eachMonthBusinessAmount,calculatorRecord.getLoanTerm()*eachMonthBusinessAmount*12-calculatorRecord.getBusinessLoanAmout()*10000,12*(calculatorRecord.getLoanTerm()*eachMonthBusinessAmount));

        }else if(CalculatorRecord.LOAN_TYPE_BLEND==calculatorRecord.getLoanType()){
            //组合贷款 LoanType为3
            double fundRate=Double.valueOf(calculatorRecord.getFundLoanInterestRate().replace("%",""))/100/12;//月息

            // Each part gets its own fixed payment from its own rate over the shared term. Their
            // sum is also constant, so every combined row has the same total.
            double eachMonthFundAmount=calculatorRecord.getFundLoanAmout()*10000*fundRate*Math.pow((1+fundRate),calculatorRecord.getLoanTerm()*12)/(Math.pow((1+fundRate),calculatorRecord.getLoanTerm()*12)-1);

            double businessRate=Double.valueOf(calculatorRecord.getBusinessLoanInterestRate().replace("%",""))/100/12;//月息

            double eachMonthBusinessAmount=calculatorRecord.getBusinessLoanAmout()*10000*businessRate*Math.pow((1+businessRate),calculatorRecord.getLoanTerm()*12)/(Math.pow((1+businessRate),calculatorRecord.getLoanTerm()*12)-1);

            // Total interest adds each part's n*M minus its scaled principal, and total repayment
            // adds both parts' n*M.
            headView.updateLoanInfo(calculatorRecord,eachMonthFundAmount+eachMonthBusinessAmount,
                    calculatorRecord.getLoanTerm()*eachMonthFundAmount*12-calculatorRecord.getFundLoanAmout()*10000+calculatorRecord.getLoanTerm()*eachMonthBusinessAmount*12-calculatorRecord.getBusinessLoanAmout()*10000
                    ,calculatorRecord.getLoanTerm()*eachMonthFundAmount*12+calculatorRecord.getLoanTerm()*eachMonthBusinessAmount*12);
            for(int i=0;i<calculatorRecord.getLoanTerm()*12;i++){
                EachPeriodRepayment eachPeriodRepayment =new EachPeriodRepayment();
                double eachMonthFundInterestAmount=(calculatorRecord.getFundLoanAmout()*10000*fundRate-eachMonthFundAmount)*Math.pow((1+fundRate),i)+eachMonthFundAmount;
                double eachMonthBusinessInterestAmount=(calculatorRecord.getBusinessLoanAmout()*10000*businessRate-eachMonthBusinessAmount)*Math.pow((1+businessRate),i)+eachMonthBusinessAmount;

                eachPeriodRepayment.setTotalAmout(eachMonthFundAmount+eachMonthBusinessAmount);
                eachPeriodRepayment.setInterestAmout(eachMonthFundInterestAmount+eachMonthBusinessInterestAmount);
                // Each part's payment minus its interest, summed, which equals the combined
                // payment minus the combined interest.
                eachPeriodRepayment.setPrincipalAmout(eachMonthFundAmount-eachMonthFundInterestAmount+eachMonthBusinessAmount-eachMonthBusinessInterestAmount);
                datalist.add(eachPeriodRepayment);
            }
        }

        // Runs once after whichever branch filled datalist. If no branch matched, the list stays
        // empty.
        adapter.notifyDataSetChanged();
    }

    /**
     * Handles the two views registered in initView. What the option button does depends on
     * isCreate, which is read in initData.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.tvOption:
                if(isCreate){
                    creteRecord();
                }else{
                    deleteRecord();
                }

                break;
        }
    }

    private void creteRecord() {

        // The database write runs off the main thread. Toasts and finish are posted back with
        // runOnUiThread. The button stays disabled while a save runs, so a record is saved once.
        tvOption.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The timestamp is set just before saving, so the stored record carries the time
                // of the save.
                calculatorRecord.setTime(System.currentTimeMillis());
                boolean result=calculatorRecord.save();
                if(result){
                    // Posted from the worker thread, before the toast and finish are queued on the
                    // main thread.
                    EventBus.getDefault().post(new RefreshEvent());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast("保存成功");
                            finish();
                        }
                    });

                }else{
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast("保存失败");
                            // The button is re-enabled only on failure so the user can retry. On
                            // success the screen finishes with the button still disabled.
                            tvOption.setEnabled(true);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Deletes the stored row by the record's id on a worker thread. DataSupport.delete returns the
     * number of rows removed, and only a count of exactly 1 counts as success. Any other count
     * shows the failure toast and keeps the screen open.
     */
    private void deleteRecord() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int result=DataSupport.delete(CalculatorRecord.class,calculatorRecord.getId());
                if(result==1){
                    // As with saving, the event is posted from the worker thread before the toast
                    // and finish run on the main thread.
                    EventBus.getDefault().post(new RefreshEvent());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast("删除成功");
                            finish();
                        }
                    });

                }else{
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast("删除失败");
                        }
                    });
                }

            }
        }).start();
    }

    /**
     * Only delegates to the default back behavior, which closes the screen. The ib_back button
     * reaches it through onClick.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Adds no teardown of its own beyond the base class.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
