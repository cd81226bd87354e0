// Stand-in for the Baidu map SDK's map POI (used only as a listener parameter type).
package com.baidu.mapapi.map;

public class MapPoi {
}
