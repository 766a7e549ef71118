/*
 * Route action that reads directId and param from the postcard uri's query and opens param through
 * the registered WebNavigator.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;

/**
 * 按directId分发页面跳转，param为要打开的目标
 */
public class PageDirectRouteAction extends BaseRouteAction {

    public PageDirectRouteAction(Postcard postcard) {
        super(postcard);
    }

    @Override
    public void execute(Context context) {
        Uri uri = postcard.getUri();
        String directId = uri.getQueryParameter("directId");
        String param = uri.getQueryParameter("param");
        // directId "2" goes to openPath and "3" to openWebPath; an empty directId or any other
        // value opens nothing, and param is passed on even when absent, as null.
        if (StringUtils.isNotEmpty(directId)) {
            switch (directId) {
                case "2":
                    PluginCommunicator.getWebNavigator().openPath(context, param);
                    break;
                case "3":
                    PluginCommunicator.getWebNavigator().openWebPath(context, param);
                    break;
                default:
                    break;
            }
        }
    }
}
