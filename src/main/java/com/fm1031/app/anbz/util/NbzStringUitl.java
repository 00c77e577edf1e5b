/*
 * Declares an empty class with no fields or methods.
 */
package com.fm1031.app.anbz.util;

public class NbzStringUitl {

}
