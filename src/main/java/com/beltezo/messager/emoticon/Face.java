package com.beltezo.messager.emoticon;

import java.io.Serializable;

/**
 * One face of the emoticon panel: the name typed into the text, e.g. "[微笑]", and its drawable.
 * A face without a name is the panel's delete key.
 */
public class Face implements Serializable {
    private final String name;
    private final int resource;

    public Face(String name, int resource) {
        this.name = name;
        this.resource = resource;
    }

    public String getName() {
        return name;
    }

    public int getResource() {
        return resource;
    }
}
