// Stand-in for the Baidu map SDK's overlay base type.
package com.baidu.mapapi.map;

public abstract class Overlay {
    Overlay() {
    }
}
