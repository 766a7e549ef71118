/*
 * Shows each text choice of a MessagerChoiceText as a RecyclerView row and reports taps on it to
 * one shared listener. onCreateViewHolder inflates the row and onBindViewHolder fills it. Each
 * bind sets the text and installs new click and long-click handlers that capture the bound choice
 * and the listener held at that moment.
 */
package com.beltezo.messager.adapter.binder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltezo.messager.R;
import com.beltezo.messager.adapter.listener.MessagerChoiceItemClickListener;
import com.beltezo.messager.model.MessagerChoiceText;

import me.drakeet.multitype.ItemViewBinder;

public class MessagerTextChoiceItemBinder
    extends ItemViewBinder<MessagerChoiceText.Choice, MessagerTextChoiceItemBinder.ChoiceItemHolder> {

  /**
   * Read on each bind, so a listener set after rows are bound reaches them only once they are
   * bound again.
   */
  private MessagerChoiceItemClickListener mChoiceItemClickListener;

  public void setChoiceItemClickListener(MessagerChoiceItemClickListener listener) {
    mChoiceItemClickListener = listener;
  }

  @Override protected ChoiceItemHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    View choiceItemView = inflater.inflate(R.layout.messager_text_choice_item, parent, false);
    return new ChoiceItemHolder(choiceItemView);
  }

  @Override
  protected void onBindViewHolder(ChoiceItemHolder holder, MessagerChoiceText.Choice image) {
    holder.update(image);
    holder.updateListener(image, mChoiceItemClickListener);
  }

  static class ChoiceItemHolder extends RecyclerView.ViewHolder {

    TextView itemTv;

    public ChoiceItemHolder(View itemView) {
      super(itemView);
      itemTv = (TextView) itemView.findViewById(R.id.messager_text_choice_item);
    }

    void update(MessagerChoiceText.Choice choice) {
      itemTv.setText(choice.getText());
    }

    void updateListener(final MessagerChoiceText.Choice item,
        final MessagerChoiceItemClickListener listener) {
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (listener != null) {
            // getAdapterPosition is read at click time, not at bind time, so the reported position
            // reflects later inserts or removals.
            listener.onMessagerChoiceItemClick(getAdapterPosition(), item);
          }
        }
      });
      itemView.setOnLongClickListener(new View.OnLongClickListener() {
        @Override public boolean onLongClick(View v) {
          // Returns false, which leaves the long click unconsumed, when no listener is set or the
          // listener declines it.
          return listener != null && listener.onMessagerChoiceItemLongClick(v, getAdapterPosition(), item);
        }
      });
    }
  }
}
