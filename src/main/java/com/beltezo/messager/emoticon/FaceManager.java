package com.beltezo.messager.emoticon;

import com.beltezo.messager.R;

import java.util.LinkedHashMap;

/**
 * The faces of the chat, name to drawable, in panel order.
 */
public class FaceManager {

    private static final FaceManager INSTANCE = new FaceManager();

    private final LinkedHashMap<String, Integer> mFaceMap = new LinkedHashMap<>();

    private FaceManager() {
        mFaceMap.put("[微笑]", R.drawable.messager_face_smile);
        mFaceMap.put("[大笑]", R.drawable.messager_face_laugh);
        mFaceMap.put("[难过]", R.drawable.messager_face_sad);
        mFaceMap.put("[生气]", R.drawable.messager_face_angry);
        mFaceMap.put("[惊讶]", R.drawable.messager_face_surprise);
        mFaceMap.put("[疑问]", R.drawable.messager_face_question);
        mFaceMap.put("[赞]", R.drawable.messager_face_good);
        mFaceMap.put("[握手]", R.drawable.messager_face_shake);
        mFaceMap.put("[爱心]", R.drawable.messager_face_heart);
        mFaceMap.put("[再见]", R.drawable.messager_face_bye);
    }

    public static FaceManager getInstance() {
        return INSTANCE;
    }

    public LinkedHashMap<String, Integer> getFaceMap() {
        return mFaceMap;
    }
}
