package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for IndexableRecyclerView's IndexableLayout (me.yokeyword:indexablerecyclerview is not
 * served by a registry): a RecyclerView of the header adapters' rows, then the adapter's entries
 * grouped under a title row per index letter (A–Z, "#" last), and a bar of the index letters on the
 * right that scrolls to its group. The letter of an entry is the first letter of the pinyin
 * (pinyin4j) of its getFieldIndexBy().
 */
public class IndexableLayout extends FrameLayout {

    /** Sort by index letter only, keeping the given order within a letter. */
    public static final int MODE_FAST = 0;
    /** Sort by the whole pinyin. */
    public static final int MODE_ALL_LETTERS = 1;

    private static final int TYPE_TITLE = Integer.MAX_VALUE;
    private static final int TYPE_CONTENT = Integer.MAX_VALUE - 1;

    private final RecyclerView recyclerView;
    private final LinearLayout indexBar;
    private final List<IndexableHeaderAdapter<?>> headerAdapters = new ArrayList<>();
    private final List<EntityWrapper<Object>> rows = new ArrayList<>();
    private final RowAdapter rowAdapter = new RowAdapter();
    private IndexableAdapter<IndexableEntity> adapter;
    private int compareMode = MODE_FAST;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexBar = new LinearLayout(context);
        indexBar.setOrientation(LinearLayout.VERTICAL);
        indexBar.setGravity(Gravity.CENTER);
        addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    @SuppressWarnings("unchecked")
    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        this.adapter = (IndexableAdapter<IndexableEntity>) adapter;
        adapter.layout = this;
        recyclerView.setAdapter(rowAdapter);
        refresh();
    }

    public void setCompareMode(int mode) {
        compareMode = mode;
        refresh();
    }

    public <T> void addHeaderAdapter(IndexableHeaderAdapter<T> headerAdapter) {
        headerAdapters.add(headerAdapter);
        refresh();
    }

    /** Rebuilds the rows and the index bar; hands the sorted entries to a waiting callback. */
    @SuppressWarnings("unchecked")
    void refresh() {
        rows.clear();
        Map<String, Integer> indexPositions = new LinkedHashMap<>();
        for (IndexableHeaderAdapter<?> header : headerAdapters) {
            if (header.index != null) {
                indexPositions.put(header.index, rows.size());
            }
            if (header.indexTitle != null) {
                rows.add(row(TYPE_TITLE, header.indexTitle, null));
            }
            for (Object data : header.datas) {
                EntityWrapper<Object> row = row(header.getItemViewType(), header.index, data);
                row.headerAdapter = header;
                rows.add(row);
            }
        }
        List<EntityWrapper<IndexableEntity>> entries = sortedEntries();
        String letter = null;
        for (EntityWrapper<IndexableEntity> entry : entries) {
            if (!entry.index.equals(letter)) {
                letter = entry.index;
                indexPositions.put(letter, rows.size());
                rows.add(row(TYPE_TITLE, letter, null));
            }
            rows.add((EntityWrapper<Object>) (EntityWrapper<?>) entry);
        }
        rowAdapter.notifyDataSetChanged();
        buildIndexBar(indexPositions);
        if (adapter != null && adapter.callback != null) {
            IndexableAdapter.IndexCallback<IndexableEntity> callback = adapter.callback;
            adapter.callback = null;
            callback.onFinished(entries);
        }
    }

    private List<EntityWrapper<IndexableEntity>> sortedEntries() {
        List<EntityWrapper<IndexableEntity>> entries = new ArrayList<>();
        if (adapter == null || adapter.datas == null) {
            return entries;
        }
        for (int i = 0; i < adapter.datas.size(); i++) {
            IndexableEntity data = adapter.datas.get(i);
            String pinyin = toPinyin(data.getFieldIndexBy());
            data.setFieldPinyinIndexBy(pinyin);
            String first = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
            EntityWrapper<IndexableEntity> entry = new EntityWrapper<>();
            entry.itemType = TYPE_CONTENT;
            entry.index = first.charAt(0) >= 'A' && first.charAt(0) <= 'Z' ? first : "#";
            entry.indexTitle = entry.index;
            entry.pinyin = pinyin;
            entry.data = data;
            entry.originalIndex = i;
            entries.add(entry);
        }
        Collections.sort(entries, new Comparator<EntityWrapper<IndexableEntity>>() {
            @Override
            public int compare(EntityWrapper<IndexableEntity> a, EntityWrapper<IndexableEntity> b) {
                // "#" sorts after the letters.
                int byIndex = a.index.replace('#', '~').compareTo(b.index.replace('#', '~'));
                if (byIndex != 0 || compareMode == MODE_FAST) {
                    return byIndex;
                }
                return a.pinyin.compareTo(b.pinyin);
            }
        });
        return entries;
    }

    /** Lower-case pinyin without tones, e.g. "美元" gives "meiyuan"; other characters are kept. */
    private static String toPinyin(String text) {
        StringBuilder pinyin = new StringBuilder();
        if (text == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        for (char c : text.trim().toCharArray()) {
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // not reached with the format above
            }
            pinyin.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(Character.toLowerCase(c)));
        }
        return pinyin.toString();
    }

    private static EntityWrapper<Object> row(int type, String index, Object data) {
        EntityWrapper<Object> row = new EntityWrapper<>();
        row.itemType = type;
        row.index = index;
        row.indexTitle = index;
        row.data = data;
        return row;
    }

    private void buildIndexBar(Map<String, Integer> indexPositions) {
        indexBar.removeAllViews();
        for (final Map.Entry<String, Integer> entry : indexPositions.entrySet()) {
            TextView letter = new TextView(getContext());
            letter.setText(entry.getKey());
            letter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            letter.setTextColor(Color.GRAY);
            letter.setGravity(Gravity.CENTER);
            letter.setPadding(12, 2, 12, 2);
            letter.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(entry.getValue(), 0);
                    } else {
                        recyclerView.scrollToPosition(entry.getValue());
                    }
                }
            });
            indexBar.addView(letter);
        }
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).itemType;
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                return adapter.onCreateTitleViewHolder(parent);
            }
            if (viewType == TYPE_CONTENT) {
                return adapter.onCreateContentViewHolder(parent);
            }
            for (IndexableHeaderAdapter<?> header : headerAdapters) {
                if (header.getItemViewType() == viewType) {
                    return header.onCreateContentViewHolder(parent);
                }
            }
            throw new IllegalStateException("no adapter for view type " + viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final EntityWrapper<Object> row = rows.get(position);
            if (row.itemType == TYPE_TITLE) {
                adapter.onBindTitleViewHolder(holder, row.indexTitle);
            } else if (row.itemType == TYPE_CONTENT) {
                adapter.onBindContentViewHolder(holder, (IndexableEntity) row.data);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapter.contentClickListener != null) {
                            adapter.contentClickListener.onItemClick(v, row.originalIndex,
                                    holder.getAdapterPosition(), (IndexableEntity) row.data);
                        }
                    }
                });
            } else {
                ((IndexableHeaderAdapter<Object>) row.headerAdapter).onBindContentViewHolder(holder, row.data);
            }
        }
    }
}
