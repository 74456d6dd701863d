// Stand-in for the Baidu map SDK: where the logo goes (only the value the app uses).
package com.baidu.mapapi.map;

public enum LogoPosition { logoPostionleftBottom }
