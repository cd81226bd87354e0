// Stand-in for the Baidu map SDK's overlay options base type.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    /** 按当前选项生成覆盖物 */
    abstract Overlay create();
}
