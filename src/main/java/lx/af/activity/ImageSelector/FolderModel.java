/*
 * Groups the images found in one folder with a cover image; two folders are equal when their paths
 * match, ignoring case.
 */
package lx.af.activity.ImageSelector;

import java.util.List;

/**
 * 带有图片列表的文件夹
 */
class FolderModel {
    public String path;
    public String name;
    public ImageModel cover;
    public List<ImageModel> images;

    @Override
    public boolean equals(Object o) {
        return (o instanceof FolderModel) && path.equalsIgnoreCase(((FolderModel)o).path);
    }
}
