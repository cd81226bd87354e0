// Stand-in for the Baidu search SDK's MassTransit route result (used only as a type).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class MassTransitRouteResult extends SearchResult {
}
