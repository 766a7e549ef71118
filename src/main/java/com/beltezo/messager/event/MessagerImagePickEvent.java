package com.beltezo.messager.event;

import java.util.List;

/**
 * The paths of the pictures chosen in the picture selector.
 */
public class MessagerImagePickEvent {
    private final List<String> paths;

    public MessagerImagePickEvent(List<String> paths) {
        this.paths = paths;
    }

    public List<String> getPaths() {
        return paths;
    }
}
