package com.raldenia.tuike.helper;

/**
 * 主界面的标签信息
 */
public class MainTabInfo {
}
