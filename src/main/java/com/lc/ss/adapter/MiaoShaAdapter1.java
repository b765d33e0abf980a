/*
 * Backs a RecyclerView whose rows are MiaoShaView instances created in code rather than from a
 * layout. Each bind hands the MiaoSha at that position to the row view, which renders it itself.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lc.ss.model.MiaoSha;
import com.lc.ss.view.MiaoShaView;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public class MiaoShaAdapter1 extends RecyclerView.Adapter<MiaoShaAdapter1.ViewHolder> {
    private List<MiaoSha> list = new ArrayList<>();
    private Context context;

    public MiaoShaAdapter1(Context context, List<MiaoSha> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is built with the adapter's context and passed through the scaling helper; the
        // result is cast back to MiaoShaView, so the helper must return the same view it was
        // given.
        MiaoShaView miaoShaView = (MiaoShaView) ScaleScreenHelperFactory.getInstance().loadViewGroup(new MiaoShaView(context));
        return new ViewHolderOne(miaoShaView,context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.load(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static abstract class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(MiaoShaView itemView) {
            super(itemView);
        }

        public abstract void load(MiaoSha data);
    }

    private class ViewHolderOne extends MiaoShaAdapter1.ViewHolder {

        MiaoShaView miaoShaView;

        public ViewHolderOne(MiaoShaView convertView, Context context) {
            super(convertView);
            this.miaoShaView = convertView;
        }

        @Override
        public void load(MiaoSha miaoSha) {

            // All field binding happens inside MiaoShaView.setMiaoSha.
            miaoShaView.setMiaoSha(miaoSha);

        }
    }
}
