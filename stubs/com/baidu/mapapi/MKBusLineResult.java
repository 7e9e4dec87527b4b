// Stand-in for the Baidu map SDK's MKBusLineResult (route service): only a parameter type of MKSearchListener; the stand-in
// never answers these searches.
package com.baidu.mapapi;

public class MKBusLineResult {
}
