/*
 * Declares, as an ARouter IProvider service, the bridge to the companion app: binding to it by
 * transaction id, TransactionVo or incoming Intent, sending import results and transactions,
 * version and package queries, and related broadcasts.
 */
package com.fenritra.base.router.provider;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;

import unnamed.DownloadStubs;
import unnamed.ImportResult;
import unnamed.TransactionVo;
import unnamed.HttpException;

/**
 * MyMoneyProvider
 */
public interface MyMoneyProvider extends IProvider {

    void sendTransactionToZenlanix(ImportResult importResult);

    void bindToMyMoneyByTransId(Context mContext, long transId);

    void bindMymoneyApp(Context context);

    void sendTransToZenlanixService(Context context, long cardAccountId, String title, String content, long businessId);

    void bindToMyMoneyWithTransaction(Context mContext, TransactionVo transaction);

    void bindMyMoneyIfNeed(Intent intent);

    int getDefaultMymoneyVersionCode();

    /**
     * Declares HttpException, which callers should be ready to handle; the result comes
     * back synchronously.
     */
    DownloadStubs.Placeholder autoUpgradeCheck() throws HttpException;

    void sendBroadcastFenriTraIsFirstTimeHasImportBillData();

    void sendOpenedMymoneySmsMessage();

    void checkBindMyMoneyNotification(Context context);

    /**
     * This and isInstallMyMoney are the only String or boolean queries among otherwise void
     * actions.
     */
    String getBindMyMoneyPackageName();

    boolean isInstallMyMoney();
}
