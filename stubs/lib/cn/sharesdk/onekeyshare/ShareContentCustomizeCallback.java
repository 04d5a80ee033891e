// Stand-in for OnekeyShare's ShareContentCustomizeCallback: may change the content before it is
// shared. The share sheet picks the target app, so platform is null.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
