/*
 * Shows a list of cost records in a RecyclerView, one row per record with a type icon, the type
 * text, the amount and the date. The adapter keeps the caller's list reference, so changes to that
 * list show only after the adapter is notified. Deletion is not done here: a tap on a row's delete
 * icon hands that row's record to the listener set through setOnItemDeleteListener, and any
 * removal is left to that listener.
 */
package com.zenbenex.qqyybfq.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.bean.CostRecord;

import java.util.List;

public class CostAdapter extends RecyclerView.Adapter<CostAdapter.CostViewHolder> {

    /**
     * Callback for the delete icon; it receives the record object itself, not its position.
     */
    public interface OnItemDeleteListener {
        void onDelete(CostRecord record);
    }

    private final Context context;
    private final List<CostRecord> dataList;
    /**
     * May stay null; delete taps then do nothing.
     */
    private OnItemDeleteListener deleteListener;

    public CostAdapter(Context context, List<CostRecord> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        this.deleteListener = listener;
    }

    @NonNull
    @Override
    public CostViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params are built for it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_cost_record, parent, false);
        return new CostViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CostViewHolder holder, int position) {
        CostRecord record = dataList.get(position);
        // These five type strings set an icon; any other clears the one a recycled row still
        // shows. getType() must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (record.getType()) {
            case "门票支出":
                holder.ivType.setImageResource(R.mipmap.hcyp_img114);
                break;
            case "餐饮支出":
                holder.ivType.setImageResource(R.mipmap.hcyp_img112);
                break;
            case "交通费":
                holder.ivType.setImageResource(R.mipmap.hcyp_img99);
                break;
            case "住宿费":
                holder.ivType.setImageResource(R.mipmap.hcyp_img113);
                break;
            case "其他费用":
                holder.ivType.setImageResource(R.mipmap.hcyp_img115);
                break;
            default:
                holder.ivType.setImageDrawable(null);
                break;
        }
        holder.tvType.setText(record.getType());
        // Shows two decimals after a yuan sign, for example 12.5 becomes " ¥ 12.50"; the default
        // locale is used, so the decimal separator can differ.
        holder.tvAmount.setText(String.format(" ¥ %.2f", record.getAmount()));
        holder.tvDate.setText(record.getDate());

        // 点击删除按钮
        holder.ivDelete.setOnClickListener(v -> {
            if (deleteListener != null) {
                deleteListener.onDelete(record);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the row's views once, when the row is created, so binding does not search the view
     * tree each time.
     */
    static class CostViewHolder extends RecyclerView.ViewHolder {
        ImageView ivType, ivDelete;
        TextView tvType, tvAmount, tvDate;

        public CostViewHolder(@NonNull View itemView) {
            super(itemView);
            ivType = itemView.findViewById(R.id.iv_type);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            tvType = itemView.findViewById(R.id.tv_type);
            tvAmount = itemView.findViewById(R.id.tv_amount);
            tvDate = itemView.findViewById(R.id.tv_date);
        }
    }
}
