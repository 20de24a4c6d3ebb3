// Stand-in for the uni-app runtime's module base type (no registry serves the runtime): the host
// sets the page instance on a module it creates and forwards activity results to it.
package io.dcloud.feature.uniapp.common;

import android.content.Intent;

import io.dcloud.feature.uniapp.UniSDKInstance;

public class UniModule {
    public UniSDKInstance mWXSDKInstance;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
