package com.beltezo.messager.emoticon;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of the emoticon panel: row by column cells, the last one the delete key when
 * showDelete is set.
 */
public class FaceList implements Serializable {
    private final int row;
    private final int column;
    private final boolean showDelete;
    private final List<Face> faces = new ArrayList<>();

    public FaceList(int row, int column, boolean showDelete) {
        this.row = row;
        this.column = column;
        this.showDelete = showDelete;
    }

    public void add(Face face) {
        faces.add(face);
    }

    public List<Face> getFaces() {
        return faces;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public boolean isShowDelete() {
        return showDelete;
    }
}
