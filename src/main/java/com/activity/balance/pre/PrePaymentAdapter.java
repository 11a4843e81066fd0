/*
 * Shows prepaid shop orders as list rows, filling each row from one CustomForm with its number,
 * shop, amount, pv, date and delivery mode. Tapping a row or its pay button opens
 * OrderDetailActivity with the form under "from" and status "1", and the logistics button opens
 * LogisticsActivity. Confirming receipt records the row's position, builds request 1005 with a
 * JSON order form from CustomFormService, and runs it through FormAsyncTask with the fragment.
 * remove() then drops the item at that recorded position, so it belongs after a confirm and before
 * the list is reordered or replaced.
 */
package com.activity.balance.pre;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.activity.CommonActivity;
import com.activity.balance.OrderDetailActivity;
import com.activity.balance.UnPaymentDetailActivity;
import com.activity.balance.logistics.LogisticsActivity;
import com.activity.schedule.CommonFragment;
import com.http.BaseRequest;
import com.http.CustomFormService;
import com.http.task.FormAsyncTask;
import com.talvarel.sansheng.R;
import com.sansheng.model.CustomForm;
import com.util.AESOperator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrePaymentAdapter extends BaseAdapter {
    private CommonActivity activity;
    private LayoutInflater layoutInflater;
    /**
     * Starts empty; getCount counts a null list as zero rows, but bindView and remove index into
     * it directly.
     */
    private List<CustomForm> balance;
    private Uihandler uihandler;
    CommonFragment fragment;
    private boolean shopMode;
    /**
     * Used only to build the order JSON sent when receipt is confirmed.
     */
    CustomFormService formService=new CustomFormService();

    /**
     * The inflater comes from the activity; the fragment is handed to FormAsyncTask when receipt
     * is confirmed.
     */
    public PrePaymentAdapter(CommonActivity a, CommonFragment cf,boolean shopMode) {
        activity = a;
        fragment=cf;
        uihandler = new Uihandler();
        layoutInflater = a.getLayoutInflater();
        balance = new ArrayList<CustomForm>();
        this.shopMode=shopMode;

    }

    /**
     * Returns the live list, so a caller's edits appear after the next refresh.
     */
    public List<CustomForm> getBalance() {
        return balance;
    }

    /**
     * Replaces the list by reference without a refresh; callers call notifyDataSetChanged
     * themselves.
     */
    public void setBalance(List<CustomForm> balance) {
        this.balance = balance;
    }

    @Override
    public int getCount() {
        return balance == null ? 0 : balance.size();
    }

    @Override
    public Object getItem(int p) {
        return null;
    }

    @Override
    public long getItemId(int p) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the text of its last item, so bindView sets every field, a null
        // value as empty.
        if (convertView == null)
            convertView = layoutInflater.inflate(R.layout.layout_balance_prepayment,
                    null);
        this.bindView(convertView, position);

        return convertView;
    }

    // Position of the item whose receipt was last confirmed; used by remove()
    public int currentP;

    /**
     * Each call installs new listeners that capture this position's form, so a recycled row never
     * acts on the item it showed before.
     */
    public void bindView(View v, final int position) {
        final CustomForm bl = balance.get(position);
        View layoutView=v.findViewById(R.id.Layout);
        layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                    Log.e("debug","click");
                    Log.e("debug","click");
                    // An empty order number or an id of "-1" marks an order that cannot be acted
                    // on; the pay and receipt buttons use the same guard.
                    if(bl.getBalanceno().equals("")||bl.getBalanceid().equals("-1")){
                        Toast.makeText(activity,"报单编号错误，无法执行此操作",Toast.LENGTH_LONG).show();
                    }else{
                    // Same screen the pay button opens, but with the shop-prepay action set so the
                    // detail screen can tell the entry point apart.
                    Intent intent = new Intent(activity, OrderDetailActivity.class);
                    intent.setAction(UnPaymentDetailActivity.ACTION_SHOP_PREPAY);
                    Bundle b = new Bundle();
                    b.putSerializable("from", bl);
                    b.putString("status", "1");
                    intent.putExtras(b);
                    activity.startActivity(intent);
                }

            }
        });

        TextView tvBalanceno = (TextView) v
                .findViewById(R.id.Tv_Balanceno);
        TextView tvShopno = (TextView) v.findViewById(R.id.Tv_Shopno);
        TextView tvAllmoney = (TextView) v.findViewById(R.id.Tv_Allmoney);
        TextView tvAllPv = (TextView) v.findViewById(R.id.Tv_AllPv);
        TextView Tv_BalanceTitme = (TextView) v
                .findViewById(R.id.Tv_BalanceTitme);
        TextView Tv_SHFS = (TextView) v.findViewById(R.id.Tv_SHFS);
        Button btn_TiHuo = (Button) v.findViewById(R.id.btn_TiHuo);
        Button btn_wuliu = (Button) v.findViewById(R.id.btn_wuliu);
        btn_wuliu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, LogisticsActivity.class);
                Bundle bundle = new Bundle();
                // Both values travel in a nested bundle stored under the extra key "logistice"
                // rather than as top-level extras.
                bundle.putString("logistics",bl.getLogistics());
                bundle.putString("logiscode",bl.getLogiscode());
                intent.putExtra("logistice", bundle);
                activity.startActivity(intent);
            }
        });
        btn_TiHuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bl.getBalanceno().equals("")||bl.getBalanceid().equals("-1")){
                    Toast.makeText(activity,"报单编号错误，无法执行此操作",Toast.LENGTH_LONG).show();
                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("确认收货？");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Written when the user confirms, not when the dialog opens, so a
                            // cancelled dialog leaves currentP and the fragment's index untouched;
                            // every confirm in any row overwrites this shared static.
                            currentP=position;
                            PrepaymentFragment.index=position;
                            // Request code 1005 is built with the user id already attached, then
                            // the order's id, number and user id are added.
                            BaseRequest requert =activity.createRequestWithUserId(1005);
                            requert.add("balanceid",bl.getBalanceid());
                            requert.add("balanceno", bl.getBalanceno());
                            requert.add("userid",activity.getUserId_2());

                            Map<String, String> params = new HashMap<String, String>();

                            // The form's user id is AES-encrypted here, while the plain balance id
                            // goes in as "orderid" and showid is left empty.
                            params.put("userid", AESOperator.getInstance().encrypt(bl.getUserid()+""));
                            params.put("orderid", bl.getBalanceid());
                            params.put("balanceno", bl.getBalanceno());
                            params.put("showid","");
                            // The resulting JSON rides inside the request under "oderprlist" next
                            // to the plain ids added above.
                            String formJson=formService.tihuoFormDetail(params);
                            Log.i("balanceAdapter",formJson);
                            requert.add("oderprlist",formJson);

                            (new FormAsyncTask(null,fragment)).execute(requert);
                        }
                    });
                    // Cancel does nothing beyond closing the dialog, so no request is sent and no
                    // position is recorded.
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                }

            }
        });
        if (bl.getDate() != null) {
            Tv_BalanceTitme.setText(bl.getDate());
        } else
            Tv_BalanceTitme.setText("");
        // Any fhtype other than "0" or "1", for example "2", is shown as self-pickup.
        if (bl.getFhtype().equals("0")) {
            Tv_SHFS.setText("家居收货");
        } else if (bl.getFhtype().equals("1")) {
            Tv_SHFS.setText("店长代收");
        } else
            Tv_SHFS.setText("自提");

        if (bl.getBalanceno() != null) {
            tvBalanceno.setText(bl.getBalanceno());
        } else
            tvBalanceno.setText("");
        if (bl.getShopno() != null) {
            tvShopno.setText(bl.getShopno());
        } else
            tvShopno.setText("");
        // A value of "120" shows as ￥120; likewise allpv "30" below shows as 30pv.
        if (bl.getAllmoney() != null) {
            tvAllmoney.setText("￥" + bl.getAllmoney());
        } else
            tvAllmoney.setText("");
        if (bl.getAllpv() != null) {
            tvAllPv.setText(bl.getAllpv() + "pv");
        } else
            tvAllPv.setText("");
        // Opens the same detail screen as the row tap but without setting an action on the intent.
        Button btnPay= (Button) v.findViewById(R.id.BtnPay);
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("debug","click");
                if(bl.getBalanceno().equals("")||bl.getBalanceid().equals("-1")){
                    Toast.makeText(activity,"报单编号错误，无法执行此操作",Toast.LENGTH_LONG).show();
                }else {
                    Intent intent = new Intent(activity, OrderDetailActivity.class);
                    Bundle b = new Bundle();
                    b.putSerializable("from", bl);
                    b.putString("status", "1");
                    intent.putExtras(b);
                    activity.startActivity(intent);
                }
            }
        });

    }

    /**
     * Takes the item at the last confirmed position and removes it by object, which drops the
     * first element equal to it; confirming row 2 and then calling this removes the third item.
     * currentP must still be inside the list, and the caller refreshes the view afterwards.
     */
    public void remove() {
        CustomForm cf= balance.get(currentP);
        balance.remove(cf);
    }

    /**
     * dispatchMessage is overridden with an empty body, so any message sent to this handler is
     * discarded before handleMessage or a posted callback can run.
     */
    class Uihandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {

        }
    }


}
