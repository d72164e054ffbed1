/*
 * Data holder for a published message, mapped to and from Firestore documents through its getter
 * and setter pairs. It is Serializable so it can travel in an Intent. The no-argument constructor
 * lets Firestore build an instance and then fill its fields through the setters.
 */
package bramevik.prophet.astrology.telugu.cloud;

import com.google.firebase.firestore.IgnoreExtraProperties;
import com.google.firebase.firestore.ServerTimestamp;

import java.io.Serializable;
import java.util.Date;

/**
 * Document fields with no matching property are dropped on read instead of causing a mapping
 * warning.
 */
@IgnoreExtraProperties
public class Message implements Serializable {
    private String UniqId;
    private String PackageName;
    private String MessageText;
    private String PublisherName;
    private String PublisherMailID;
    private String ImgPath;
    /**
     * When this is null on write, Firestore fills it with the server's time as the document is
     * stored; a non-null value is written as given.
     */
    @ServerTimestamp
    private Date timestamp;
    // Needed for Firebase
    public Message(){}

    /**
     * Argument order differs from field order: imgPath comes before publisherMailID and
     * publisherName, so callers must follow this signature.
     */
    public Message(String uniq_id, String packageName, String messageText, String imgPath, String publisherMailID, String publisherName, Date timestmp) {
        UniqId = uniq_id;
        PackageName = packageName;
        MessageText = messageText;
        ImgPath = imgPath;
        PublisherMailID = publisherMailID;
        PublisherName = publisherName;
        timestamp = timestmp;
    }
    public String getImgPath() {
        return ImgPath;
    }

    public String getMessageText() {
        return MessageText;
    }

    public String getPackageName() {
        return PackageName;
    }

    public String getPublisherMailID() {
        return PublisherMailID;
    }

    public String getPublisherName() {
        return PublisherName;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public String getUniqId() {
        return UniqId;
    }

    public void setImgPath(String imgPath) {
        ImgPath = imgPath;
    }

    public void setMessageText(String messageText) {
        MessageText = messageText;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public void setPublisherMailID(String publisherMailID) {
        PublisherMailID = publisherMailID;
    }

    public void setPublisherName(String publisherName) {
        PublisherName = publisherName;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public void setUniqId(String uniqId) {
        UniqId = uniqId;
    }
}
