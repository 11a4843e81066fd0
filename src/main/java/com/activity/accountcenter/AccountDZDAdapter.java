/*
 * Adapts a list of AccountDZD statements to rows showing pay number, pay time and amount. The list
 * is handed in by setList and may be null, which counts as zero rows; after replacing it the
 * caller must call notifyDataSetChanged, as AccountDZDActivity does. getView inflates a row only
 * when no recycled view is given and caches its three TextViews in a ViewHolder tag, which
 * bindView fills.
 */
package com.activity.accountcenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvarel.sansheng.R;
import com.sansheng.model.AccountDZD;

import java.util.List;

public class AccountDZDAdapter extends BaseAdapter {
    List<AccountDZD> list;
    Context mContext;
    LayoutInflater layoutInflater;

    public AccountDZDAdapter(Context context) {
        mContext = context;
        // The inflater is fetched once from the context and reused for every row.
        layoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<AccountDZD> getList() {
        return list;
    }

    public void setList(List<AccountDZD> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder = new ViewHolder();
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_accountadapter, null);
            vHolder.tvPayNo = (TextView) convertView.findViewById(R.id.tvPayNo);
            vHolder.tvPayTime = (TextView) convertView.findViewById(R.id.tvPayTime);
            vHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            convertView.setTag(vHolder);
        }
        // Reading the holder back from the tag gives recycled rows their cached TextViews; the
        // holder made above is only used for freshly inflated rows.
        vHolder = (ViewHolder) convertView.getTag();
        bindView(vHolder, position);
        return convertView;
    }

    private void bindView(ViewHolder vHolder, int position) {
        AccountDZD accountDZD = list.get(position);

        // A null number is shown empty and a null amount as ￥0, so no recycled row keeps the
        // text of another statement.
        if (accountDZD.getPayno() != null)
            vHolder.tvPayNo.setText(accountDZD.getPayno());
        else
            vHolder.tvPayNo.setText("");
        vHolder.tvPayTime.setText(accountDZD.getPaytime());
        if (accountDZD.getPaymoney() != null)
            vHolder.tvPrice.setText("￥" + accountDZD.getPaymoney());
        else
            vHolder.tvPrice.setText("￥0");

    }

    public class ViewHolder {
        public TextView tvPayNo, tvPayTime, tvPrice;
    }
}
