package com.beltezo.messager.adapter;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Declares no members of its own; all behaviour comes from MultiTypeAdapter.
 */
public class MessagerTextChoiceItemAdapter extends MultiTypeAdapter{
}
