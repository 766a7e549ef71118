package me.yokeyword.indexablerv;

/**
 * Stand-in for IndexableRecyclerView's EntityWrapper (me.yokeyword:indexablerecyclerview is not
 * served by a registry): one row of an IndexableLayout, a title row (index letter) or an entry.
 */
public class EntityWrapper<T> {

    String index;
    String indexTitle;
    String pinyin;
    T data;
    int originalIndex = -1;
    int itemType;
    IndexableHeaderAdapter<?> headerAdapter;
}
