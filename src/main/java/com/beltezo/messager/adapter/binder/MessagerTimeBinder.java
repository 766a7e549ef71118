/*
 * Shows a timestamp row between chat messages. The binder builds one MessagerTimeHelper from its
 * Context and hands it to every holder it creates, so all time rows are formatted by the same
 * helper. Binding passes the item's timestamp and a true flag to getNewChatTime and shows the
 * returned text.
 */
package com.beltezo.messager.adapter.binder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltezo.messager.R;
import com.beltezo.messager.helper.MessagerTimeHelper;
import com.beltezo.messager.model.MessagerTimeItem;

import me.drakeet.multitype.ItemViewBinder;

public class MessagerTimeBinder extends ItemViewBinder<MessagerTimeItem, MessagerTimeBinder.TimeBinder> {

  /**
   * Built once in the constructor, so onCreateViewHolder needs no Context of its own.
   */
  MessagerTimeHelper mTimeHelper;

  public MessagerTimeBinder(Context ctx) {
    this.mTimeHelper = new MessagerTimeHelper(ctx);
  }

  @Override protected TimeBinder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return new TimeBinder(inflater.inflate(R.layout.messager_item_time, parent, false), mTimeHelper);
  }

  @Override protected void onBindViewHolder(TimeBinder holder, MessagerTimeItem msg) {
    holder.update(msg);
  }

  static class TimeBinder extends RecyclerView.ViewHolder {
    MessagerTimeHelper mTimeHelper;
    TextView mTimeTv;

    public TimeBinder(View itemView, MessagerTimeHelper timeHelper) {
      super(itemView);
      mTimeHelper = timeHelper;
      mTimeTv = (TextView) itemView.findViewById(R.id.messager_time);
    }

    void update(MessagerTimeItem timeItem) {
      mTimeTv.setText(mTimeHelper.getNewChatTime(true, timeItem.getTimestamp()));
    }
  }
}
