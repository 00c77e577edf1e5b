package com.fm1031.app.model.webview;

/**
 * Pay params from a web page.
 */
public class RWPayModel {
}
