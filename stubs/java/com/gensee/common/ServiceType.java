// Stand-in for the Gensee webcast SDK's service type.
package com.gensee.common;

public enum ServiceType {
    WEBCAST
}
