/*
 * ARouter provider contract for import flags. setShownDeletedCardOrNot takes the new state, while
 * setIsUploadNewUserImportCard takes no argument.
 */
package com.fenritra.base.router.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface BillImportProvider extends IProvider {

    boolean getIsUploadNewUserImportCard();

    boolean isShownDeletedCard();

    boolean reportEntranceClose(boolean closed, String entranceType, String bizSource);

    void setIsUploadNewUserImportCard();

    void setShownDeletedCardOrNot(boolean state);

}
