package lx.af.activity.ImageSelector;

/**
 * 图片
 */
class ImageModel {
    public String path;
    public String name;
    public long time;

    ImageModel(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof ImageModel) && path.equalsIgnoreCase(((ImageModel) o).path);
    }

    @Override
    public int hashCode() {
        return path.toLowerCase().hashCode();
    }
}
