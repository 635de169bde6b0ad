package unnamed;

/**
 * Width and height are 0 when origin_width or origin_height is absent.
 */
public final class VideoPhoto {
    public String originUrl; // 原图链接
    public int width; // 原图宽
    public int height; // 原图高
}
