// Stand-in for the Baidu map SDK's MKTransitRouteResult (route service): only a parameter type of MKSearchListener; the stand-in
// never answers these searches.
package com.baidu.mapapi;

public class MKTransitRouteResult {
}
