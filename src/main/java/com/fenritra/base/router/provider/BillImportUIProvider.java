/*
 * ARouter provider contract for opening the import guide screen. Overloads add an entrance type or
 * a timing flag. One variant takes an Activity with a request code, and the protocol variants take
 * five boolean flags.
 */
package com.fenritra.base.router.provider;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 导入相关的UI
 */
public interface BillImportUIProvider extends IProvider {

    void navigateToImportGuideActivity(Context context);

    /**
     * (Context, int) and (Context, boolean) are chosen by the argument's static type, and Java
     * never converts between int and boolean.
     */
    void navigateToImportGuideActivity(Context context, int entranceType);

    void navigateToImportGuideActivity(Context context, boolean isEntranceTiming);

    void navigateToImportGuideActivityForEbankImport(Context context, int entranceType);

    void navigateToImportGuideActivityForResult(Activity context, String importQuery, int requestCode, int entranceType, int importFragment);

    void protocolNavigateToImportGuideActivity(Context context, boolean closed, boolean isEntranceTiming, boolean isNeedJump, boolean isNeedState, boolean isNeedTime);

    void protocolNavigateToImportGuideActivity(Context context, boolean closed, boolean isEntranceTiming, boolean isNeedJump, boolean isNeedState, boolean isNeedTime, int entranceType);
}
