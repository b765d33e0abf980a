/*
 * Lists user messages in a RecyclerView, each row showing type, formatted time and content, and
 * opens the message detail screen on tap. One view type: onCreateViewHolder makes a ViewHolderOne
 * from the scaled item_message layout, and onBindViewHolder passes the MessageList at that
 * position to its load.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.activity.MessageInfoActivity;
import com.lc.ss.model.MessageList;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    private Context context;
    private List<MessageList> list;

    public MessageAdapter(Context context, List<MessageList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching to the parent and then passed through the scaling
        // helper; the adapter's context goes to the holder for starting the detail screen.
        return new ViewHolderOne(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false)), context);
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
        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Each holder subclass fills its views from one MessageList.
         */
        public abstract void load(MessageList messageList);
    }

    private class ViewHolderOne extends ViewHolder {
        private LinearLayout message_layout;
        private TextView message_title, message_time, message_content;
        private Context context;

        public ViewHolderOne(View convertView, Context context) {
            super(convertView);
            this.context = context;
            message_layout = (LinearLayout) convertView.findViewById(R.id.message_layout);
            message_title = (TextView) convertView.findViewById(R.id.message_title);
            message_time = (TextView) convertView.findViewById(R.id.message_time);
            message_content = (TextView) convertView.findViewById(R.id.message_content);
        }

        @Override
        public void load(final MessageList messageList) {
            // The title view shows the message's type field, not a separate title.
            message_title.setText(messageList.type);
            // The raw time value is turned into display text by BaseApplication.stampToDat.
            message_time.setText(BaseApplication.stampToDat(messageList.time));
            message_content.setText(messageList.content);
            // Replaced on each bind so a recycled row opens the message it now shows, passing that
            // message's id.
            message_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, MessageInfoActivity.class).putExtra("id", messageList.id));
                }
            });
        }
    }
}
