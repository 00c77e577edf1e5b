// Stand-in for UpdatePlugin's update strategy.
package org.lzh.framework.updatepluginlib.strategy;

import org.lzh.framework.updatepluginlib.model.Update;

public interface UpdateStrategy {
    boolean isShowUpdateDialog(Update update);
    boolean isAutoInstall();
    boolean isShowInstallDialog();
    boolean isShowDownloadDialog();
}
