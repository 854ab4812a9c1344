/* Stand-in for the Baidu map SDK (not served; a renderer): only the members the app calls. */
package com.baidu.mapapi.map;

public class MapStatusUpdate {
}
