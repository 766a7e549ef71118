/*
 * Mutable holder for share settings that converts itself into the share library's image or
 * web-page content objects. Both converters copy title, text and URL the same way and pick the
 * image source by the same rule, so the two outputs differ only in content type. The helper
 * predicates tell callers whether an image file must still be supplied and whether the
 * mini-program fields are complete.
 */
package unnamed;

import com.zenlanix.sharelib.core.param.ShareContentImage;
import com.zenlanix.sharelib.core.param.ShareContentWebPage;
import com.zenlanix.sharelib.core.param.ShareImage;

import java.io.File;

/**
 * 分享参数类.
 *
 */
public class ShareParams {
    private String title;   //分享标题
    private String content; //分享内容
    private String url; //分享URL
    private String imageUrl;    //图片url
    private File imageFile; //图片file文件
    private SharePlatform channel;  //分享平台
    private String platformTitle;   //站内分享标题
    private String platformText;    //站内分享内容
    private String miniProgramId;
    private String miniProgramPath;
    private String miniProgramUserName;
    private String miniProgramType;

    /**
     * Image source rule: a non-blank imageUrl wins; otherwise the file is used even when it is
     * null, so check needsImageFile first if a usable image is required.
     */
    public ShareContentImage toImageContent() {
        ShareContentImage content = new ShareContentImage();
        content.setTitle(title);
        content.setText(this.content);
        content.setUrl(url);
        if (StringUtils.isNotBlank(imageUrl)) {
            content.setImage(new ShareImage(imageUrl));
        } else {
            content.setImage(new ShareImage(imageFile));
        }
        return content;
    }

    /**
     * Same field mapping and image rule as toImageContent, applied to a web-page content object.
     */
    public ShareContentWebPage toWebPageContent() {
        ShareContentWebPage content = new ShareContentWebPage();
        content.setTitle(title);
        content.setText(this.content);
        content.setUrl(url);
        if (StringUtils.isNotBlank(imageUrl)) {
            content.setImage(new ShareImage(imageUrl));
        } else {
            content.setImage(new ShareImage(imageFile));
        }
        return content;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public SharePlatform getChannel() {
        return channel;
    }

    public void setChannel(SharePlatform channel) {
        this.channel = channel;
    }

    public String getPlatformTitle() {
        return platformTitle;
    }

    public void setPlatformTitle(String platformTitle) {
        this.platformTitle = platformTitle;
    }

    public void setPlatformText(String platformText) {
        this.platformText = platformText;
    }

    public String getMiniProgramId() {
        return miniProgramId;
    }

    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    public void setMiniProgramPath(String miniProgramPath) {
        this.miniProgramPath = miniProgramPath;
    }

    public String getMiniProgramUserName() {
        return miniProgramUserName;
    }

    public void setMiniProgramUserName(String miniProgramUserName) {
        this.miniProgramUserName = miniProgramUserName;
    }

    public String getMiniProgramType() {
        return miniProgramType;
    }

    public void setMiniProgramType(String miniProgramType) {
        this.miniProgramType = miniProgramType;
    }

    /**
     * True only when neither source is set; a URL of only spaces counts as unset, while any
     * non-null File counts as set without checking that it exists.
     */
    public boolean needsImageFile() {
        return StringUtils.isBlank(imageUrl) && imageFile == null;
    }

    /**
     * All three of path, user name and type must be non-blank; miniProgramId is not consulted, so
     * an empty ID still counts as a mini program.
     */
    public boolean isMiniProgram(){
        return StringUtils.isNotBlank(miniProgramPath)
                && StringUtils.isNotBlank(miniProgramUserName)
                && StringUtils.isNotBlank(miniProgramType);
    }
}
