/*
 * Copies the route extras "templateTypeName" and "requestFrom" into AddRemindActivity's autowired
 * fields when ARouter.getInstance().inject(activity) is called.
 */
package com.fenritra.housingloan.ui.bill.edit;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AddRemindActivity$$ARouter$$Autowired
    implements ISyringe
{
    private SerializationService serializationService;

    @Override
    public void inject( Object target )
    {
        this.serializationService = ARouter.getInstance().navigation( SerializationService.class );
        AddRemindActivity activity = ( AddRemindActivity ) target;
        activity.templateType = activity.getIntent().getStringExtra("templateTypeName");
        // If there is no requestFrom extra, the field keeps its current value, which is 0 unless
        // it was set earlier.
        activity.requestFrom = activity.getIntent().getIntExtra("requestFrom", activity.requestFrom);
    }
}
