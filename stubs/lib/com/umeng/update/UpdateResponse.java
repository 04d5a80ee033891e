// Stand-in for Umeng's update answer (com.umeng.update), which no registry serves: there is never a
// newer version, so it carries nothing.
package com.umeng.update;

public class UpdateResponse {
}
