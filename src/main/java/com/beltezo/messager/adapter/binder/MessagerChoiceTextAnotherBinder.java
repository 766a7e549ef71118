package com.beltezo.messager.adapter.binder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltezo.messager.R;
import com.beltezo.messager.adapter.MessagerTextChoiceItemAdapter;
import com.beltezo.messager.adapter.listener.MessagerChoiceItemClickListener;
import com.beltezo.messager.model.MessagerChoiceText;

/**
 * The service's text messages with choices under the text, one row per choice.
 */
public class MessagerChoiceTextAnotherBinder
        extends MessagerBaseTextItemViewBinder<MessagerChoiceText, MessagerChoiceTextAnotherBinder.ChoiceTextHolder> {

    private MessagerChoiceItemClickListener mChoiceItemClickListener;

    public void setChoiceItemClickListener(MessagerChoiceItemClickListener listener) {
        mChoiceItemClickListener = listener;
    }

    @Override
    protected ChoiceTextHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ChoiceTextHolder(inflater.inflate(R.layout.messager_item_choice_text_another, parent, false));
    }

    @Override
    protected void onBindViewHolder(ChoiceTextHolder holder, MessagerChoiceText item) {
        holder.update(item);
        holder.updateListener(item, mTextItemClickListener);
        holder.updateChoices(item, mChoiceItemClickListener);
    }

    static class ChoiceTextHolder extends MessagerTextBaseHolder<MessagerChoiceText> {
        private final MessagerTextChoiceItemAdapter mChoiceAdapter = new MessagerTextChoiceItemAdapter();
        private final MessagerTextChoiceItemBinder mChoiceBinder = new MessagerTextChoiceItemBinder();

        ChoiceTextHolder(View itemView) {
            super(itemView);
            RecyclerView choiceList = (RecyclerView) itemView.findViewById(R.id.messager_choice_container);
            choiceList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            mChoiceAdapter.register(MessagerChoiceText.Choice.class, mChoiceBinder);
            choiceList.setAdapter(mChoiceAdapter);
        }

        void updateChoices(MessagerChoiceText item, MessagerChoiceItemClickListener listener) {
            mChoiceBinder.setChoiceItemClickListener(listener);
            mChoiceAdapter.setItems(item.getChoices());
            mChoiceAdapter.notifyDataSetChanged();
        }
    }
}
