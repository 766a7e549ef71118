/*
 * Gets an image for a web page from the camera or the photo library, compresses it to the
 * requested limits and returns it as Base64. Each entry point first calls setDefaultValue, which
 * stores the callback, its context and the limits in fields shared with onActivityResult. The
 * camera path keeps its output file path in mCurPicPath and uses request code 11100; the library
 * path uses 22200. buildPickPhoto builds a three-item dialog whose clicks route to either path.
 */
package com.fenritra.base.jssdk.webfunction;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.fenritra.base.ui.base.BaseResultActivity;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AlertDialog2;
import unnamed.BitmapUtil;
import unnamed.FileProviderUtils;
import unnamed.JsBridgeFactory.JsCallback;
import unnamed.LogHelper;
import unnamed.PhotoIntents;
import unnamed.PhotoPicker;
import unnamed.PhotoUtils;
import unnamed.ToastUtils;

public class PickImgFunction extends WebFunctionImpl implements PhotoPicker {

    /**
     * These are indexes into the dialog's item array, and the clicked position is matched against
     * them.
     */
    private static final int IDX_COMMAND_PICK_PHOTO_FROM_CAMERA = 0;
    private static final int IDX_COMMAND_PICK_PHOTO_FROM_LIBRARY = 1;
    private static final int IDX_COMMANDS_PICK_PHOTO_CANCEL = 2;
    private static final String TAG = "PickImgFunction";

    /**
     * Set on every request by setDefaultValue and read later when the activity result arrives.
     */
    private JsCallback mJsCall;
    private Context mContext;
    //所需图片高度
    private int mMaxHeight = 920;
    //所需图片宽度
    private int mMaxWidth = 720;
    //图片最大尺寸，默认120
    private int mMaxSize = 120;
    /**
     * Absolute path of the temporary file given to the camera; it is cleared once a 11100 result
     * is handled.
     */
    private String mCurPicPath;

    public PickImgFunction(Context context) {
        super(context);
    }

    @Override
    public String doPickPhotoFromCameraAction(JsCallback jsCall, int maxWidth, int maxHeight, int maxSize) {
        setDefaultValue(jsCall, maxWidth, maxHeight, maxSize);
        // Camera capture needs a BaseResultActivity, because the capture starts from its
        // permission-granted action; with other contexts nothing is launched.
        if (mContext instanceof BaseResultActivity) {
            ((BaseResultActivity)mContext).setPermissionGrantedAction(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File file = PhotoUtils.getTempImageFile();
                    // Stored before launch because the capture is written to this file, and
                    // onActivityResult reads the path from here.
                    mCurPicPath = file.getAbsolutePath();
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtils.getUriForFile(mContext, file));
                    ((BaseResultActivity)mContext).startActivityForResult(intent, 11100);
                }
            });

            ((BaseResultActivity)mContext).setPermissionGrantedAction(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File file = PhotoUtils.getTempImageFile();
                    mCurPicPath = file.getAbsolutePath();
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtils.getUriForFile(mContext, file));
                    ((BaseResultActivity)mContext).startActivityForResult(intent, 11100);
                }
            });
            ((BaseResultActivity)mContext).requestCameraPermission();
        }
        // Returns whatever mCurPicPath holds at this point; it is only assigned when the granted
        // action runs.
        return mCurPicPath;
    }

    @Override
    public void doPickPhotoFromPhotoLibraryAction(JsCallback jsCall, int maxWidth, int maxHeight, int maxSize) {

        setDefaultValue(jsCall, maxWidth, maxHeight, maxSize);
        // The library picker needs an Activity; with any other context nothing happens.
        if (mContext instanceof Activity) {
            //从相册选择图片
            Intent intent = PhotoIntents.buildPickImageIntent();

            // A missing picker app and any other failure each show a toast, and in both cases the
            // page gets no answer.
            try{
                ((Activity)mContext).startActivityForResult(Intent.createChooser(intent, "选择照片"), 22200);
            }catch (ActivityNotFoundException e) {
                LogHelper.logExceptionWithTag(TAG, e);
                ToastUtils.showToast("未找到图片浏览器");
            }catch (Exception e) {
                ToastUtils.showToast("未知错误");
            }
        }
    }

    @Override
    public void buildPickPhoto(final JsCallback jsCall, final int maxWidth, final int maxHeight, final int maxSize) {
        setDefaultValue(jsCall, maxWidth, maxHeight, maxSize);
        // Labels are placed by the index constants, so the clicked position maps straight to an
        // action.
        String[]  commands = new String[3];
        commands[IDX_COMMAND_PICK_PHOTO_FROM_CAMERA] = "拍照";
        commands[IDX_COMMAND_PICK_PHOTO_FROM_LIBRARY] = "相册";
        commands[IDX_COMMANDS_PICK_PHOTO_CANCEL] = "取消";

        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder(mContext);
        builder
                .setTitle("选择操作")
                .setItems(commands, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case IDX_COMMAND_PICK_PHOTO_FROM_CAMERA:
                                //从拍照入口获取图片

                                doPickPhotoFromCameraAction(jsCall, maxWidth, maxHeight, maxSize);
                                break;
                            case IDX_COMMAND_PICK_PHOTO_FROM_LIBRARY:
                                //从相册入口获取图片

                                doPickPhotoFromPhotoLibraryAction(jsCall, maxWidth, maxHeight, maxSize);
                                break;
                            case IDX_COMMANDS_PICK_PHOTO_CANCEL:
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .create();
    }

    /**
     * Overwrites the shared state on every request, so the limits of the latest request apply to
     * the next result. jsCall must not be null.
     */
    private void setDefaultValue(JsCallback jsCall, int maxWidth, int maxHeight, int maxSize) {
        this.mJsCall = jsCall;
        this.mContext = jsCall.getContext();
        this.mMaxHeight = maxHeight;
        this.mMaxWidth = maxWidth;
        this.mMaxSize = maxSize;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result other than OK, such as a cancelled capture, sends no answer and leaves
        // mCurPicPath unchanged.
        if (Activity.RESULT_OK == resultCode) {



            switch (requestCode) {
                case 11100:
                    // Compresses the captured file to the stored limits, for example 720 wide, 920
                    // high and size 120, then decodes the compressed file and sends it as
                    // imageBase64.
                    if (!TextUtils.isEmpty(mCurPicPath)) {
                        String path = PhotoUtils.compressFileToPath(mContext,
                                mCurPicPath, mMaxWidth, mMaxHeight, mMaxSize);
                        if (!TextUtils.isEmpty(path)){
                            Bitmap bitmap = BitmapUtil.decodeFile(path);
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("imageBase64", BitmapUtil.bitmapToBase64(bitmap));
                                mJsCall.respond(true, 0, "成功", jsonObject);
                            } catch (JSONException e) {
                                mJsCall.respond(false, 1, e.getMessage(), "");
                                LogHelper.logException(e);
                            } finally {
                                // The bitmap is recycled whether or not the JSON step failed.
                                bitmap.recycle();
                            }
                        }
                        // Cleared even when compression returns an empty path, so a later result
                        // does not reuse this file.
                        mCurPicPath = null;
                    }
                    break;
                case 22200:
                    // Reads the chosen image's Uri from the result intent; a null intent, a null
                    // Uri or an empty compressed path sends nothing back.
                    if (data != null){
                        Uri uri = data.getData();
                        if (uri != null) {
                            String path = PhotoUtils.compressUriToPath(mContext, uri, mMaxWidth, mMaxHeight, mMaxSize);
                            if (!TextUtils.isEmpty(path)){
                                Bitmap bitmap = BitmapUtil.decodeFile(path);
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("imageBase64", BitmapUtil.bitmapToBase64(bitmap));
                                    mJsCall.respond(true, 0, "成功", jsonObject);
                                } catch (JSONException e) {
                                    mJsCall.respond(false, 1, e.getMessage(), "");
                                    LogHelper.logException(e);
                                } finally {
                                    bitmap.recycle();
                                }
                                mCurPicPath = null;
                            }
                        }
                    }
                    break;
            }
        }
    }
}
