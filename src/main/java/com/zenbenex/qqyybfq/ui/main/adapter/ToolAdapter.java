/*
 * Shows a list of ToolBean entries as rows of the item_tool layout, each with a name and an icon
 * resource, and reports row taps to one registered listener by adapter position. The constructor
 * keeps the caller's list reference, so a caller that changes that list must notify the adapter
 * itself.
 */
package com.zenbenex.qqyybfq.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.bean.ToolBean;

import java.util.List;

/**
 * 工具列表适配器
 */
public class ToolAdapter extends RecyclerView.Adapter<ToolAdapter.ToolViewHolder> {
    private Context context;
    private List<ToolBean> toolList;
    private OnItemClickListener onItemClickListener;

    /**
     * Stores the given list without copying it; a null list is allowed and shows zero rows.
     */
    public ToolAdapter(Context context, List<ToolBean> toolList) {
        this.context = context;
        this.toolList = toolList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public ToolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tool, parent, false);
        return new ToolViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ToolViewHolder holder, int position) {
        ToolBean tool = toolList.get(position);
        if (tool == null) {
            return;
        }
        
        holder.tvToolName.setText(tool.getName());
        holder.ivToolIcon.setImageResource(tool.getIconResId());
        
        // The listener is set again on each bind because holders are recycled, so a reused row
        // reports its new position; with no listener registered, taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return toolList != null ? toolList.size() : 0;
    }

    /**
     * Looks up both child views once when the holder is created, so binding a row does no
     * view-tree search.
     */
    static class ToolViewHolder extends RecyclerView.ViewHolder {
        ImageView ivToolIcon;
        TextView tvToolName;

        public ToolViewHolder(View itemView) {
            super(itemView);
            ivToolIcon = itemView.findViewById(R.id.iv_tool_icon);
            tvToolName = itemView.findViewById(R.id.tv_tool_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
