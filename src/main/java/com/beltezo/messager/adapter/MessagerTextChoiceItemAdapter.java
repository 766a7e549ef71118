package com.beltezo.messager.adapter;

import unnamed.cau;

/**
 * Declares no members of its own; all behaviour comes from cau.
 */
public class MessagerTextChoiceItemAdapter extends cau{
}
