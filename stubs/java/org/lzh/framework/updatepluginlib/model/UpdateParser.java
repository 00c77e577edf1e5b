// Stand-in for UpdatePlugin's response parser.
package org.lzh.framework.updatepluginlib.model;

public interface UpdateParser {
    Update parse(String response);
}
