// Stand-in for Umeng's update listener (com.umeng.update), which no registry serves. See UmengUpdateAgent.
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int status, UpdateResponse response);
}
