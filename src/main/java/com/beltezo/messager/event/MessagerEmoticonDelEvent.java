package com.beltezo.messager.event;

/**
 * The delete key of the emoticon panel was tapped.
 */
public class MessagerEmoticonDelEvent {
}
