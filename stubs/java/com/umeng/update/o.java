// Plain stand-in for the Umeng update SDK's update response; it carries nothing.
package com.umeng.update;

public class o {
}
