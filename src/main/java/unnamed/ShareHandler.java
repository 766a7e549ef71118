/*
 * Contract for every platform handler: share content to a listener, release its resources and name
 * its platform.
 */
package unnamed;

import com.zenlanix.sharelib.core.param.BaseShareContent;

public interface ShareHandler {

    void share(BaseShareContent shareContent, ShareListener callback) throws ShareException;

    void release();

    String getPlatformName();
}
