/*
 * Route action for the apply-loan path: parses the postcard uri's query into a map, swaps a url
 * parameter for the loan parameters built by LoanParams, url-encodes other values that parse as
 * hierarchical uris, and hands the map to the registered WebNavigator's openWithParams.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;

import java.util.Iterator;
import java.util.Map;

/**
 * 解析路由地址中的参数，整理后交给WebNavigator打开
 */
public class ApplyLoanRouteAction extends BaseRouteAction {
    public ApplyLoanRouteAction(Postcard postcard) {
        super(postcard);
    }

    @Override
    public void execute(Context context) {
        // A null postcard only logs an error; nothing is opened.
        if (postcard != null) {
            Map<String, String> queryParams = UrlUtil.parseQueryParams(postcard.getUri().toString());
            queryParams = processParams(queryParams);
            PluginCommunicator.getWebNavigator().openWithParams(context, queryParams);
        } else {
            LogHelper.error("router data is null");
        }
    }

    private Map<String, String> processParams(Map<String, String> queryParams) {
        //将url参数拆解成loanXXXX形式的参数
        if (!(queryParams == null || queryParams.isEmpty())) {
            // Example: ?url=x&b=1 ends as b plus the seven LoanParams keys, loanUrl built from x;
            // those defaults overwrite any same-named keys already in the query.
            if (queryParams.containsKey("url")) {
                String url = queryParams.get("url");
                queryParams.remove("url");
                queryParams.putAll(LoanParams.buildLoanParams(url));
            }
        }
        if (!(queryParams == null || queryParams.isEmpty())) {
            Iterator<Map.Entry<String, String>> iterator = queryParams.entrySet().iterator();
            while(iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                String key = next.getKey();
                String value = next.getValue();
                //除loanUrl外，能解析为层级Uri的参数值再做一次urlEncode
                if (!"loanUrl".equalsIgnoreCase(key) && StringUtils.isNotEmpty(value)
                        && Uri.parse(value).isHierarchical()) {
                    // loanUrl is skipped, matched case-insensitively, because LoanParams already
                    // handled its encoding; Android reads a value with no scheme as a relative
                    // hierarchical uri, so plain values are encoded too and only opaque ones such
                    // as tel:123 are left.
                    queryParams.put(key, UrlEncoderUtil.urlEncode(value));
                }
            }
        }
        return queryParams;
    }
}
