// Stand-in for Umeng's update status codes (com.umeng.update), which no registry serves: the one
// answer the stand-in gives.
package com.umeng.update;

public class UpdateStatus {
    /** No newer version. */
    public static final int No = 1;
}
