// Stand-in for GroupedRecyclerViewAdapter (holder.BaseViewHolder): the library is not served by Maven
// Central. The view holder of every header, footer and child row.
package com.donkingliang.groupedadapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T get(int viewId) {
        return (T) itemView.findViewById(viewId);
    }
}
